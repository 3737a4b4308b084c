/*
 * Checks that a session refused while the app is in the foreground ends. The expired dialog shows,
 * confirming it removes the stored token, and the login screen is started.
 */
package com.galdedex.galdedex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    @Test
    public void refusedSessionInForegroundExpiresAndOpensLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        // The token is stored while the screen is stopped, so the check that runs on restart and
        // resume is the one that finds it.
        Paper.book().write("jwtToken", "0123456789abcdef");
        controller.restart().resume();

        String expired = controller.get().getString(R.string.session_expired);
        TestSupport.waitUntil("session check", () -> expired.equals(TestSupport.dialogMessage()));
        TestSupport.confirmDialog();
        assertNull(Paper.book().read("jwtToken"));
        assertNotNull(TestSupport.nextStarted(controller.get(), LoginActivity.class));
    }
}
