/*
 * Exercises the branch detail screen under Robolectric and reads its views and the intents it
 * starts. Most tests open it with a branch fetched synchronously through the branch service, as
 * the store list would pass it; one test opens it from view links instead. The open helper waits
 * for the selected-queue label to fill before handing the screen back, and the click helper idles
 * the main looper so work posted by a click runs before any assertion. Booking tests also check
 * the static values left in BookingSession, and the branch field lets rating assertions compare
 * against the fetched data.
 */
package com.galdedex.galdedex.screen.branchDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.ServiceCategory;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.chooseService.ChooseServiceActivity;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;
import com.galdedex.galdedex.screen.rating.RatingListActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import session.BookingSession;

@RunWith(RobolectricTestRunner.class)
public class BranchDetailActivityTest {

    /**
     * Set by every call to open; the rating assertions compare the screen with this fetched branch
     * rather than with fixed numbers.
     */
    private Branch branch;

    @Before
    public void setUp() {
        // Runs before every test, because tests here change shared state such as BookingSession
        // and the internet switch, and each must start from freshDevice's baseline.
        TestSupport.freshDevice();
    }

    /** Opens the screen as the store list does: the branch from the server in the "branch" extra. */
    private BranchDetailActivity open(String branchId, String selectedQueueId) throws Exception {
        // execute() runs the Retrofit call on the test thread, so the branch is ready before the
        // intent is built; a failed call leaves body() null and the test fails with a
        // NullPointerException.
        branch = ServiceGenerator.createService(BranchService.class).getBranch(branchId).execute().body().getBranch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchDetailActivity.class).putExtra("branch", branch);
        // Without this extra the screen picks its own default queue, which for branch 1 is
        // Counter; passing "12" selects Catering instead.
        if (selectedQueueId != null) intent.putExtra("selectedQueueId", selectedQueueId);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners are attached.
        BranchDetailActivity activity = Robolectric.buildActivity(BranchDetailActivity.class, intent).setup().get();
        TextView queue = activity.findViewById(R.id.tv_selected_queue);
        // The label stays empty until the queues arrive after setup returns, so non-empty text is
        // the sign that the screen is ready for assertions.
        TestSupport.waitUntil("the queues", () -> queue.getText().length() > 0);
        return activity;
    }

    private static String text(BranchDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // performClick only runs the listener; work it posts, such as showing a dialog or starting
        // a screen, runs when the looper is idled below.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(BranchDetailActivity activity) {
        // Booking starts the next screen only after background work, so this polls; peek leaves
        // the intent queued, and getNextStartedActivity then takes it off the queue.
        TestSupport.waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView queuePicker(BranchDetailActivity activity) {
        // The container opens an AlertDialog whose list holds one row per queue, with the current
        // queue checked.
        click(activity.findViewById(R.id.select_queue_container));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void showsTheBranchWithItsDescriptionAndInfoGrid() throws Exception {
        BranchDetailActivity activity = open("1", null);

        assertEquals("Sunrise Bakery", text(activity, R.id.tv_branch_name));
        assertEquals("Main Street 1, 10115 Berlin", text(activity, R.id.tv_address));
        assertEquals(branch.getAverageRating(), ((RatingBar) activity.findViewById(R.id.ratingBar_detail)).getRating(), 0.1f);
        assertEquals("(" + branch.getRatingCount() + ")", text(activity, R.id.tv_rating_count_detail));
        TextView description = activity.findViewById(R.id.tv_desc_short);
        assertEquals("Fresh bread every morning.", description.getText().toString().trim());
        // The short description starts clamped to three lines; each click toggles between 3 and
        // Integer.MAX_VALUE, and the second click restores the clamp.
        assertEquals(3, description.getMaxLines());
        click(description);
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        click(description);
        assertEquals(3, description.getMaxLines());

        RecyclerView grid = activity.findViewById(R.id.rv_branch_info);
        // getChildCount counts only the cells laid out, so all seven must fit on screen, in this
        // order, for the index-based checks here and in the next test.
        String[] titles = {"E-mail", "Phone", "Fax", "Website", "Facebook", "Directions", "Opening hours"};
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Cell 6 is Opening hours; each line of the hours, the last one included, ends with a
        // newline.
        assertEquals("Mon-Fri 08:00-17:00\nSat 08:00-12:00\n",
                ((TextView) grid.getChildAt(6).findViewById(R.id.tv_content)).getText().toString());
        ImageView logo = activity.findViewById(R.id.iv_logo);
        // The logo loads asynchronously; every check moves the main looper clock on by 100 ms so
        // that delayed deliveries get a chance to run.
        TestSupport.waitUntil("the logo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in batches
            return logo.getDrawable() != null;
        });
    }

    @Test
    public void infoCellsOpenMailDialerBrowserAndMaps() throws Exception {
        BranchDetailActivity activity = open("1", null);
        RecyclerView grid = activity.findViewById(R.id.rv_branch_info);
        // Entry i is the action and the start of the data expected from cell i; null marks a cell
        // that starts nothing, here Fax and Opening hours. Using startsWith lets the geo URI carry
        // more after 52.52.
        String[] expected = {Intent.ACTION_SENDTO + " mailto:bakery@example.com", Intent.ACTION_DIAL + " tel:+49301234567",
                null, Intent.ACTION_VIEW + " https://bakery.example", Intent.ACTION_VIEW + " https://facebook.example/sunrise",
                Intent.ACTION_VIEW + " geo:52.52", null};
        for (int i = 0; i < expected.length; i++) {
            click(grid.getChildAt(i));
            // getNextStartedActivity removes the intent it returns, so each cell is checked only
            // against what its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (expected[i] == null) {
                assertNull(started);
            } else {
                // The expected string serves as the failure message, so a failure names the cell
                // that went wrong.
                assertTrue(expected[i], (started.getAction() + " " + started.getData()).startsWith(expected[i]));
            }
        }
    }

    @Test
    public void firstOrNamedQueueIsPreselectedAndThePickerSwitchesIt() throws Exception {
        BranchDetailActivity activity = open("1", null);
        // Counter is the first queue, at picker position 0, and it is open, so both booking
        // buttons are shown and enabled.
        assertEquals("Counter", text(activity, R.id.tv_selected_queue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.booking_container).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_book_instant).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_book_appointment).isEnabled());

        ListView picker = queuePicker(activity);
        assertEquals(2, picker.getCount());
        assertEquals(0, picker.getCheckedItemPosition());
        // Position 1 is Catering. It is closed, so the booking container hides and the queue's
        // closed text is shown in its place.
        shadowOf(picker).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Catering", text(activity, R.id.tv_selected_queue));
        assertEquals(View.GONE, activity.findViewById(R.id.booking_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_close_info_text).getVisibility());
        assertEquals("Catering is closed until next week.", text(activity, R.id.tv_close_info_text));

        // Queue id 12 maps to Catering, so it is preselected, its closed text shows, and the
        // picker checks position 1.
        activity = open("1", "12");
        assertEquals("Catering", text(activity, R.id.tv_selected_queue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_close_info_text).getVisibility());
        assertEquals(1, queuePicker(activity).getCheckedItemPosition());
    }

    @Test
    public void aSingleQueueLocksThePickerAndEachFlagItsButton() throws Exception {
        // Branch 3 has the single queue Haircut. The picker container is disabled, and only the
        // appointment button is enabled, following that queue's booking flags.
        BranchDetailActivity activity = open("3", null);
        assertEquals("Haircut", text(activity, R.id.tv_selected_queue));
        assertFalse(activity.findViewById(R.id.select_queue_container).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_book_instant).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_book_appointment).isEnabled());
    }

    @Test
    public void bookingGoesOnToServicesDateOrSummary() throws Exception {
        // Instant booking on branch 1's Counter queue goes to service choice with ticketType 0 and
        // serviceType 1. The service categories travel under the key "selectedQueueId", and the
        // first one is Bread.
        BranchDetailActivity activity = open("1", null);
        click(activity.findViewById(R.id.btn_book_instant));
        Intent services = nextStarted(activity);
        assertEquals(ChooseServiceActivity.class.getName(), services.getComponent().getClassName());
        assertEquals(0, services.getIntExtra("ticketType", -1));
        assertEquals(1, services.getIntExtra("serviceType", -1));
        assertEquals("Bread", ((ArrayList<ServiceCategory>) services.getSerializableExtra("selectedQueueId")).get(0).getCaption());
        // Before starting the next screen, the detail screen stores the branch id, the name joined
        // as "branch - queue", and the queue id 11 in BookingSession.
        assertEquals("1", BookingSession.getBranchId());
        assertEquals("Sunrise Bakery - Counter", BookingSession.getBranchName());
        assertEquals("11", BookingSession.getQueueId());

        // On branch 2 the appointment button goes to date choice with queue 21. The instant button
        // skips service choice and goes straight to the summary, carrying an InstantInfoResponse
        // whose next number starts with R.
        activity = open("2", null);
        click(activity.findViewById(R.id.btn_book_appointment));
        assertEquals(DateChooseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("21", BookingSession.getQueueId());
        click(activity.findViewById(R.id.btn_book_instant));
        Intent summary = nextStarted(activity);
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(0, summary.getIntExtra("ticketType", -1));
        assertEquals("R", ((InstantInfoResponse) summary.getSerializableExtra("InstantInfoResponse"))
                .getNextAvailableNumber().substring(0, 1));
    }

    @Test
    public void offlineBookingShowsTheErrorAndFreesTheButton() throws Exception {
        BranchDetailActivity activity = open("2", null);
        // The internet is switched off after open, so the branch and its queues still load; only
        // the booking request made by the click fails.
        TestSupport.setInternet(false);
        click(activity.findViewById(R.id.btn_book_instant));
        TestSupport.waitUntil("the error", () -> TestSupport.dialogMessage() != null);
        assertEquals(activity.getString(R.string.error_offline), TestSupport.dialogMessage());
        // After the failure the button is enabled again and the progress bar is hidden, so the
        // user can retry; no screen is started.
        assertTrue(activity.findViewById(R.id.btn_book_instant).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_detail).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBranchLinkOpensTheBranchById() {
        // Only a view link is given, with branch_id=3 as a query parameter, so the screen has to
        // fetch the branch itself before the name and queue appear.
        ActivityController<BranchDetailActivity> controller = Robolectric.buildActivity(BranchDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://queue.example/api/ticket/go?branch_id=3"))).setup();
        BranchDetailActivity activity = controller.get();
        TestSupport.waitUntil("the branch", () -> text(activity, R.id.tv_branch_name).equals("Hair Studio"));
        TestSupport.waitUntil("its queue", () -> text(activity, R.id.tv_selected_queue).equals("Haircut"));

        // newIntent delivers a second link to the living activity; here the id comes in the path
        // form /branch/2 and replaces the shown branch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://queue.example/branch/2")));
        TestSupport.waitUntil("the linked branch", () -> text(activity, R.id.tv_branch_name).equals("Town Office"));

        // An id the server does not know, 99, ends in a dialog rather than a loaded branch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://queue.example/branch/99")));
        TestSupport.waitUntil("the refusal", () -> TestSupport.dialogMessage() != null);
        assertEquals("This store does not exist.", TestSupport.dialogMessage());
    }

    @Test
    public void tappingTheRatingOpensTheBranchRatings() throws Exception {
        BranchDetailActivity activity = open("1", null);
        // The rating area opens the rating list with the id and name of the branch on show.
        click(activity.findViewById(R.id.rating_container));
        Intent ratings = shadowOf(activity).getNextStartedActivity();
        assertEquals(RatingListActivity.class.getName(), ratings.getComponent().getClassName());
        assertEquals("1", ratings.getStringExtra("branchId"));
        assertEquals("Sunrise Bakery", ratings.getStringExtra("branchName"));
    }
}
