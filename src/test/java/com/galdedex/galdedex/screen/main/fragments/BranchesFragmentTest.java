/*
 * Drives the stores tab of MainActivity under Robolectric against the stub server. It checks the
 * list, search, pull-to-refresh, the round trip through the filter screen, location sorting and
 * row taps. Each test starts from TestSupport.freshDevice. open builds the activity and takes the
 * fragment tagged "stores", and openLoaded also waits until three rows show. rows measures and
 * lays out the RecyclerView by hand, so names and text are read back as they would appear on
 * screen. The filter tests go through startFilter, which taps the filter icon until an intent is
 * started, then build BranchFilterActivity from that intent.
 */
package com.galdedex.galdedex.screen.main.fragments;

import static com.galdedex.galdedex.TestSupport.nextStarted;
import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.main.filter.BranchFilterActivity;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BranchesFragmentTest {

    /**
     * The three store names in the order the server returns them, which is also the list order
     * when no filter, search or location applies.
     */
    private static final List<String> ALL = Arrays.asList("Sunrise Bakery", "Town Office", "Hair Studio");

    /**
     * Set by open; the rotation test sets activity and fragment again from this controller after
     * recreate, because the old instances no longer show the list.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private BranchesFragment fragment;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the tagged fragment
        // exists by the next lines.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        fragment = (BranchesFragment) activity.getSupportFragmentManager().findFragmentByTag("stores");
    }

    private void openLoaded() {
        open();
        // The branches load in the background, so waitUntil polls until three rendered rows
        // appear.
        waitUntil("stores", () -> names().size() == 3);
    }

    /** The rows the user sees below the header, laid out as on a screen. */
    private List<View> rows() {
        RecyclerView list = fragment.recyclerView;
        List<View> rows = new ArrayList<>();
        // A list that is not VISIBLE counts as empty, so an offline or refused load reads as zero
        // rows rather than as stale children.
        if (list.getVisibility() != View.VISIBLE) return rows;
        // Robolectric runs no real layout pass, so the list is measured and laid out at a fixed
        // 1080 by 4000 px, tall enough for the header and every store row to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Starts at 1 because child 0 is the header; the first test clicks the scan button through
        // getChildAt(0).
        for (int i = 1; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) names.add(text(row, R.id.titleTextView));
        return names;
    }

    /** The stores as the stub server has them now (other tests may have rated some). */
    private static List<Branch> serverBranches() throws Exception {
        // A blocking Retrofit call on the test thread; reading the server again lets assertions
        // follow ratings that other tests may have changed.
        return ServiceGenerator.createService(BranchService.class).getBranchList().execute().body().getBranchList();
    }

    private void search(String query) {
        // Passing false only changes the text without submitting; idling the main looper runs the
        // filtering the text change posts.
        fragment.searchView.setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesListShowsEachBranchAndHeaderScanButtonOpensScanner() throws Exception {
        openLoaded();
        assertEquals(ALL, names());
        View row = rows().get(0);
        // The unfiltered list keeps server order, so the first server branch describes the first
        // row.
        Branch bakery = serverBranches().get(0);
        assertEquals("Main Street 1, 10115 Berlin", text(row, R.id.subtitleTextView));
        // Compared with a 0.05 tolerance because the bar's rating may be rounded to its step.
        assertEquals(bakery.getAverageRating(), ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.05f);
        assertEquals("(" + bakery.getRatingCount() + ")", text(row, R.id.tv_rating_count));
        // The logo loads asynchronously, so the test waits for a drawable instead of checking at
        // once.
        waitUntil("logo", () -> ((ImageView) rows().get(0).findViewById(R.id.iv_branch_logo)).getDrawable() != null);

        fragment.recyclerView.getChildAt(0).findViewById(R.id.scan_button).performClick();
        assertNotNull(nextStarted(activity, TicketScannerActivity.class));
    }

    @Test
    public void pullToRefreshLoadsWhatFailedOfflineOrWasRefused() throws Exception {
        TestSupport.setInternet(false);
        open();
        waitUntil("offline message", () -> ShadowDialog.getLatestDialog() != null);
        // With the load failed offline, rows() sees no visible list and returns zero.
        assertEquals(0, names().size());

        TestSupport.setInternet(true);
        // onRefresh is called directly because Robolectric plays no real swipe gesture.
        fragment.onRefresh();
        waitUntil("stores", () -> names().size() == 3);
        assertFalse(fragment.swipeContainer.isRefreshing());

        // the server refuses a pull: the spinner stops and the next pull loads
        TestSupport.serverFails("GET /api/organisation/branches", 200, "Please try again later.");
        // Setting the spinner first lets the assertion below prove that the failure path turned it
        // off.
        fragment.swipeContainer.setRefreshing(true);
        fragment.onRefresh();
        waitUntil("refusal", () -> fragment.tvEmptyListText.getVisibility() == View.VISIBLE);
        assertFalse(fragment.swipeContainer.isRefreshing());
        // The refusal covers only one request, since this next pull loads all three stores.
        fragment.onRefresh();
        waitUntil("stores", () -> names().size() == 3);
    }

    @Test
    public void searchMatchesNameAddressCategoryAndDescriptionAndSaysWhenNothingMatches() {
        openLoaded();
        // Upper case still matches the bakery, so the search ignores case.
        search("SUNRISE");
        assertEquals(Arrays.asList("Sunrise Bakery"), names());
        // The remaining queries match on address, category and description rather than on the
        // name.
        search("market square");
        assertEquals(Arrays.asList("Town Office"), names());
        search("hairdress");
        assertEquals(Arrays.asList("Hair Studio"), names());
        search("passports");
        assertEquals(Arrays.asList("Town Office"), names());

        search("nothing like this");
        assertEquals(View.VISIBLE, fragment.tvEmptyListText.getVisibility());
        assertTrue(fragment.tvEmptyListText.getText().toString().startsWith("No stores found."));
        // An empty query brings back the full list in server order.
        search("");
        assertEquals(ALL, names());
    }

    @Test
    public void filterAppliesCategoriesAndSortAndHeaderCountsCategories() {
        openLoaded();
        BranchFilterActivity filter = openFilter();
        RecyclerView categories = filter.findViewById(R.id.rv_branch_category);
        // Each click toggles a category, so picking Bakery and Hairdresser leaves the town office
        // out.
        clickCategory(categories, "Bakery");
        clickCategory(categories, "Hairdresser");
        filter.findViewById(R.id.btn_aZ).performClick();
        filter.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(filter.isFinishing());
        // The A to Z sort puts Hair Studio before Sunrise Bakery.
        assertEquals(Arrays.asList("Hair Studio", "Sunrise Bakery"), names());
        TextView count = activity.findViewById(R.id.tv_filter_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The header badge counts the chosen categories, here 2.
        assertEquals("2", count.getText().toString());
        // the chosen sort stays for the next search
        search("s");
        assertEquals(Arrays.asList("Hair Studio", "Sunrise Bakery"), names());

        filter = openFilter();
        categories = filter.findViewById(R.id.rv_branch_category);
        // Clicking the same categories again deselects them, so the filter becomes empty and the
        // badge is hidden below.
        clickCategory(categories, "Bakery");
        clickCategory(categories, "Hairdresser");
        filter.findViewById(R.id.btn_zA).performClick();
        filter.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no categories selected all three stores show, sorted Z to A.
        assertEquals(Arrays.asList("Town Office", "Sunrise Bakery", "Hair Studio"), names());
        assertEquals(View.GONE, count.getVisibility());
    }

    private BranchFilterActivity openFilter() {
        BranchFilterActivity filter = startFilter().get();
        // Waits until the category cells are laid out, so callers can click them straight away.
        cells(filter);
        return filter;
    }

    /** The filter screen as the stores screen opens it, while its categories may still be read. */
    private ActivityController<BranchFilterActivity> startFilter() {
        // Cleared so that peekNextStartedActivity below sees only what the filter icon starts.
        shadowOf(activity).clearNextStartedActivities();
        // the icon does nothing until the categories have loaded
        waitUntil("filter", () -> {
            // The click is repeated on each poll because the icon does nothing until the
            // categories have loaded.
            activity.findViewById(R.id.iv_filter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent intent = nextStarted(activity, BranchFilterActivity.class);
        // The intent carries the three categories the filter screen shows.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("categoryList")).size());
        // Building from the captured intent reproduces how the stores screen opens the filter
        // screen.
        return Robolectric.buildActivity(BranchFilterActivity.class, intent).setup();
    }

    /** The filter screen's category cells, once all 3 show. */
    private static RecyclerView cells(BranchFilterActivity filter) {
        RecyclerView categories = filter.findViewById(R.id.rv_branch_category);
        // Measure and layout run on every poll because the cells are only created during layout,
        // after the categories arrive.
        waitUntil("category cells", () -> {
            categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            categories.layout(0, 0, 1080, 1000);
            return categories.getChildCount() == 3;
        });
        return categories;
    }

    /** The device's background threads run the app's AsyncTask.execute work through this executor. */
    private static void setBackgroundExecutor(Executor executor) {
        // Calls AsyncTask's static setDefaultExecutor by reflection, so later AsyncTask.execute
        // calls go to the given executor.
        ReflectionHelpers.callStaticMethod(AsyncTask.class, "setDefaultExecutor", ClassParameter.from(Executor.class, executor));
    }

    @Test
    public void filterScreenReadLateOrRotatedStillApplies() throws Exception {
        openLoaded();
        List<Runnable> late = new ArrayList<>();
        // late::add queues each AsyncTask job without running it, so the filter screen's read of
        // the saved choice stays pending.
        setBackgroundExecutor(late::add);
        ActivityController<BranchFilterActivity> filter;
        try {
            filter = startFilter();
            // Apply before the saved choice is read does nothing yet
            filter.get().findViewById(R.id.btn_proceed).performClick();
            // While that read is pending, Apply leaves the filter screen open.
            assertFalse(filter.get().isFinishing());
        } finally {
            // Restored in finally so AsyncTasks run again even if an assertion above fails.
            setBackgroundExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
        // the read ends on its thread after the screen shows
        Thread reader = new Thread(() -> late.forEach(Runnable::run));
        reader.start();
        reader.join();
        cells(filter.get());

        // rotation: the filter screen and the stores screen under it are created again
        filter.recreate();
        main.recreate();
        activity = main.get();
        fragment = (BranchesFragment) activity.getSupportFragmentManager().findFragmentByTag("stores");
        waitUntil("stores", () -> names().size() == 3);
        // After rotation, choosing Bakery and applying must still reach the recreated stores list.
        clickCategory(cells(filter.get()), "Bakery");
        filter.get().findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.get().isFinishing());
        assertEquals(Arrays.asList("Sunrise Bakery"), names());
    }

    private static void clickCategory(RecyclerView categories, String name) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Every cell is a TextView; each cell whose text equals name is clicked, and the
            // looper is idled once after the loop.
            TextView cell = (TextView) categories.getChildAt(i);
            if (cell.getText().toString().equals(name)) cell.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationFixShowsDistancesAndSortsNearestFirst() throws Exception {
        openLoaded();
        assertEquals(44, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A location fix is passed straight to the fragment, which re-sorts the rows nearest
        // first.
        fragment.onLocationChanged(48.137, 11.575);
        assertEquals(Arrays.asList("Hair Studio", "Sunrise Bakery", "Town Office"), names());
        assertEquals("Distance: 562 m", text(rows().get(0), R.id.tv_distance));
        // The nearer distance is shown in metres, the farther one in kilometres with one decimal.
        assertEquals("Distance: 504.6 km", text(rows().get(1), R.id.tv_distance));

        BranchFilterActivity filter = openFilter();
        // Choosing the rating sort replaces the distance order.
        filter.findViewById(R.id.btn_rating).performClick();
        filter.findViewById(R.id.btn_proceed).performClick();
        List<String> byRating = new ArrayList<>();
        // The expected order is built from the live server data, highest average rating first,
        // because other tests may have rated stores.
        serverBranches().stream().sorted((a, b) -> Float.compare(b.getAverageRating(), a.getAverageRating()))
                .forEach(branch -> byRating.add(branch.getName()));
        assertEquals(byRating, names());
    }

    @Test
    public void storesListWhenTheLastLocationCannotBeRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted and GPS is enabled, but no last location is set, so the read
        // finds nothing and the list must still load in server order.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openLoaded();
        assertEquals(ALL, names());
    }

    @Test
    public void tappingBranchOpensItsDetail() {
        openLoaded();
        // Row 1 is the town office, which the detail screen receives as the "branch" extra.
        rows().get(1).performClick();
        Intent intent = nextStarted(activity, BranchDetailActivity.class);
        assertEquals("Town Office", ((Branch) intent.getSerializableExtra("branch")).getName());
    }
}
