/*
 * Checks the registration form: live checks on each field, the terms box that must be ticked, the
 * server's answers for a new and an existing address, and the terms link. A fresh RegisterActivity
 * is built after TestSupport.freshDevice for each test. Small helpers fill the three fields, click
 * and idle, read a field's error, and read the tint that marks the terms box.
 */
package com.galdedex.galdedex.screen.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Only sets the texts; nothing is sent until a click on the register button.
     */
    private void fill(String email, String password, String repeat) {
        ((TextView) activity.findViewById(R.id.et_email_reg)).setText(email);
        ((TextView) activity.findViewById(R.id.et_password_reg)).setText(password);
        ((TextView) activity.findViewById(R.id.et_re_password_reg)).setText(repeat);
    }

    /**
     * Idling after the click lets the dialogs and tints it posts settle before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the layout shows no error, so assertNull can check that a field passed.
     */
    private String error(int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The checkbox's background tint shows its state: red while unticked at submit time, the app's
     * blue once ticked.
     */
    private int termsTint() {
        return activity.findViewById(R.id.terms_condition_check_box).getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void registerConfirmsAndCloses() throws Exception {
        // The nanoTime suffix gives each run an address the server has not seen.
        String email = "register" + System.nanoTime() + "@example.com";
        fill(email, "secret-pass1", "secret-pass1");
        click(R.id.terms_condition_check_box);
        click(R.id.btn_register);
        TestSupport.waitUntil("answer", () -> TestSupport.dialogMessage() != null);
        assertEquals(activity.getString(R.string.register_success), TestSupport.dialogMessage());
        TestSupport.confirmDialog();
        assertTrue(activity.isFinishing());
        // Signing in with the new credentials proves the account really exists.
        TestSupport.signIn(email, "secret-pass1");
    }

    @Test
    public void formChecksEachFieldAndTheTermsBox() {
        ((TextView) activity.findViewById(R.id.et_password_reg)).setText("short");
        assertEquals(activity.getString(R.string.password_length_error), error(R.id.text_input_password));

        fill("anna@example.com", "secret-pass1", "secret-pass1");
        click(R.id.btn_register);
        // Submitting with the box unticked colours it red and leaves the button enabled, so the
        // user can try again.
        assertEquals(Color.RED, termsTint());
        assertTrue(activity.findViewById(R.id.btn_register).isEnabled());
        click(R.id.terms_condition_check_box);
        assertEquals(activity.getColor(R.color.blue), termsTint());

        // A bad address, an empty password and a different repeat at once; the errors appear on
        // the email and repeat fields.
        fill("someone@", "", "other-pass1");
        click(R.id.btn_register);
        assertEquals(activity.getString(R.string.invalid_email_msg), error(R.id.text_input_email));
        assertEquals(activity.getString(R.string.confirm_password_error), error(R.id.text_input_re_password));
        assertTrue(activity.findViewById(R.id.btn_register).isEnabled());

        // An address the server already knows: the email error is cleared locally, and the refusal
        // comes back as the server's dialog while the screen stays open.
        fill("anna@example.com", "secret-pass1", "secret-pass1");
        click(R.id.btn_register);
        assertNull(error(R.id.text_input_email));
        TestSupport.waitUntil("answer", () -> TestSupport.dialogMessage() != null);
        assertEquals("An account with this e-mail already exists.", TestSupport.dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsLinkOpensInBrowser() {
        // The terms text opens a browser with ACTION_VIEW rather than an in-app screen.
        click(R.id.tv_terms_register);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.example/legal/agb", intent.getDataString());
    }
}
