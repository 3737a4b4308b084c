/*
 * Exercises the messages tab of MainActivity. Pushes sent through
 * MyFirebaseMessagingServiceTest.push become rows, newest first; tapping one opens a ticket or
 * rating screen, and rows can be swiped away one at a time or cleared all at once, with the list
 * kept in Paper under "myMessages". openMessagesTab builds the activity, switches to the tab and
 * waits for the expected row count, storing the tab view and list that the text and click helpers
 * read. The two-argument overload first pushes an older and a newer message with the given
 * actions.
 */
package com.galdedex.galdedex.screen.main.fragments;

import static com.galdedex.galdedex.extras.MyFirebaseMessagingServiceTest.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.MyMessage;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View tab;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private void openMessagesTab(int rows) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.menu_my_messages).performClick();
        tab = activity.getSupportFragmentManager().findFragmentByTag("myMessages").getView();
        list = tab.findViewById(R.id.rv_messages);
        // Messages are read asynchronously, so the wait ends once the list has exactly the
        // requested number of children.
        TestSupport.waitUntil(rows + " rows", () -> list.getChildCount() == rows);
    }

    /** Two pushes, the "OLDMSG" one a minute before the "NEWMSG" one, then the tab. */
    private void openMessagesTab(String olderAction, String newerAction) {
        // Push times are in epoch seconds, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        push("OLDMSG", "Older", olderAction, now - 60);
        push("NEWMSG", "Newer", newerAction, now);
        openMessagesTab(2);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextScreen(Class<?> screen) {
        Intent next;
        do {
            // Started activities of other classes are discarded until one for screen turns up.
            next = shadowOf(activity).getNextStartedActivity();
        } while (!new ComponentName(activity, screen).equals(next.getComponent()));
        return next;
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsMessagesNewestFirstWithTheirTime() {
        long now = System.currentTimeMillis() / 1000;
        // Pushed three days and two hours ago, matching the "3 days ago" and "2 hours ago" labels
        // checked below.
        push("MSGOLD", "Older", "0", now - 3 * 86400);
        push("MSGNEW", "Newer", "0", now - 7200);
        openMessagesTab(2);

        assertEquals("Newer", text(0, R.id.tv_message));
        assertEquals("2 hours ago", text(0, R.id.tv_created_time));
        assertEquals("Older", text(1, R.id.tv_message));
        assertEquals("3 days ago", text(1, R.id.tv_created_time));
        // The clear icon shows as long as there are messages.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearButton).getVisibility());

        // A push arriving while the tab is open appears at the top without reopening.
        push("MSGNOW", "Newest", "0", now);
        TestSupport.waitUntil("three rows", () -> list.getChildCount() == 3);
        assertEquals("Newest", text(0, R.id.tv_message));
    }

    @Test
    public void emptyListSaysSoAndLeadsToTheStores() {
        openMessagesTab(0);
        View info = tab.findViewById(R.id.info_container);
        TestSupport.waitUntil("empty state", () -> info.getVisibility() == View.VISIBLE);
        assertEquals("No messages", ((TextView) tab.findViewById(R.id.infoTitle)).getText().toString());

        // The empty state's button switches the bottom navigation to item 0, the stores tab.
        click(tab.findViewById(R.id.btn_goto_store));
        assertEquals(0, ((BottomNavigationViewEx) activity.findViewById(R.id.bottomNav)).getCurrentItem());
        assertEquals("Stores", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void tappingAMessageOpensItsTicketOrItsRating() {
        // The newer message gets action "1" and the older one "2"; the taps below show that "1"
        // opens the ticket detail and "2" opens the rating screen.
        openMessagesTab("2", "1");

        click(list.getChildAt(0).findViewById(R.id.row_front));
        Intent detail = nextScreen(TicketDetailActivity.class);
        // The opened ticket carries the push's code as its hash code, in the "branch" extra.
        assertEquals("NEWMSG", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());

        // Pausing and resuming in between stands for coming back from the opened screen before the
        // second tap.
        controller.pause().resume();
        click(list.getChildAt(1).findViewById(R.id.row_front));
        Intent rating = nextScreen(CreateRatingActivity.class);
        assertEquals("OLDMSG", ((Ticket) rating.getSerializableExtra("branch")).getHashCode());
    }

    @Test
    public void swipeDeletesOneAndTheClearIconDeletesAll() {
        openMessagesTab("0", "0");

        View row = list.getChildAt(0);
        // The swipe starts 5 px inside the right edge and ends at x = 5, far enough to open the
        // row fully.
        int right = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        int[][] swipe = {{MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_MOVE, right - 40},
                {MotionEvent.ACTION_MOVE, 5}, {MotionEvent.ACTION_UP, 5}};
        for (int[] step : swipe) {
            // The events are 50 ms apart at y = 20: a down, a short move, a long move to the left,
            // then an up.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, step[0], step[1], 20, 0));
        }
        // A second of idle time lets the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View delete = row.findViewById(R.id.row_back);
        // Opened, the front view sits shifted left by exactly the width of the delete view behind
        // it.
        assertEquals(-delete.getWidth(), row.findViewById(R.id.row_front).getTranslationX(), 0.5);
        click(delete);
        TestSupport.waitUntil("one row", () -> list.getChildCount() == 1);
        assertEquals("Older", text(0, R.id.tv_message));
        assertEquals("The message was deleted.", dialogText());
        // The deletion is also written to storage, leaving one stored message.
        ArrayList<MyMessage> stored = Paper.book().read("myMessages");
        assertEquals(1, stored.size());

        click(activity.findViewById(R.id.clearButton));
        // Clearing everything asks for confirmation first; the positive button confirms.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("All messages were deleted.", dialogText());
        assertEquals(0, ((ArrayList<?>) Paper.book().read("myMessages")).size());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.info_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clearButton).getVisibility());
    }
}
