/*
 * Drives the ticket detail screen against the server through TicketService and TestSupport: live
 * updates over the screen's socket, a ticket seen without a live connection, cancelling in its
 * various outcomes, rating, the contact icons, the check-in countdown of a GO ticket, and telling
 * the tickets tab to reload on close. Each test resets the device, clears the static
 * ticketListener and hands the screen a push token, then opens TicketDetailActivity with the
 * extras the tickets tab uses. Server state is changed directly, for example by cancelling through
 * cancelAtServer, to see the open screen react. tearDown destroys the screen unless a test has
 * already done so, which closes its socket.
 */
package com.galdedex.galdedex.screen.ticketDetail;

import static com.galdedex.galdedex.TestSupport.confirmDialog;
import static com.galdedex.galdedex.TestSupport.dialogMessage;
import static com.galdedex.galdedex.TestSupport.listedTicket;
import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.extras.MyFirebaseMessagingService;
import com.google.android.material.textfield.TextInputLayout;
import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;
import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    /**
     * Kept so tearDown can destroy the screen through its lifecycle; open sets it together with
     * activity.
     */
    private ActivityController<TicketDetailActivity> controller;
    private TicketDetailActivity activity;

    /** A fresh device that has its push token; no screen left as the ticket screen's opener. */
    @Before
    public void setUp() {
        TestSupport.freshDevice();
        TicketDetailActivity.ticketListener = null;
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-12");
    }

    /** Closes the screen, and with it its socket. */
    @After
    public void tearDown() {
        // The guard stops a second destroy after a test that destroyed the screen itself.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the ticket as the tickets tab does. */
    private void open(Ticket ticket, boolean valid) {
        // The ticket travels under "branch"; "isValidTicket" false opens it without a live
        // connection.
        open(new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class)
                .putExtra("branch", ticket).putExtra("isValidTicket", valid).putExtra("isLocaleTicket", ticket.isLocal()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A text of the dialog's own layout. */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The full Town Office's QR code, replayed for its queue outside: a GO ticket that needs check-in. */
    private static Ticket goTicketOutside() throws Exception {
        // Books through the queue-entry call with an inside and an outside row and for_outside
        // set, which yields a GO ticket placed outside that must check in.
        BookingResponse entered = ServiceGenerator.createService(TicketService.class).bookEnterTicket(new FormBody.Builder()
                .add("branch_id", "2").add("code", "TOWNHALL").add("inside", "21").add("outside", "22")
                .add("for_outside", "1").build()).execute().body();
        return listedTicket(entered.getHashcode());
    }

    /**
     * Works outside the screen and asserts success, so a test can change server state under an
     * open socket.
     */
    private static void cancelAtServer(String hash) throws Exception {
        assertTrue(ServiceGenerator.createService(TicketService.class)
                .cancelTicket(new FormBody.Builder().add("hashcode", hash).build()).execute().body().isSuccess());
    }

    @Test
    public void liveTicketShowsEachUpdate() throws Exception {
        // Booked first so that it stands ahead of the ticket under test; cancelling it later must
        // lower the count by one.
        String ahead = TestSupport.bookInstant();
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        // peopleBefore is a string, so it is parsed to compute the expected texts.
        int before = Integer.parseInt(ticket.getPeopleBefore());
        open(ticket, true);
        waitUntil("the ticket's update", () -> text(R.id.tv_person_before).equals(String.valueOf(before)));
        assertEquals("Sunrise Bakery - Counter", text(R.id.tv_ticket_title));
        assertEquals("Ticket of " + ticket.getFormattedDate(), text(R.id.tv_ticket_date));
        assertEquals(ticket.getNumber(), text(R.id.tv_ticket_time));
        // The wait shows five minutes per person ahead, e.g. 3 people before gives "15 min".
        assertEquals(before * 5 + " min", text(R.id.tv_ticket_number));
        assertTrue(text(R.id.tv_ticket_time_below).matches("\\d\\d:\\d\\d o'clock"));
        ViewGroup panel = activity.findViewById(R.id.service_container);
        // Clicking the service panel's first child expands the list of booked services.
        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView services = activity.findViewById(R.id.rv_ticket_services);
        assertEquals("2 X Bread loaf", ((TextView) services.getChildAt(0).findViewById(R.id.tv_service_content)).getText().toString());
        // Opening the ticket stores it at the head of "localTickets" in Paper.
        List<Ticket> kept = Paper.book().read("localTickets", new ArrayList<>());
        assertEquals(ticket.getHashCode(), kept.get(0).getHashCode());

        // The cancel reaches the screen only through its live connection, since nothing is
        // reopened.
        cancelAtServer(ahead);
        waitUntil("the next update", () -> text(R.id.tv_person_before).equals(String.valueOf(before - 1)));
    }

    @Test
    public void withoutLiveConnectionShowsPassedTicket() throws Exception {
        String hash = TestSupport.bookInstant();
        cancelAtServer(hash);
        // Without a live connection the screen must still show the cancelled state from the ticket
        // it was given.
        open(listedTicket(hash), false);
        assertEquals("Sunrise Bakery - Counter", text(R.id.tv_ticket_title));
        assertEquals("This ticket was cancelled.", text(R.id.tv_empty_msg));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.service_container).getVisibility());
    }

    @Test
    public void cancelAsksThenCancelsAtServerAndCloses() throws Exception {
        // Signing in as the account that books the ticket lets the cancel be authorised.
        TestSupport.signIn("ben@example.com", "ben-pass12");
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        open(ticket, true);
        waitUntil("the cancel button", () -> activity.findViewById(R.id.btn_cancel_ticket).isEnabled());
        click(R.id.btn_cancel_ticket);
        assertEquals("Do you really want to cancel ticket " + ticket.getNumber() + "?", dialogText(R.id.tv_message));
        confirmDialog();
        waitUntil("the screen to close", activity::isFinishing);
        // Status "3" is what the server lists after the cancel, and the ticket is removed from the
        // stored "localTickets".
        assertEquals("3", listedTicket(ticket.getHashCode()).getStatus());
        assertTrue(Paper.book().read("localTickets", new ArrayList<Ticket>()).isEmpty());
    }

    @Test
    public void decliningTheCancelConfirmationClosesTheScreenAndKeepsTheTicket() throws Exception {
        TestSupport.signIn("ben@example.com", "ben-pass12");
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        open(ticket, true);
        waitUntil("the cancel button", () -> activity.findViewById(R.id.btn_cancel_ticket).isEnabled());
        click(R.id.btn_cancel_ticket);
        // button2 is the dialog's negative button; declining still closes the screen but leaves
        // the ticket's status unchanged.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        waitUntil("the screen to close", activity::isFinishing);
        assertEquals(ticket.getStatus(), listedTicket(ticket.getHashCode()).getStatus());
    }

    @Test
    public void cancelRefusedByServerShowsItsMessage() throws Exception {
        TestSupport.signIn("ben@example.com", "ben-pass12");
        String hash = TestSupport.bookInstant();
        open(listedTicket(hash), true);
        waitUntil("the cancel button", () -> activity.findViewById(R.id.btn_cancel_ticket).isEnabled());
        // The cancel at the server comes first, so the screen's own cancel below must meet the
        // server's refusal and show its message.
        cancelAtServer(hash);
        waitUntil("the cancelled state", () -> text(R.id.tv_empty_msg).equals("This ticket was cancelled."));
        click(R.id.btn_cancel_ticket);
        confirmDialog();
        waitUntil("the server's refusal", () -> "This ticket can not be cancelled.".equals(dialogMessage()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOfAnotherAccountsTicketSaysItFailedAndStays() throws Exception {
        TestSupport.signIn("ben@example.com", "ben-pass12");
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        // The ticket is booked by one account and cancelled while another is signed in, so the
        // server refuses and the screen stays open.
        TestSupport.signIn("anna@example.com", "anna-pass1");
        open(ticket, true);
        waitUntil("the cancel button", () -> activity.findViewById(R.id.btn_cancel_ticket).isEnabled());
        click(R.id.btn_cancel_ticket);
        confirmDialog();
        waitUntil("the failure", () -> activity.getString(R.string.status_false).equals(dialogMessage()));
        assertFalse(activity.isFinishing());
        assertEquals(ticket.getStatus(), listedTicket(ticket.getHashCode()).getStatus());
    }

    @Test
    public void unknownTicketIsNotAvailableAndCloses() {
        // A ticket carrying only a hash the server does not know.
        Ticket linked = new Ticket();
        linked.setHashCode("NOSUCH");
        open(new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class)
                .putExtra("branch", linked).putExtra("isValidTicket", true).putExtra("isLocaleTicket", true));
        waitUntil("the refusal", () -> "This ticket is not available.".equals(dialogMessage()));
        confirmDialog();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelWhenLoggedOutLeadsToLogin() throws Exception {
        // With no one signed in, cancelling asks to log in instead of sending anything.
        open(listedTicket(TestSupport.bookInstant()), true);
        waitUntil("the cancel button", () -> activity.findViewById(R.id.btn_cancel_ticket).isEnabled());
        click(R.id.btn_cancel_ticket);
        assertEquals("Please log in to cancel this ticket.", dialogMessage());
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateSendsStarsAndTextThenTellsThisScreen() throws Exception {
        Ticket ticket = goTicketOutside();
        // Checking the ticket in at the outside row it was booked for is what the test needs
        // before the rate button becomes enabled.
        assertTrue(ServiceGenerator.createService(TicketService.class).checkInTicket(new FormBody.Builder().add("branch_id", "2")
                .add("code", "TOWNHALL").add("row_id", "22").add("ticket_id", ticket.getId()).build()).execute().body().isSuccess());
        open(ticket, true);
        waitUntil("the rate button", () -> activity.findViewById(R.id.btn_rate_ticket).isEnabled());
        click(R.id.btn_rate_ticket);
        // Built from the intent the detail screen started, so the rating screen gets exactly the
        // extras the detail screen sent.
        CreateRatingActivity rating = Robolectric.buildActivity(CreateRatingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((RatingBar) rating.findViewById(R.id.rb_rate)).setRating(3);
        ((TextInputLayout) rating.findViewById(R.id.text_input_desc)).getEditText().setText("Quick check-in");
        rating.findViewById(R.id.btn_send).performClick();
        waitUntil("the confirmation", () -> "Thank you for your rating!".equals(dialogMessage()));
        confirmDialog();
        assertTrue(rating.isFinishing());
        // Confirming the thanks closes both the rating screen and the ticket screen, and the
        // server then lists the ticket as rated.
        assertTrue(activity.isFinishing());
        assertTrue(listedTicket(ticket.getHashCode()).isRated());
    }

    @Test
    public void contactIconsOpenDialerMailAndMaps() throws Exception {
        open(listedTicket(TestSupport.bookInstant()), true);
        waitUntil("the ticket's update", () -> text(R.id.tv_ticket_title).length() > 0);
        click(R.id.iv_phone);
        // Each icon starts an intent whose data is a tel, mailto or geo URI built from the
        // branch's contact details.
        assertEquals("tel:+49301234567", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.iv_email);
        assertEquals("mailto:bakery@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.iv_location);
        // The address goes into the geo query percent-encoded: spaces become %20 and the comma
        // becomes %2C.
        assertEquals("geo:0,0?q=Main%20Street%201%2C%2010115%20Berlin", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void goTicketCountsDownItsCheckInAndOpensScanner() throws Exception {
        Ticket ticket = goTicketOutside();
        open(ticket, true);
        // For a GO ticket outside, the screen shows the check-in timer in the fragment tagged
        // "ConfirmDialogFragment".
        waitUntil("the check-in timer", () -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment") != null);
        // Advancing the main looper's clock makes the timer tick; the text has the form minutes, "
        // : ", two-digit seconds, " min".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = dialogText(R.id.tv_waiting_time);
        assertTrue(first, first.matches("\\d+ : \\d\\d min"));
        // Three more seconds must change the shown time, which proves the countdown is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(first.equals(dialogText(R.id.tv_waiting_time)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check_in).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The check-in button opens the scanner and passes the ticket's id under
        // "checkInTicketId".
        assertEquals(ticket.getId(), scanner.getStringExtra("checkInTicketId"));
    }

    @Test
    public void missedCheckInSaysSo() throws Exception {
        // The server lists the ticket under this hash as past its check-in time.
        open(listedTicket("GOLATE"), true);
        waitUntil("the ticket's update", () -> text(R.id.tv_empty_msg).length() > 0);
        assertEquals("The time to check in has passed.", text(R.id.tv_empty_msg));
    }

    @Test
    public void closeTellsOpenerToReload() throws Exception {
        String hash = TestSupport.bookInstant();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.menu_tickets).performClick();
        RecyclerView list = main.get().findViewById(R.id.rv_tickets);
        // The tickets tab has no adapter yet, so an adapter appearing later can only come from the
        // reload.
        assertNull(list.getAdapter());
        // The ticket is opened from a link given to MainActivity, which starts the detail screen
        // with its own extras.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://queue.example/t/" + hash)));
        open(TestSupport.nextStarted(main.get(), TicketDetailActivity.class));
        waitUntil("the ticket's update", () -> text(R.id.tv_ticket_title).length() > 0);
        click(R.id.ib_close_ticket);
        assertTrue(activity.isFinishing());
        // The detail screen is destroyed here so the tab's reload can be awaited; tearDown then
        // skips it because the screen is already destroyed.
        controller.pause().stop().destroy();
        waitUntil("the tickets tab to reload", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The main screen is destroyed by hand because tearDown only handles the detail screen.
        main.pause().stop().destroy();
    }
}
