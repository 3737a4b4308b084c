package com.galdedex.galdedex.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }

    private boolean showing(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void bottomNavigationShowsEachTabWithItsTitleAndScannerOpensScanner() {
        Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottomNav)).getMenu();
        int[] order = {R.id.menu_stores, R.id.menu_tickets, R.id.menu_scanner, R.id.menu_my_messages, R.id.menu_settings};
        for (int i = 0; i < order.length; i++) assertEquals(order[i], menu.getItem(i).getItemId());

        int[] tabs = {R.id.menu_tickets, R.id.menu_my_messages, R.id.menu_settings, R.id.menu_stores};
        String[] tags = {"tickets", "myMessages", "settings", "stores"};
        String[] titles = {"Tickets", "Messages", "Settings", "Stores"};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertEquals(titles[i], title());
            for (String tag : tags) assertEquals(tag, tag.equals(tags[i]), showing(tag));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_icon_container).getVisibility());

        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.menu_scanner);
        assertNotNull(TestSupport.nextStarted(activity, TicketScannerActivity.class));
    }

    @Test
    public void scannerTabChoiceShowsThatTabOnce() {
        click(activity, R.id.menu_scanner);
        TicketScannerActivity scanner = Robolectric.buildActivity(TicketScannerActivity.class,
                TestSupport.nextStarted(activity, TicketScannerActivity.class)).setup().get();
        click(scanner, R.id.menu_settings);
        assertTrue(scanner.isFinishing());
        assertEquals("Settings", title());
        assertTrue(showing("settings"));

        // a scanner opened from the stores list header: no screen listens, the choice waits
        click(activity, R.id.menu_stores);
        TicketScannerActivity.setResultListener(null);
        controller.pause();
        scanner = Robolectric.buildActivity(TicketScannerActivity.class).setup().get();
        click(scanner, R.id.menu_tickets);
        controller.resume();
        assertEquals("Tickets", title());
        click(activity, R.id.menu_stores);
        controller.pause().resume();
        assertEquals("Stores", title());
        assertTrue(showing("stores"));
    }

    @Test
    public void mapIconTogglesListAndMapArea() {
        View list = activity.findViewById(R.id.layout_branch_list);
        View map = activity.findViewById(R.id.layout_map);
        ImageView icon = activity.findViewById(R.id.iv_map);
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
