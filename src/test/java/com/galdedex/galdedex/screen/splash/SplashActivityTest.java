/*
 * Checks the start of the app: SplashActivity creates the default notification channel, finishes
 * and starts MainActivity. MainActivity then opens WelcomeActivity only on the first start after
 * TestSupport.freshDevice; the second MainActivity in the same test no longer does, which shows
 * the first start is remembered between instances.
 */
package com.galdedex.galdedex.screen.splash;

import static com.galdedex.galdedex.TestSupport.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    @Test
    public void startCreatesChannelOpensMainAndWelcomePagesOnFirstStartOnly() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));
        assertTrue(splash.isFinishing());
        // nextStarted returns the intent started for the given class, or null when none was, which
        // the checks below rely on.
        assertNotNull(nextStarted(splash, MainActivity.class));

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(nextStarted(first, WelcomeActivity.class));
        // Built after the first one, so the first-start mark it set is already stored.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(nextStarted(second, WelcomeActivity.class));
    }
}
