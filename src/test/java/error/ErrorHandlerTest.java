/*
 * Checks how ErrorHandler reports failures in a dialog. A failure with its own message shows that
 * message, and one without a message falls back to the status_false text. A revoked stored token
 * makes ProfileActivity show the session-expired dialog; confirming it clears the token, starts
 * LoginActivity and finishes the screen. Each test starts from TestSupport.freshDevice and reads
 * the latest dialog that Robolectric recorded.
 */
package error;

import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.profile.ProfileActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private static String shownMessage() {
        // Reads the text of the standard message view of the latest dialog, so a dialog must
        // already have been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheFailuresMessageOrTheGenericOneWithoutIt() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ErrorHandler.handle(activity, new SocketTimeoutException("timeout"));
        assertEquals("timeout", shownMessage());
        // An IOException built without a message has a null getMessage, which is the case that
        // takes the generic text.
        ErrorHandler.handle(activity, new IOException());
        assertEquals(activity.getString(R.string.status_false), shownMessage());
    }

    @Test
    public void refusedSessionLogsOutAfterTheDialogIsConfirmed() {
        Paper.book().write("jwtToken", "revoked-token");
        Activity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The dialog appears only after ProfileActivity's request with the revoked token fails, so
        // the test polls instead of asserting at once.
        waitUntil("session dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.session_expired), shownMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the stored token and the started activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Paper.book().read("jwtToken", null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
