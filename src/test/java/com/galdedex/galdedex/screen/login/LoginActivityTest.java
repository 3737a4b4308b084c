/*
 * Tests the login screen, which is built fresh in setUp for every test. Helpers type text straight
 * into fields, click and then idle the main looper, and read the error text of a TextInputLayout.
 * A good login stores the JWT and user in Paper, sets MainActivity's refresh flag and closes the
 * screen, and the OkHttp log must hold neither the password nor the token. Other tests cover wrong
 * and offline logins, the form checks, closing by button or pull-down, and the forgotten-password
 * dialog.
 */
package com.galdedex.galdedex.screen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.User;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.DialogFragment;
import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        // Built after freshDevice, so each test sees a login screen with no token stored.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the layout shows no error, so tests can compare the result directly with a
     * string.
     */
    private String error(int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void goodLoginKeepsSessionAndClosesAndLogsNoSecret() {
        List<String> log = new CopyOnWriteArrayList<>();
        // Gathers every message of the OkHttp logger into a CopyOnWriteArrayList, since the HTTP
        // client may log from its own threads while the test reads the list.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger http = Logger.getLogger("okhttp3.OkHttpClient");
        http.addHandler(handler);
        // Cleared first, so the later check proves that this login set the flag.
        MainActivity.refreshPending = false;
        type(R.id.et_email_reg, "ben@example.com");
        type(R.id.et_password_reg, "ben-pass12");
        click(activity.findViewById(R.id.btn_login));
        TestSupport.waitUntil("login", activity::isFinishing);
        // The logger is global to the JVM, so the handler is removed before it can gather messages
        // from later tests.
        http.removeHandler(handler);
        String token = Paper.book().read("jwtToken");
        assertNotNull(token);
        assertEquals("Ben", Paper.book().<User>read("user").getFirstName());
        assertTrue(MainActivity.refreshPending);
        // A non-empty log shows that requests really were logged, so the secret check below is not
        // passed by an empty list.
        assertFalse(log.isEmpty());
        // The failure message is the whole log, showing the line that leaked the password or
        // token.
        assertFalse(String.join("\n", log), log.stream().anyMatch(line -> line.contains("ben-pass12") || line.contains(token)));
    }

    @Test
    public void wrongLoginSaysSo() {
        type(R.id.et_email_reg, "ben@example.com");
        type(R.id.et_password_reg, "wrong-pass1");
        click(activity.findViewById(R.id.btn_login));
        TestSupport.waitUntil("answer", () -> TestSupport.dialogMessage() != null);
        assertEquals("E-mail or password is wrong.", TestSupport.dialogMessage());
        assertFalse(activity.isFinishing());
        // A refused login leaves the screen open and stores no token.
        assertNull(Paper.book().read("jwtToken"));
    }

    @Test
    public void loginWithoutNetworkSaysOffline() {
        TestSupport.setInternet(false);
        type(R.id.et_email_reg, "ben@example.com");
        type(R.id.et_password_reg, "ben-pass12");
        click(activity.findViewById(R.id.btn_login));
        TestSupport.waitUntil("failure", () -> TestSupport.dialogMessage() != null);
        assertEquals(activity.getString(R.string.error_offline), TestSupport.dialogMessage());
        // After the offline failure the login button is enabled again.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void formChecksEmailAndPassword() {
        type(R.id.et_email_reg, "ben@");
        // Moving focus from email to password runs the email check, so the error shows without
        // pressing login.
        activity.findViewById(R.id.et_email_reg).requestFocus();
        activity.findViewById(R.id.et_password_reg).requestFocus();
        assertEquals(activity.getString(R.string.invalid_email_msg), error(R.id.text_input_email));

        // "short" has five characters, too few for the password check; the click then stops at the
        // form, so the progress bar stays hidden and the button stays enabled.
        type(R.id.et_password_reg, "short");
        click(activity.findViewById(R.id.btn_login));
        assertEquals(activity.getString(R.string.password_length_error), error(R.id.text_input_password));
        assertEquals(View.GONE, activity.findViewById(R.id.pb_login).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void closeButtonAndPullDownClose() {
        click(activity.findViewById(R.id.ib_close_login));
        assertTrue(activity.isFinishing());

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View layout = second.findViewById(R.id.login_pull_down_container);
        long t = SystemClock.uptimeMillis();
        // The steps are floats so that layout.getHeight() fits as a y value; the action is cast
        // back to int. The drag runs from y 10 to the full height of the layout.
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, layout.getHeight()}, {MotionEvent.ACTION_UP, layout.getHeight()}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 100, step[1], 0));
        }
        assertTrue(second.isFinishing());
    }

    @Test
    public void forgottenPasswordSendsTheEmail() {
        click(activity.findViewById(R.id.btn_forgot_pass));
        // The dialog fragment is found by its tag, ConfirmDialogFragment, and the test works on
        // its Dialog.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDialogFragment")).getDialog();
        TextInputLayout input = dialog.findViewById(R.id.text_input_email);
        // "anna" fails the email check, so the dialog stays open and the request is never sent.
        input.getEditText().setText("anna");
        click(dialog.findViewById(R.id.btn_send));
        assertEquals(activity.getString(R.string.invalid_email_msg), input.getError().toString());
        assertTrue(dialog.isShowing());

        input.getEditText().setText("anna@example.com");
        click(dialog.findViewById(R.id.btn_send));
        TestSupport.waitUntil("answer", () -> TestSupport.dialogMessage() != null);
        // A valid address sends the request; the reply names the address, and the input dialog is
        // dismissed.
        assertEquals("We sent a link to reset your password to anna@example.com.", TestSupport.dialogMessage());
        assertFalse(dialog.isShowing());
    }
}
