/*
 * Tests the push-message service by feeding RemoteMessage bundles straight into onMessageReceived,
 * then checking Paper storage, the notification manager and the badge drawn on the bottom
 * navigation. push builds each bundle from a fixed "ticket" JSON plus the given hashcode, message,
 * action and time. drawnTexts records the strings a view draws, so a badge is checked by its
 * rendered text rather than by widget state. Each test starts from TestSupport.freshDevice.
 */
package com.galdedex.galdedex.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.MyMessage;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    public static void push(String hashcode, String message, String action, long time) {
        Bundle data = new Bundle();
        // The embedded ticket JSON carries hashcode OLDHSH, yet pushIsStoredShownAndOpensTheTicket
        // expects the stored ticket to carry the separate "hashcode" value (PUSHAA), so the
        // top-level key decides the ticket's hash code.
        data.putString("ticket", "{\"hashcode\":\"OLDHSH\",\"branch_caption\":\"Sunrise Bakery\"}");
        data.putString("hashcode", hashcode);
        data.putString("message", message);
        data.putString("action", action);
        // The time travels as text and is stored unchanged, so 1700000000L is read back as
        // "1700000000".
        data.putString("time", String.valueOf(time));
        // A new service instance is set up for every push, and onMessageReceived is called on it
        // directly, with no messaging backend involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The texts drawn over a view, its overlay included. */
    public static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The Canvas subclass overrides drawText to record each string and paint nothing. The
        // bitmap only gives the canvas a surface to draw on.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void newTokenIsKept() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        // The token handed to onNewToken is read back from Paper under "firebaseToken".
        assertEquals("token-1", Paper.book().read("firebaseToken"));
    }

    @Test
    public void pushIsStoredShownAndOpensTheTicket() {
        push("PUSHAA", "<b>Your turn</b> is next", "1", 1700000000L);

        // One push gives exactly one stored message, and the stored notification count goes from 0
        // to 1.
        ArrayList<MyMessage> stored = Paper.book().read("myMessages");
        assertEquals(1, stored.size());
        assertEquals("PUSHAA", stored.get(0).getTicket().getHashCode());
        assertEquals("1", stored.get(0).getAction());
        assertEquals("1700000000", stored.get(0).getCreatedTime());
        assertEquals(1, (int) Paper.book().read("notificationCount", 0));

        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, shown.size());
        // The bold tags in the pushed message are gone from the notification text, so the HTML is
        // turned into plain text before it is shown.
        assertEquals("Your turn is next", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The notification's content intent is used to launch MainActivity, which is expected to
        // pass the pushed ticket on to TicketDetailActivity with fromPush set.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent detail;
        // MainActivity may start other intents first, so the loop skips started intents until one
        // targets TicketDetailActivity. If none comes, getNextStartedActivity returns null and
        // detail.getComponent throws, which fails the test.
        do {
            detail = shadowOf(main).getNextStartedActivity();
        } while (!new ComponentName(main, TicketDetailActivity.class).equals(detail.getComponent()));
        assertEquals("PUSHAA", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
        assertTrue(detail.getBooleanExtra("fromPush", false));
    }

    @Test
    public void pushWithoutDataIsIgnoredAndMissingKeysFallBack() {
        // A bundle with no data stores nothing, so "myMessages" stays absent rather than becoming
        // an empty list.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new Bundle()));
        assertNull(Paper.book().read("myMessages"));

        Bundle data = new Bundle();
        data.putString("message", "Hello");
        // A push with only "message" is still stored and shown; the missing action and time fall
        // back to "0".
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        MyMessage stored = Paper.book().<ArrayList<MyMessage>>read("myMessages").get(0);
        assertEquals("0", stored.getAction());
        assertEquals("0", stored.getCreatedTime());
        assertEquals("Hello", shadowOf(notificationManager()).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushWhileMainScreenIsOpenShowsTheBadgeUntilTheMessagesTabOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottomNav);
        // Two pushes arrive while MainActivity is open, so the badge on the fourth bottom-nav item
        // (index 3) has to count up to "2".
        push("PUSHBB", "Your turn", "1", 1700000000L);
        push("PUSHBB", "Your turn", "1", 1700000000L);
        TestSupport.waitUntil("badge 2", () -> drawnTexts(nav.getBottomNavigationItemView(3)).contains("2"));

        // Opening the messages tab clears the badge, resets notificationCount to 0 and removes
        // every shown notification.
        nav.findViewById(R.id.menu_my_messages).performClick();
        // Idling the main looper runs the work the tab change posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawnTexts(nav.getBottomNavigationItemView(3)).contains("2"));
        assertEquals(0, (int) Paper.book().read("notificationCount", 0));
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void pushWhileScannerIsOpenShowsTheBadge() {
        TicketScannerActivity scanner = Robolectric.buildActivity(TicketScannerActivity.class).setup().get();
        // The scanner screen has its own bottom nav, scanner_bottomNav, and it must show the badge
        // as well: "1" after one push.
        BottomNavigationViewEx nav = scanner.findViewById(R.id.scanner_bottomNav);
        push("PUSHCC", "Your turn", "1", 1700000000L);
        TestSupport.waitUntil("badge 1", () -> drawnTexts(nav.getBottomNavigationItemView(3)).contains("1"));
    }
}
