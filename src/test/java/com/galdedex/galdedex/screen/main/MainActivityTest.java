/*
 * Tests MainActivity's bottom navigation, tab fragments, scanner hand-off and map toggle. setUp
 * builds a controller with a resumed activity, and chooseInScanner drives both activities'
 * lifecycles by hand, so that a tab chosen in the scanner returns to MainActivity the way it would
 * on a device. Helpers read the header title and whether a tagged fragment is visible. Push and
 * drawnTexts, borrowed from the messaging service test, raise and read the badge on the messages
 * item.
 */
package com.galdedex.galdedex.screen.main;

import static com.galdedex.galdedex.extras.MyFirebaseMessagingServiceTest.drawnTexts;
import static com.galdedex.galdedex.extras.MyFirebaseMessagingServiceTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.fragments.ScannerFragment;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can pause, stop, restart and resume the same activity the way the scanner's
     * arrival and departure would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the fragment transactions and activity starts posted by the click before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }

    private boolean showing(String tag) {
        // A tag whose fragment was never added gives null and a NullPointerException, so the
        // checks rely on all four tab fragments existing.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void bottomNavigationShowsEachTabWithItsTitleAndScannerOpensScanner() {
        Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottomNav)).getMenu();
        // The menu order fixes the item indexes: index 3 is messages, where the badge is read in
        // the scanner test.
        int[] order = {R.id.menu_stores, R.id.menu_tickets, R.id.menu_scanner, R.id.menu_my_messages, R.id.menu_settings};
        for (int i = 0; i < order.length; i++) assertEquals(order[i], menu.getItem(i).getItemId());

        // Scanner is left out because it opens another screen rather than a tab; stores comes
        // last, so the loop ends on the stores tab, where the store icon area shows.
        int[] tabs = {R.id.menu_tickets, R.id.menu_my_messages, R.id.menu_settings, R.id.menu_stores};
        String[] tags = {"tickets", "myMessages", "settings", "stores"};
        String[] titles = {"Tickets", "Messages", "Settings", "Stores"};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertEquals(titles[i], title());
            // The tag is the failure message; only the fragment just chosen may be visible.
            for (String tag : tags) assertEquals(tag, tag.equals(tags[i]), showing(tag));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_icon_container).getVisibility());

        // Earlier starts are cleared, so nextStarted finds the one the scanner item starts.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.menu_scanner);
        assertNotNull(TestSupport.nextStarted(activity, TicketScannerActivity.class));
    }

    /**
     * Opens the scanner through the view with the given id and chooses a tab in its bar. As on a
     * device, the scanner covers MainActivity (paused, stopped, its state saved), then closes, and
     * MainActivity returns.
     */
    private void chooseInScanner(int opener, int tab) {
        click(activity, opener);
        // MainActivity is paused before the scanner is created, and stopped with its state saved
        // only after the scanner is set up, matching the order on a device.
        controller.pause();
        ActivityController<TicketScannerActivity> scanner = Robolectric.buildActivity(TicketScannerActivity.class,
                TestSupport.nextStarted(activity, TicketScannerActivity.class)).setup();
        controller.stop().saveInstanceState(new Bundle());
        // Choosing a tab in the scanner's bar finishes the scanner and leaves the choice for
        // MainActivity.
        click(scanner.get(), tab);
        assertTrue(scanner.get().isFinishing());
        scanner.pause();
        // MainActivity restarts and resumes before the scanner is stopped and destroyed, as when a
        // returning screen comes back before the leaving one is torn down.
        controller.restart().resume();
        scanner.stop().destroy();
    }

    @Test
    public void scannerTabChoiceShowsThatTabOnce() {
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottomNav);
        // A push from the messaging service test puts a count of 1 on the messages badge.
        push("PUSHDD", "Your turn", "1", 1700000000L);
        TestSupport.waitUntil("badge 1", () -> drawnTexts(nav.getBottomNavigationItemView(3)).contains("1"));
        int[] tabs = {R.id.menu_stores, R.id.menu_tickets, R.id.menu_settings, R.id.menu_my_messages};
        String[] tags = {"stores", "tickets", "settings", "myMessages"};
        String[] titles = {"Stores", "Tickets", "Settings", "Messages"};
        for (int i = 0; i < tabs.length; i++) {
            chooseInScanner(R.id.menu_scanner, tabs[i]);
            assertEquals(titles[i], title());
            for (String tag : tags) assertEquals(tag, tag.equals(tags[i]), showing(tag));
        }
        // Choosing messages through the scanner resets the stored count to 0, clears the system
        // notifications, and removes the badge.
        assertEquals(0, (int) Paper.book().read("notificationCount", 0));
        assertEquals(0, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertFalse(drawnTexts(nav.getBottomNavigationItemView(3)).contains("1"));

        // a scanner opened from a store's row: no screen listens, the choice waits for the return
        click(activity, R.id.menu_stores);
        // The stores tab's rows load asynchronously; scan_button exists only once a row is shown.
        TestSupport.waitUntil("stores", () -> activity.findViewById(R.id.scan_button) != null);
        chooseInScanner(R.id.scan_button, R.id.menu_tickets);
        assertEquals("Tickets", title());
        click(activity, R.id.menu_stores);
        // After the user picks stores, a pause and resume must not bring back the old scanner
        // choice; the choice is applied only once.
        controller.pause().resume();
        assertEquals("Stores", title());
        assertTrue(showing("stores"));
    }

    @Test
    public void scannerTabFragmentScansATicket() {
        // With the camera feature and permission granted, the fragment puts a QRCodeReaderView
        // into its camera container.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, R.id.menu_scanner);
        // The scanner menu item opens an activity, so the fragment is added by hand with commitNow
        // to have its view at once.
        ScannerFragment scanner = new ScannerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, scanner).commitNow();
        FrameLayout camera = scanner.getView().findViewById(R.id.cameraContainer);
        assertTrue(camera.getChildAt(0) instanceof QRCodeReaderView);
        assertEquals(View.VISIBLE, scanner.getView().findViewById(R.id.tv_camera_sts).getVisibility());

        // the camera's part: the reader decodes a QR code and tells its listener
        scanner.onQRCodeRead("https://sampleapp.example/ticket/ANNAAP", new PointF[0]);
        Intent detail = TestSupport.nextStarted(activity, TicketDetailActivity.class);
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
    }

    @Test
    public void ticketItWasOpenedWithShowsOnceAcrossRotation() {
        // A MainActivity started with a ticket under the "branch" extra opens that ticket's detail
        // screen.
        Intent intent = new Intent(activity, MainActivity.class).putExtra("branch", TestSupport.ticket("{id:'5', hashcode:'PUSHAB'}"));
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertNotNull(TestSupport.nextStarted(opened.get(), TicketDetailActivity.class));
        // recreate stands in for a rotation; the saved state keeps the ticket from opening a
        // second time.
        opened.recreate();
        assertNull(TestSupport.nextStarted(opened.get(), TicketDetailActivity.class));
    }

    @Test
    public void mapIconTogglesListAndMapArea() {
        View list = activity.findViewById(R.id.layout_branch_list);
        View map = activity.findViewById(R.id.layout_map);
        ImageView icon = activity.findViewById(R.id.iv_map);
        // The first click shows the map and switches the icon to the list drawable; the second
        // click restores the list and the map icon.
        click(activity, R.id.iv_map);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(R.drawable.ic_list, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(activity, R.id.iv_map);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(R.drawable.ic_map, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
