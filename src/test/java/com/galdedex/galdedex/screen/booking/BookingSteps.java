/*
 * Shared steps for the booking screen tests. start fills BookingSession and runs the
 * InstantInfoRequest as a branch's booking button would, turning whichever routing callback fires
 * into the intent of the first booking screen. The other helpers open activities, click, drain the
 * main looper, and wait for started activities or dialogs. Tests chain screens by passing each
 * returned intent into open.
 */
package com.galdedex.galdedex.screen.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.ServiceCategory;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.chooseService.ChooseServiceActivity;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import callbacks.InstantInfoCallback;
import session.BookingSession;
import session.InstantInfoRequest;

/** Steps the booking screens' tests share. */
public final class BookingSteps {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private BookingSteps() {
    }

    /**
     * BranchDetailActivity's part when a booking button is tapped (its saveBookingSession and
     * InstantInfoCallback): returns the intent of the booking's first screen.
     */
    public static Intent start(String branchId, String title, String queueId, int ticketType) {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing first keeps values from an earlier booking out of this one. Branch and queue
        // are then set before the request runs.
        BookingSession.clear();
        BookingSession.setBranchId(branchId);
        BookingSession.setBranchName(title);
        BookingSession.setQueueId(queueId);
        // A one-element array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        new InstantInfoRequest().request(queueId, ticketType, app, new InstantInfoCallback() {
            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onInstantInfoLoaded(InstantInfoResponse response) {
                // Instant info goes straight to the summary, carrying the ticket type and the
                // loaded response.
                next[0] = new Intent(app, SummaryActivity.class).putExtra("ticketType", ticketType)
                        .putExtra("InstantInfoResponse", response);
            }

            @Override
            public void onContinue() {
                // Continuing leads to the date screen with no extras; what it needs comes from
                // BookingSession.
                next[0] = new Intent(app, DateChooseActivity.class);
            }

            @Override
            public void onServiceSelected(ArrayList<ServiceCategory> categories, int serviceType) {
                // Service selection opens ChooseServiceActivity with the categories under the
                // "selectedQueueId" key.
                next[0] = new Intent(app, ChooseServiceActivity.class).putExtra("ticketType", ticketType)
                        .putExtra("selectedQueueId", categories).putExtra("serviceType", serviceType);
            }
        });
        // Only the three routing callbacks set next[0], so onLoadFinished alone does not end the
        // wait.
        TestSupport.waitUntil("the booking's first screen", () -> next[0] != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; the following idle then runs
        // what the screen posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the next screen the activity starts. */
    public static Intent next(Activity activity) {
        // peekNextStartedActivity leaves the intent in place while waiting; getNextStartedActivity
        // then takes it, so the next call sees the following start.
        TestSupport.waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click runs the handlers and posts the click triggered before the test
        // looks at the result.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first time slot once the day's times are shown; returns the next screen's intent. */
    public static Intent pickFirstTime(DateChooseActivity screen) {
        RecyclerView times = screen.findViewById(R.id.rv_time);
        // Both conditions are needed: the list must have rows and also be visible before its first
        // slot is tapped.
        TestSupport.waitUntil("the times", () -> times.getChildCount() > 0 && times.getVisibility() == View.VISIBLE);
        click(times.getChildAt(0));
        // Can be null when the screen acts on the time without starting an activity, as when a
        // ticket is moved.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The dialog now showing. */
    public static AlertDialog dialog() {
        // getLatestDialog may be null or an earlier, dismissed dialog, hence the isShowing check.
        // The cast assumes an AlertDialog.
        TestSupport.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog now showing; taps its OK. */
    public static String confirmDialog() {
        TestSupport.waitUntil("a dialog", () -> TestSupport.dialogMessage() != null);
        // The message is read before TestSupport.confirmDialog taps OK.
        String message = TestSupport.dialogMessage();
        TestSupport.confirmDialog();
        return message;
    }
}
