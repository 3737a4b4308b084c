/*
 * Runs the main screen with a bottom navigation bar. Four tab fragments share one container and
 * are switched by hiding the active one and showing the chosen one, while a fifth item opens the
 * scanner screen instead. A notification counter stored with Paper drives a badge on the messages
 * tab. That badge is refreshed on resume and on a local "notificationReceived" broadcast, and
 * cleared when the messages tab is shown. Branch extras and deep links open the detail screen with
 * this activity set as its ticket listener, so a closed ticket reloads the tickets tab.
 */
package com.galdedex.galdedex.screen.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.styleable.BaseActivity;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.fragments.BranchesFragment;
import com.galdedex.galdedex.screen.main.fragments.MyMessageFragment;
import com.galdedex.galdedex.screen.main.fragments.SettingsFragment;
import com.galdedex.galdedex.screen.main.fragments.TicketsFragment;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.screen.welcome.WelcomeActivity;

import scanner.ScannerResultListener;
import listeners.TicketUpdateListener;

import badge.BadgeBuilder;
import badge.BadgeDrawable;

import storage.TicketStorage;

import io.paperdb.Paper;

import badge.BadgeHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MainActivity extends BaseActivity implements ScannerResultListener, TicketUpdateListener {
    public static boolean isActive = true;
    /**
     * Read and reset in refreshOnResume; when true, the tickets tab is reloaded on the next resume
     * if it is selected, even when no notifications are counted.
     */
    public static boolean refreshPending = false;

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.store_icon_container)
    View storeIconContainer;
    @BindView(R.id.tv_filter_count)
    TextView tvFilterCount;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.clearButton)
    ImageButton btnClearMessage;
    @BindView(R.id.bottomNav)
    BottomNavigationViewEx bottomNav;

    /**
     * Menu id last handled by a tab switch; onNavItemSelected compares against it so that tapping
     * the current item again does not rerun the switch.
     */
    private int selectedNavItemId = 0;
    private FragmentManager fragmentManager;
    /**
     * All four tab fragments stay added for the life of the activity; activeFragment is the one
     * currently shown and is the one the next switch hides.
     */
    private Fragment branchesFragment, ticketsFragment, settingsFragment, myMessagesFragment, activeFragment;
    /**
     * Built on the first showBadgeCount call and reused, so later counts only change the number on
     * the same badge.
     */
    private BadgeDrawable badge;
    /**
     * True while the branches fragment shows its map instead of its list.
     */
    private boolean mapMode = false;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts are handled only while the
     * screen is started; each one updates the badge and reloads whichever of tickets or messages
     * is selected.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadgeCount();
            refreshSelectedTab();
        }
    };


    /**
     * Any exception while building or updating the badge is printed and swallowed, so callers are
     * never interrupted by a badge failure.
     */
    private void showBadgeCount(int count) {

        try {
            if (badge == null) {
                // Badge is attached to the messages tab (index 3)
                badge = new BadgeBuilder(this)
                        .setGravityOffset(15, 0, true)
                        .bindTarget(bottomNav.getBottomNavigationItemView(3))
                        .setBadgeBackgroundColor(getResources().getColor(R.color.blue))
                        .setShowShadow(true);
            }

            badge.setBadgeNumber(count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a first create it builds the four fragments and adds each in its own transaction, with
     * only branches left visible. After recreation it takes the same instances back from the keys
     * written in onSaveInstanceState. The tags "stores", "tickets", "myMessages" and "settings"
     * are the ones later findFragmentByTag lookups depend on.
     */
    private void setupFragments(Bundle savedInstanceState) {

        try {
            fragmentManager = getSupportFragmentManager();

            if (savedInstanceState != null) {
                activeFragment = fragmentManager.getFragment(savedInstanceState, "activeFragment");
                branchesFragment = fragmentManager.getFragment(savedInstanceState, "stores");
                ticketsFragment = fragmentManager.getFragment(savedInstanceState, "tickets");
                myMessagesFragment = fragmentManager.getFragment(savedInstanceState, "myMessages");
                settingsFragment = fragmentManager.getFragment(savedInstanceState, "settings");
            } else {
                branchesFragment = new BranchesFragment();
                ticketsFragment = new TicketsFragment();
                myMessagesFragment = new MyMessageFragment();
                settingsFragment = new SettingsFragment();
                activeFragment = branchesFragment;

                fragmentManager.beginTransaction().add(R.id.container, branchesFragment, "stores").commit();
                fragmentManager.beginTransaction().add(R.id.container, ticketsFragment, "tickets").hide(ticketsFragment).commit();
                fragmentManager.beginTransaction().add(R.id.container, myMessagesFragment, "myMessages").hide(myMessagesFragment).commit();
                fragmentManager.beginTransaction().add(R.id.container, settingsFragment, "settings").hide(settingsFragment).commit();
            }

            // Set in both branches so tab taps keep working after recreation.
            bottomNav.setOnNavigationItemSelectedListener(item -> {
                return onNavItemSelected(item);
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The icon shows the mode a tap would switch to: the list icon while the map is visible, the
     * map icon otherwise.
     */
    private void toggleMapList() {

        try {
            if (!mapMode) {
                ivMap.setImageResource(R.drawable.ic_list);

                mapMode = true;
            } else {
                mapMode = false;

                ivMap.setImageResource(R.drawable.ic_map);
            }

            BranchesFragment fragment = (BranchesFragment) fragmentManager.findFragmentByTag("stores");
            // When no fragment is registered under "stores", only the flag and the icon change.
            if (fragment != null)
                fragment.setMapVisible(mapMode);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the detail screen for a Ticket passed as the "branch" extra. Nothing opens when
     * "verificationRequired" is true. isLocaleTicket is the inverse of the login state, so a
     * logged-out user gets true.
     */
    private void handleBranchIntent() {
        try {
            boolean verificationRequired = getIntent().getBooleanExtra("verificationRequired", false);
            Ticket data = (Ticket) getIntent().getSerializableExtra("branch");

            if (verificationRequired) return;

            boolean fromPush = getIntent().getBooleanExtra("fromPush", false);
            if (data != null) {
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("branch", data);
                intent.putExtra("isValidTicket", true);
                intent.putExtra("fromPush", fromPush);
                intent.putExtra("isLocaleTicket", !UiUtils.isLoggedIn());
                // Set before starting the screen so the detail screen can report changes back
                // through onTicketClosed.
                TicketDetailActivity.ticketListener = this;
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes posted notifications, zeroes the stored counter and the tab badge; below Android O
     * the badge kept through BadgeHelper is cleared as well.
     */
    private void clearNotifications() {
        try {
            cancelNotifications();

            Paper.book().write("notificationCount", 0);
            showBadgeCount(0);

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
                BadgeHelper.clearBadge(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the last path segment of the intent URI as the hash code, so a URI ending in "/abc123"
     * yields "abc123". It then opens the detail screen with a Ticket that carries only that hash
     * code and is always flagged as a locale ticket.
     */
    private void handleDeepLink() {
        Uri data = getIntent().getData();
        if (data != null) {
            String hashCode = data.getLastPathSegment();
            if (hashCode != null) {
                Ticket ticket = new Ticket();
                ticket.setHashCode(hashCode);
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("branch", ticket);
                intent.putExtra("isValidTicket", true);

                intent.putExtra("isLocaleTicket", true);
                TicketDetailActivity.ticketListener = this;
                startActivity(intent);
            }
        }
    }

    /**
     * Applies a tab requested by the scanner first, then reloads messages or tickets when
     * notifications are counted or a refresh is pending. The badge is updated last so it reflects
     * the stored counter.
     */
    private void refreshOnResume() {

        try {

            // Tab requested by the scanner screen, -1 when none
            if (TicketScannerActivity.pendingMenuItemId != -1) {
                navigateToMenuItem(TicketScannerActivity.pendingMenuItemId);
                // Reset so the same request is not applied again on a later resume.
                TicketScannerActivity.pendingMenuItemId = -1;
            }

            int notificationCount = Paper.book().read("notificationCount", 0);

            if (isMessagesTabSelected() && notificationCount > 0)
                refreshMessagesFragment();

            if (notificationCount > 0 || refreshPending) {
                // Cleared whenever this block runs, even if the tickets tab is not selected, so
                // one request triggers at most one check.
                refreshPending = false;

                if (isTicketsTabSelected())
                    refreshTicketsFragment();
            }

            updateBadgeCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isMessagesTabSelected() {
        try {
            // Position 3 is the messages tab, the same index the badge is bound to; any exception
            // yields false.
            return bottomNav.getCurrentItem() == 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isTicketsTabSelected() {
        try {
            // Position 1 is the tickets tab; any exception yields false.
            return bottomNav.getCurrentItem() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returning true lets the navigation view mark the item as selected; a repeated tap on the
     * current item returns false and skips the switch.
     */
    private boolean onNavItemSelected(MenuItem item) {

        if (selectedNavItemId != item.getItemId()) {
            selectedNavItemId = item.getItemId();
            showFragmentForItem(item.getItemId());
            return true;
        }

        selectedNavItemId = item.getItemId();
        return false;
    }

    private void refreshSelectedTab() {
        try {
            if (isTicketsTabSelected())
                refreshTicketsFragment();

            if (isMessagesTabSelected())
                refreshMessagesFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the header; showFragmentForItem then shows only what the chosen tab needs.
     */
    private void hideHeaderViews() {
        btnClearMessage.setVisibility(View.GONE);
        storeIconContainer.setVisibility(View.GONE);
    }

    /**
     * Each tab case hides activeFragment, shows its own fragment and records it as active.
     * commitAllowingStateLoss lets the switch run even after the state has been saved.
     */
    private void showFragmentForItem(int itemId) {
        try {
            String title = "";

            hideHeaderViews();

            switch (itemId) {
                case R.id.menu_stores:
                    title = getString(R.string.stores_title);
                    storeIconContainer.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().hide(activeFragment).show(branchesFragment).commitAllowingStateLoss();
                    activeFragment = branchesFragment;
                    break;
                case R.id.menu_tickets:
                    title = getString(R.string.tickets_title);
                    fragmentManager.beginTransaction().hide(activeFragment).show(ticketsFragment).commitAllowingStateLoss();
                    refreshTicketsFragment();
                    activeFragment = ticketsFragment;
                    break;
                case R.id.menu_my_messages:
                    title = getString(R.string.messages_title);
                    fragmentManager.beginTransaction().hide(activeFragment).show(myMessagesFragment).commitAllowingStateLoss();
                    // Showing messages clears the counter and badges before the list reloads, so
                    // the badge does not come back for messages already on screen.
                    clearNotifications();

                    refreshMessagesFragment();
                    activeFragment = myMessagesFragment;
                    break;
                case R.id.menu_settings:
                    title = getString(R.string.settings_title);
                    fragmentManager.beginTransaction().hide(activeFragment).show(settingsFragment).commitAllowingStateLoss();
                    activeFragment = settingsFragment;
                    break;
                // The scanner item opens another screen and leaves activeFragment unchanged.
                case R.id.menu_scanner:
                    openScanner();
                    break;
            }

            titleTextView.setText(title);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers this activity as the scanner's result listener before the screen starts.
     */
    private void openScanner() {
        Intent intent = new Intent(this, TicketScannerActivity.class);
        TicketScannerActivity.setResultListener(this);

        startActivity(intent);
    }

    private void refreshMessagesFragment() {
        try {
            MyMessageFragment fragment = (MyMessageFragment) fragmentManager.findFragmentByTag("myMessages");

            // Null-checked because no fragment may be registered under the tag yet.
            if (fragment != null)
                fragment.onMessagesTabSelected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The fragment's reloadIfIdle decides whether a reload actually happens.
     */
    private void refreshTicketsFragment() {
        TicketsFragment fragment = (TicketsFragment) fragmentManager.findFragmentByTag("tickets");
        if (fragment != null)
            fragment.reloadIfIdle();
    }

    /**
     * Shows every label without shifting or animation, refreshes the Firebase token, and shows the
     * welcome screen once. "firstStart" defaults to true and is written false right after the
     * welcome screen is launched.
     */
    private void init() {
        try {

            bottomNav.enableAnimation(false);
            bottomNav.enableShiftingMode(false);
            bottomNav.setTextVisibility(true);

            TicketStorage.refreshFirebaseToken();

            boolean firstStart = Paper.book().read("firstStart", true);
            if(firstStart){
                startActivity(new Intent(MainActivity.this, WelcomeActivity.class));

                Paper.book().write("firstStart", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelNotifications() {
        try {
            NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Cancels every notification this app has posted.
            nManager.cancelAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While the messages tab is selected the badge is left alone, since opening that tab clears
     * the counter.
     */
    private void updateBadgeCount() {
        if (!isMessagesTabSelected()) {
            showBadgeCount(Paper.book().read("notificationCount", 0));
        }
    }

    public void hideFilterCount() {
        tvFilterCount.setVisibility(View.GONE);
    }

    /**
     * Returns the current tab position, or 0 before bottomNav is bound.
     */
    public int getCurrentNavItem() {

        if (bottomNav != null)
            return bottomNav.getCurrentItem();

        return 0;
    }



    @OnClick(R.id.clearButton)
    protected void clearIconClicked() {
        // Delegates to the messages fragment, which asks for confirmation before deleting.
        MyMessageFragment fragment = (MyMessageFragment) fragmentManager.findFragmentByTag("myMessages");
        if (fragment != null)
            fragment.confirmDeleteMessages();
    }

    /**
     * Hides the soft keyboard for touches outside the focused view, then dispatches as usual so
     * the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();

        if ((view != null) && view.hasFocus()) {
            UiUtils.hideKeyboardOnTouchOutside(view, ev, this);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reloads branch data, fetches a Firebase token only when none is stored, and reloads tickets
     * only while that tab is shown.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        try {

            BranchesFragment fragment = (BranchesFragment) fragmentManager.findFragmentByTag("stores");
            if (fragment != null) {
                fragment.refreshData();
            }

            if (Paper.book().read("firebaseToken", null) == null)
                TicketStorage.refreshFirebaseToken();

            if (isTicketsTabSelected()) {
                refreshTicketsFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_filter)
    protected void filterIconClicked() {
        BranchesFragment fragment = (BranchesFragment) fragmentManager.findFragmentByTag("stores");
        if (fragment != null)
            fragment.openFilter();
    }

    /**
     * Reached from the detail screen through ticketListener; a hidden tickets tab is reloaded
     * anyway by showFragmentForItem when it is opened.
     */
    @Override
    public void onTicketClosed(Ticket ticket) {
        if (isTicketsTabSelected()) {
            refreshTicketsFragment();
        }
    }

    /**
     * Takes a tab position, not a menu id.
     */
    public void selectNavItem(int itemId) {
        try {
            bottomNav.setCurrentItem(itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the count visible and writes it as text, so a count of 2 shows "2".
     */
    public void showFilterCount(int count) {
        if (tvFilterCount.getVisibility() != View.VISIBLE) {
            tvFilterCount.setVisibility(View.VISIBLE);
        }

        tvFilterCount.setText(String.valueOf(count));
    }

    public void setClearButtonVisible(boolean visible) {
        try {
            // The clear button shows only on the messages tab; on any other tab it is hidden
            // whatever visible says.
            if (visible && bottomNav.getCurrentItem() == 3) {
                btnClearMessage.setVisibility(View.VISIBLE);
            } else {
                btnClearMessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_map)
    protected void mapOrListIconClicked() {
        toggleMapList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before init and setupFragments, which both use bottomNav.
        ButterKnife.bind(this);

        UiUtils.setTransparentStatusBar(this);

        init();
        setupFragments(savedInstanceState);

        // The branch extras are handled only when extras exist. Both they and deep links are
        // handled on a first create only: a screen created again (rotation) has opened them.
        if (savedInstanceState == null && this.getIntent().getExtras() != null)
            handleBranchIntent();

        if (savedInstanceState == null)
            handleDeepLink();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which both handlers read; unlike
        // onCreate, both run on every new intent.
        setIntent(intent);

        handleBranchIntent();
        handleDeepLink();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 44, a granted first permission makes the branches fragment request the
        // location and run its empty-state action.
        if (requestCode == 44) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BranchesFragment fragment = (BranchesFragment) fragmentManager.findFragmentByTag("stores");
                    if (fragment != null) {
                        fragment.requestLocation();
                        fragment.onEmptyAction();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshOnResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // Saved under the keys setupFragments reads back on recreation, so the same fragment
            // instances are restored.
            fragmentManager.putFragment(outState, "activeFragment", activeFragment);
            fragmentManager.putFragment(outState, "stores", branchesFragment);
            fragmentManager.putFragment(outState, "tickets", ticketsFragment);
            fragmentManager.putFragment(outState, "myMessages", myMessagesFragment);
            fragmentManager.putFragment(outState, "settings", settingsFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(notificationReceiver, new IntentFilter("notificationReceived"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the fragment first, then checks the menu item and records its id, so a later tap on
     * the same item counts as a repeated tap.
     */
    @Override
    public void navigateToMenuItem(int menuItemId) {
        try {
            showFragmentForItem(menuItemId);

            bottomNav.getMenu().findItem(menuItemId).setChecked(true);
            selectedNavItemId = menuItemId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
    }
}
