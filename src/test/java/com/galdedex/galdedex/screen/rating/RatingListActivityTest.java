/*
 * Checks the branch rating list: paging page by page while the user scrolls, a retry after a
 * failed page, an error reply, and a branch with no ratings. Each test opens RatingListActivity
 * with a branch id and name, waits with TestSupport.waitUntil for the asynchronous replies, and
 * idles the main looper so the rows are laid out before they are read. The paging test first
 * fetches both pages straight from BranchService, so it knows which comments and counts to expect.
 */
package com.galdedex.galdedex.screen.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Rating;
import com.galdedex.galdedex.model.RatingResponse;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RatingListActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /**
     * Passes the same two extras the screen reads; the name is only displayed, while the id
     * selects the ratings that are fetched.
     */
    private static RatingListActivity open(String branchId, String branchName) {
        return Robolectric.buildActivity(RatingListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RatingListActivity.class).putExtra("branchId", branchId).putExtra("branchName", branchName)).setup().get();
    }

    /**
     * The qualifiers give a tall phone screen; 20 rows must still overflow it, or scrolling could
     * never reach the end and ask for page 2.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone of today
    public void pagesThroughTheRatingsAsTheUserScrolls() throws Exception {
        BranchService branches = ServiceGenerator.createService(BranchService.class);
        RatingResponse page1 = branches.getRatingsForBranch("1", 1).execute().body();
        List<Rating> page2 = branches.getRatingsForBranch("1", 2).execute().body().getRatings();
        // The count the list must reach once both pages have loaded; if page 2 were appended
        // twice, the wait below would never succeed.
        int total = page1.getRatings().size() + page2.size();
        RatingListActivity activity = open("1", "Sunrise Bakery");
        assertEquals("Sunrise Bakery", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_rating);
        // The adapter is checked for rather than the rows, since it is only set once page 1 has
        // arrived.
        TestSupport.waitUntil("page 1", () -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 holds 20 ratings.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue("the first page fills the list", list.canScrollVertically(1));
        Rating first = page1.getRatings().get(0);
        assertEquals(first.getComment(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        // The rating's value comes as a string, so it is parsed and compared with a tolerance of
        // 0.01.
        assertEquals(Float.parseFloat(first.getValue()), ((RatingBar) list.getChildAt(0).findViewById(R.id.rb_rating)).getRating(), 0.01f);

        TestSupport.setInternet(false); // page 2 fails, and the next scroll asks for it again
        // A scroll far past the end triggers the request for page 2, which fails while offline.
        list.scrollBy(0, 5000);
        TestSupport.waitUntil("the error", () -> TestSupport.dialogMessage() != null);
        TestSupport.confirmDialog();
        TestSupport.setInternet(true);
        // Scrolling up and then down again produces a fresh scroll to the end, the event that must
        // retry the failed page.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        TestSupport.waitUntil("page 2", () -> list.getAdapter().getItemCount() == total);
        // The last row is only bound once it is scrolled into view, so scrolling and idling come
        // before its holder is read.
        list.scrollToPosition(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page2.get(page2.size() - 1).getComment(), ((TextView) list.findViewHolderForAdapterPosition(total - 1).itemView
                .findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void anErrorReplyIsShownAndEndsTheLoading() {
        // Branch "99" gets an error reply, whose dialog shows status_false, and the progress bar
        // must be gone after it.
        RatingListActivity activity = open("99", "Closed Store");
        TestSupport.waitUntil("the error", () -> TestSupport.dialogMessage() != null);
        assertEquals(activity.getString(R.string.status_false), TestSupport.dialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_rating).getVisibility());
    }

    @Test
    public void aBranchWithoutRatingsShowsTheEmptyText() {
        // Branch "3" has no ratings, so the empty text replaces the list.
        RatingListActivity activity = open("3", "Hair Studio");
        TestSupport.waitUntil("the empty text", () -> activity.findViewById(R.id.tv_empty_rating).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_rating).getVisibility());
    }
}
