/*
 * Robolectric tests for ProfileActivity, run against the stub server reached through
 * ServiceGenerator. Most tests register a fresh account with newAccount, so saves, password
 * changes and deletion touch an account no other test uses. The helpers open the screen and wait
 * for the user load to finish, idle the main looper after each click, and find the password dialog
 * by its fragment tag. The deletion tests start the profile from MainActivity's settings tab, so
 * they can check that the main screen returns to its login view afterwards.
 */
package com.galdedex.galdedex.screen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.User;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.UserService;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.DialogFragment;
import io.paperdb.Paper;
import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Used at registration and typed as the current password by sendPasswordChange. After a test
     * changes it, the account no longer accepts this value.
     */
    private static final String PASSWORD = "first-pass1";

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /** Registers a new account at the stub server and signs it in; returns its e-mail. */
    private static String newAccount() throws Exception {
        // System.nanoTime makes the address differ on every call, so registration never hits an
        // existing account.
        String email = "profile" + System.nanoTime() + "@example.com";
        ServiceGenerator.createService(AuthenticationService.class).register(new FormBody.Builder()
                .add("register_email", email).add("register_password", PASSWORD)
                .add("register_password_repeat", PASSWORD).add("register_tacAgb", "1").build()).execute();
        TestSupport.signIn(email, PASSWORD);
        return email;
    }

    private static ProfileActivity open(Intent intent) {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The progress bar going to GONE is the signal that the user has loaded and the fields are
        // filled.
        TestSupport.waitUntil("user", () -> activity.findViewById(R.id.pb_profile).getVisibility() == View.GONE);
        return activity;
    }

    private static ProfileActivity open() {
        return open(null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Runs main-looper work posted by the click, such as dialogs and view updates, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog passwordDialog(ProfileActivity activity) {
        // The password dialog lives in a DialogFragment tagged "ConfirmDialogFragment", which lets
        // it be found again after recreation.
        return ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDialogFragment")).getDialog();
    }

    private static Dialog openPasswordDialog(ProfileActivity activity) {
        click(activity.findViewById(R.id.btn_change_password));
        return passwordDialog(activity);
    }

    /** Types the current and (twice) the new password into the dialog and sends it. */
    private static void sendPasswordChange(Dialog dialog, String newPassword) {
        ((EditText) dialog.findViewById(R.id.et_current_password)).setText(PASSWORD);
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.et_re_new_password)).setText(newPassword);
        // The current password is always PASSWORD, so this helper works only once per account.
        click(dialog.findViewById(R.id.btn_send_change_pass));
    }

    /** The main screen on its settings tab, from where the profile opens. */
    private static MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the settings tab and idles, so the tab's views exist before the profile button
        // is clicked. The caller then picks up the started profile intent with
        // TestSupport.nextStarted.
        main.<com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx>findViewById(R.id.bottomNav)
                .setSelectedItemId(R.id.menu_settings);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.settings_btn_profile));
        return main;
    }

    /** Deletes the account through both confirmations and the success dialog. */
    private static void deleteAccount(ProfileActivity activity) {
        click(activity.findViewById(R.id.btn_delete_account));
        assertEquals(activity.getString(R.string.delete_confirm_msg), TestSupport.dialogMessage());
        TestSupport.confirmDialog();
        // Advances the looper clock half a second before checking the second question. The test
        // expects it to be showing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(activity.getString(R.string.delete_re_confirm), TestSupport.dialogMessage());
        TestSupport.confirmDialog();
        waitForMessage(activity.getString(R.string.account_delete_success_msg));
        // Confirming the success dialog is the step the callers expect to finish the profile and
        // log the main screen out.
        TestSupport.confirmDialog();
    }

    private static void waitForMessage(String message) {
        TestSupport.waitUntil(message, () -> message.equals(TestSupport.dialogMessage()));
    }

    @Test
    public void loadsTheUserAndOpensThePrivacyLink() throws Exception {
        // Signs in as a seeded account whose stored profile values are asserted below.
        TestSupport.signIn("anna@example.com", "anna-pass1");
        ProfileActivity activity = open();
        assertEquals("anna@example.com", text(activity, R.id.et_email));
        assertEquals("Anna", text(activity, R.id.et_first_name));
        assertEquals("Berg", text(activity, R.id.et_last_name_p));
        assertEquals("+4915112345678", text(activity, R.id.et_phone_number));
        // The birthday is displayed as day, abbreviated month and year.
        assertEquals("14. Mar 1990", text(activity, R.id.et_birth_day_p));
        assertTrue(activity.findViewById(R.id.et_phone_number).isEnabled());
        // The e-mail field is read-only, while the phone field stays editable.
        assertFalse(activity.findViewById(R.id.et_email).isEnabled());

        click(activity.findViewById(R.id.tv_privacy_profile));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app.example/app/privacy", intent.getDataString());
    }

    @Test
    public void savesNamePhoneAndBirthday() throws Exception {
        newAccount();
        ProfileActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_first_name)).setText("Clara & Co 100%");
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText("+491701234567");
        click(activity.findViewById(R.id.et_birth_day_p));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date is no later than now, so a future birthday can't be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // DatePicker months are zero-based, so 5 means June. It is displayed as "20. Jun 1985" and
        // stored as "20.06.1985".
        picker.updateDate(1985, 5, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("20. Jun 1985", text(activity, R.id.et_birth_day_p));
        // Saving also needs the privacy box ticked, as the next test shows.
        click(activity.findViewById(R.id.privacy_check_box_p));
        click(activity.findViewById(R.id.btn_save_profile));

        waitForMessage(activity.getString(R.string.user_save_success));
        User saved = Paper.book().read("user");
        assertEquals("Clara & Co 100%", saved.getFirstName());
        assertEquals("+491701234567", saved.getPhone());
        assertEquals("20.06.1985", saved.getBirthday());
    }

    @Test
    public void saveChecksPhoneAndPrivacyBox() throws Exception {
        newAccount();
        ProfileActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_phone_number)).setText("0170-12");
        click(activity.findViewById(R.id.btn_save_profile));
        assertEquals(activity.getString(R.string.invalid_phone_number),
                ((TextInputLayout) activity.findViewById(R.id.text_input_phone_p)).getError().toString());
        View box = activity.findViewById(R.id.privacy_check_box_p);
        assertEquals(Color.RED, box.getBackgroundTintList().getDefaultColor());

        click(box);
        // Ticking the box changes its tint to blue.
        assertEquals(activity.getColor(R.color.blue), box.getBackgroundTintList().getDefaultColor());
        click(activity.findViewById(R.id.btn_save_profile));
        // The phone is still invalid, so save sends nothing: no progress bar and no dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_profile).getVisibility());
        assertNull(TestSupport.dialogMessage());
    }

    @Test
    public void changesPasswordAndKeepsTheNewToken() throws Exception {
        String email = newAccount();
        String oldToken = Paper.book().read("jwtToken");
        ProfileActivity activity = open();
        // The plus, equals and percent signs check form encoding of the new password.
        sendPasswordChange(openPasswordDialog(activity), "p+w=1%pass");

        waitForMessage(activity.getString(R.string.password_change_success));
        // A password change returns a new token, which replaces the stored one.
        assertNotEquals(oldToken, Paper.book().read("jwtToken"));
        // Fetching the user with the stored token must still succeed, proving the new token is
        // accepted.
        assertEquals(200, ServiceGenerator.createService(UserService.class, null).getUser().execute().code());
        TestSupport.signIn(email, "p+w=1%pass");
    }

    @Test
    public void passwordDialogChecksEachFieldAndShowsTheRefusal() throws Exception {
        newAccount();
        ProfileActivity activity = open();
        Dialog dialog = openPasswordDialog(activity);
        TextInputLayout current = dialog.findViewById(R.id.text_input_current_password);
        TextInputLayout fresh = dialog.findViewById(R.id.text_input_new_password);
        TextInputLayout repeat = dialog.findViewById(R.id.text_input_re_new_password);
        current.getEditText().setText("short");
        // All three fields are checked in one pass. The current password is too short, the new one
        // equals the current one, and the repeat doesn't match.
        fresh.getEditText().setText("short");
        repeat.getEditText().setText("other");
        click(dialog.findViewById(R.id.btn_send_change_pass));
        assertEquals(activity.getString(R.string.current_pass_length_error), current.getError().toString());
        assertEquals(activity.getString(R.string.new_differ_old_pass_error), fresh.getError().toString());
        assertEquals(activity.getString(R.string.confirm_password_error), repeat.getError().toString());

        current.getEditText().setText("wrong-pass1");
        fresh.getEditText().setText("tiny");
        repeat.getEditText().setText("tiny");
        click(dialog.findViewById(R.id.btn_send_change_pass));
        // A four-character new password fails its length check, and the dialog stays open.
        assertEquals(activity.getString(R.string.new_pass_length_error), fresh.getError().toString());
        assertTrue(dialog.isShowing());

        fresh.getEditText().setText("second-pass2");
        repeat.getEditText().setText("second-pass2");
        click(dialog.findViewById(R.id.btn_send_change_pass));
        // Every field passes local checks now, but the current password is wrong, so the server's
        // refusal text is shown.
        waitForMessage("The current password is wrong.");
    }

    @Test
    public void deleteAskedTwiceLogsTheSettingsTabOut() throws Exception {
        String email = newAccount();
        MainActivity main = settingsTab();
        // The intent MainActivity started for the profile is used to build it, as a real tap from
        // the settings tab would.
        ProfileActivity activity = open(TestSupport.nextStarted(main, ProfileActivity.class));

        deleteAccount(activity);

        assertTrue(activity.isFinishing());
        // Deletion removes the stored token, switches the main screen to its login container and
        // makes the old credentials fail at the server.
        assertNull(Paper.book().read("jwtToken"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_container).getVisibility());
        assertFalse(ServiceGenerator.createService(AuthenticationService.class).login(new FormBody.Builder()
                .add("email", email).add("password", PASSWORD).build()).execute().body().isSuccess());
    }

    @Test
    public void aRotationKeepsThePasswordDialogAndTheDeletionReport() throws Exception {
        newAccount();
        MainActivity main = settingsTab();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                TestSupport.nextStarted(main, ProfileActivity.class)).setup();
        openPasswordDialog(profile.get());
        // Recreated while the password dialog is open. The fragment is then looked up again by its
        // tag in the new activity.
        profile.recreate();
        ProfileActivity activity = profile.get();
        // Recreation reloads the user, so the test waits for the progress bar again before typing.
        TestSupport.waitUntil("user", () -> activity.findViewById(R.id.pb_profile).getVisibility() == View.GONE);

        sendPasswordChange(passwordDialog(activity), "second-pass2");
        waitForMessage(activity.getString(R.string.password_change_success));
        // Dismisses the password success dialog so deleteAccount's first dialog check sees its own
        // message.
        TestSupport.confirmDialog();
        deleteAccount(activity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_container).getVisibility());
    }
}
