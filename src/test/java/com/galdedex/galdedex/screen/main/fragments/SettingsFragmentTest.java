/*
 * Checks the settings tab of MainActivity logged out and logged in: which containers show, which
 * screen or intent each link starts, and that logout removes the stored session. openTab opens the
 * tab and clears the started activities, so clickOpens sees only what the next click starts, and
 * screen reduces that intent to its class name.
 */
package com.galdedex.galdedex.screen.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.profile.ProfileActivity;
import com.galdedex.galdedex.screen.register.RegisterActivity;
import com.galdedex.galdedex.screen.welcome.WelcomeActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.UserService;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.menu_settings);
        shadowOf(activity).clearNextStartedActivities();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickOpens(int id) {
        click(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen(int id) {
        return clickOpens(id).getComponent().getClassName();
    }

    private void assertShown(boolean loggedIn) {
        // Profile and logout show only when logged in; login and register show only when logged
        // out.
        int[] in = {R.id.profile_container, R.id.logout_container};
        int[] out = {R.id.login_container, R.id.register_container};
        for (int id : in) assertEquals(loggedIn ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        for (int id : out) assertEquals(loggedIn ? View.GONE : View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void loggedOutOffersLoginAndRegisterAndLinksOpenTheirTargets() {
        openTab();
        assertShown(false);
        assertEquals("Version 2.1.5", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(LoginActivity.class.getName(), screen(R.id.settings_btn_login));
        assertEquals(RegisterActivity.class.getName(), screen(R.id.settings_btn_register));
        assertEquals(WelcomeActivity.class.getName(), screen(R.id.settings_btn_watch_tutorial));
        assertEquals(OssLicensesMenuActivity.class.getName(), screen(R.id.tv_license));
        Intent imprint = clickOpens(R.id.settings_btn_imprint);
        // The imprint and rate links open view intents for web addresses rather than app screens.
        assertEquals(Intent.ACTION_VIEW, imprint.getAction());
        assertEquals("http://sampleapp.example/sampleapp/imprint", imprint.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.galdedex.galdedex",
                clickOpens(R.id.settings_btn_rate).getDataString());
    }

    @Test
    public void loggedInOffersProfileAndLogoutEndsSession() throws Exception {
        // Signs in through the server before the activity opens, so the tab starts in the
        // logged-in state.
        TestSupport.signIn("ben@example.com", "ben-pass12");
        openTab();
        assertShown(true);
        assertEquals(ProfileActivity.class.getName(), screen(R.id.settings_btn_profile));

        click(R.id.settings_btn_logout);
        // Logout switches the tab back to the logged-out containers straight away.
        assertShown(false);
        // The token and user are removed from Paper storage.
        assertNull(Paper.book().read("jwtToken"));
        assertNull(Paper.book().read("user"));
        // Afterwards the user endpoint answers 401, so the session no longer authenticates.
        assertEquals(401, ServiceGenerator.createService(UserService.class).getUser().execute().code());
    }
}
