/*
 * Drives the tickets tab of MainActivity against the stub server. Tickets come from the signed-in
 * account on the server and from guest tickets kept on the device under "localTickets". Each test
 * creates its data through the real services first: newAccount registers and signs in a random
 * user, bookAppointment and bookInstant book through BookingService, and keep stores a guest
 * ticket. openTab then builds the activity, switches to the tab, and settle waits until the
 * progress bar is gone. Rows are read by adapter position, with 0 as the info header and later
 * positions as tickets; @Config sets a tall screen so the looked-up rows are bound.
 */
package com.galdedex.galdedex.screen.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.extras.MyFirebaseMessagingService;
import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.BookingService;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;
import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class TicketsFragmentTest {

    private MainActivity activity;
    private TicketsFragment tab;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    @Test
    public void listsAccountAndKeptTicketsEachInItsOrder() throws Exception {
        // A guest appointment kept only on the device, alongside the tickets of the server-side
        // account signed in next.
        keep(bookAppointment(null).getHashcode());
        TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        assertEquals("Your current tickets", text(row(0), R.id.tv_info));
        // The kept guest ticket shows the verify-booking text instead of a store and number; the
        // account's valid ticket follows.
        assertEquals(Arrays.asList(activity.getString(R.string.verify_booking), "Sunrise Bakery 10:00"), rows());
        click(R.id.rb_expired);
        assertEquals("Your expired tickets", text(row(0), R.id.tv_info));
        // The expired list holds the account's two past tickets; the header text changes with the
        // list.
        assertEquals(Arrays.asList("Hair Studio 09:00*", "Sunrise Bakery A007"), rows());
    }

    @Test
    public void loggedOutWithoutKeptTicketsSaysSo() {
        openTab();
        assertEquals(activity.getString(R.string.not_login_ticket_msg), TestSupport.dialogMessage());
        assertEquals(View.VISIBLE, tab.infoContainer.getVisibility());
        assertEquals(activity.getString(R.string.no_tickets_title), tab.infoTitle.getText().toString());
    }

    @Test
    public void switchesBetweenListsAndReloadsOnPull() throws Exception {
        String token = newAccount();
        bookAppointment(token);
        openTab();
        // rows() skips the header, so one row is the single appointment just booked.
        assertEquals(1, rows().size());
        click(R.id.rb_expired);
        assertEquals(activity.getString(R.string.no_expired_ticket_title), tab.infoTitle.getText().toString());
        click(R.id.rb_valid);
        assertEquals(1, rows().size());

        bookAppointment(token);
        pullDown();
        // The adapter count includes the header, so 3 means both bookings have loaded.
        TestSupport.waitUntil("the reload", () -> tab.recyclerView.getAdapter().getItemCount() == 3);
    }

    @Test
    public void showsTheServersRefusalOrErrorAndLoadsAgainAfter() throws Exception {
        bookAppointment(newAccount());
        // A 500 with a message shows that message; the 200 refusal below shows its own message
        // too.
        TestSupport.serverFails("GET /api/user/ticketlist", 500, "The ticket service is down.");
        openTab();
        assertEquals("The ticket service is down.", TestSupport.dialogMessage());

        TestSupport.serverFails("GET /api/user/ticketlist", 200, "Please try again later.");
        reopenTab();
        assertEquals("Please try again later.", TestSupport.dialogMessage());
        // Each failure applies once, so the third open loads the ticket.
        reopenTab();
        assertEquals(1, rows().size());
    }

    @Test
    public void opensTodaysTicketOnceWhenTheTabFirstLoads() throws Exception {
        // The static flag is set as in a fresh process, which enables the one-time opening of
        // today's ticket.
        MainActivity.isActive = true; // as in a new process
        String token = newAccount();
        // An instant ticket counts as today's, so the first load opens its detail.
        String today = bookInstant(token);
        openTab();
        Intent detail = TestSupport.nextStarted(activity, TicketDetailActivity.class);
        assertEquals(today, ((Ticket) detail.getSerializableExtra("branch")).getHashCode());

        // Leaving the tab and coming back loads again, but no second detail screen is started.
        activity.findViewById(R.id.menu_stores).performClick();
        activity.findViewById(R.id.menu_tickets).performClick();
        settle();
        assertNull(TestSupport.nextStarted(activity, TicketDetailActivity.class));
    }

    @Test
    public void tappingATicketOpensItsDetail() throws Exception {
        TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        row(1).findViewById(R.id.parent_container_ticket).performClick();
        Intent detail = TestSupport.nextStarted(activity, TicketDetailActivity.class);
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
        // The extras mark the ticket as valid and from the server; since false is expected against
        // a default of true, the "isLocaleTicket" extra must be present.
        assertTrue(detail.getBooleanExtra("isValidTicket", false));
        assertEquals(false, detail.getBooleanExtra("isLocaleTicket", true));
    }

    @Test
    public void cancelsAServerTicketAfterConfirmation() throws Exception {
        String token = newAccount();
        BookingResponse booked = bookAppointment(token);
        openTab();
        // Row 1 is the first ticket under the header; its delete action asks for confirmation
        // quoting the call number.
        clickIn(row(1), R.id.delete_container);
        assertEquals(activity.getString(R.string.ticket_delete_confirm, booked.getCallNumber()), confirmText());
        TestSupport.confirmDialog();
        // With its only ticket cancelled, the list reloads into the empty state.
        TestSupport.waitUntil("the reload", () -> tab.infoContainer.getVisibility() == View.VISIBLE);
        // The server now reports status "3" for the cancelled ticket.
        assertEquals("3", serverTicket(token, booked.getHashcode()).getStatus());
    }

    @Test
    public void deletesAKeptTicketFromTheDevice() throws Exception {
        keep(bookAppointment(null).getHashcode());
        // A device token is registered through the messaging service before the tab opens.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token");
        openTab();
        clickIn(row(1), R.id.delete_container);
        TestSupport.confirmDialog();
        assertEquals(activity.getString(R.string.delete_ticket_success_local), TestSupport.dialogMessage());
        // Deleting a kept ticket empties the stored "localTickets" list and shows a local success
        // message.
        assertEquals(0, ((List<?>) Paper.book().read("localTickets")).size());
        assertEquals(View.VISIBLE, tab.infoContainer.getVisibility());
    }

    @Test
    public void refusesCancellingACancelledOrCalledTicket() throws Exception {
        String token = TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        // onCancel is called directly with server tickets, which shows its refusals without
        // needing their rows.
        tab.onCancel(serverTicket(token, "ANNACX"), 0);
        assertEquals(activity.getString(R.string.ticket_already_canceled), TestSupport.dialogMessage());
        tab.onCancel(serverTicket(token, "ANNART"), 0);
        assertEquals(activity.getString(R.string.ticket_cannot_cancel), TestSupport.dialogMessage());
    }

    @Test
    public void movesATicketAfterConfirmation() throws Exception {
        TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        // In the valid list the second action is "move"; confirming it starts the date screen for
        // that ticket.
        assertEquals(activity.getString(R.string.move), text(row(1), R.id.tv_move));
        clickIn(row(1), R.id.rate_us_container);
        assertEquals(activity.getString(R.string.ticket_move_confirm, "A001"), confirmText());
        TestSupport.confirmDialog();
        Intent move = TestSupport.nextStarted(activity, DateChooseActivity.class);
        assertEquals("ANNAAP", ((Ticket) move.getSerializableExtra("branch")).getHashCode());
    }

    @Test
    public void ratesByTheTicketsRatingStatus() throws Exception {
        TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        click(R.id.rb_expired);
        // In the expired list the same container rates instead; row 2 is a cancelled ticket and is
        // refused.
        assertEquals(activity.getString(R.string.rate_label), text(row(1), R.id.tv_move));
        clickIn(row(1), R.id.rate_us_container);
        Intent rating = TestSupport.nextStarted(activity, CreateRatingActivity.class);
        assertEquals("ANNART", ((Ticket) rating.getSerializableExtra("branch")).getHashCode());
        clickIn(row(2), R.id.rate_us_container);
        assertEquals(activity.getString(R.string.error_cannot_rate_cancelled), TestSupport.dialogMessage());
    }

    @Test
    public void swipeOrLongPressRevealsARowsActions() throws Exception {
        TestSupport.signIn("anna@example.com", "anna-pass1");
        openTab();
        click(R.id.rb_expired);
        // A long press opens row 1 as well; after the animations it is shifted left.
        row(1).findViewById(R.id.parent_container_ticket).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(front(row(1)).getTranslationX() < 0);

        ViewGroup swiped = row(2);
        int y = swiped.getHeight() / 2, x = swiped.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves 20 px at a time, 400 px in all, to swipe row 2 open from near its right edge.
        for (int dx = 20; dx <= 400; dx += 20)
            swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x - 400, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(front(row(2)).getTranslationX() < 0);
        // Opening row 2 closes row 1, so at most one row shows its actions at a time.
        assertEquals(0f, front(row(1)).getTranslationX(), 0f);
    }

    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (TicketsFragment) activity.getSupportFragmentManager().findFragmentByTag("tickets");
        // The fragment is looked up before the tab is selected; the tap then makes it load.
        activity.findViewById(R.id.menu_tickets).performClick();
        settle();
    }

    private void reopenTab() {
        click(R.id.menu_stores);
        click(R.id.menu_tickets);
        settle();
    }

    private void settle() {
        // The progress bar is gone once the load has finished, whether it succeeded or failed.
        TestSupport.waitUntil("the tickets", () -> tab.progressBar.getVisibility() == View.GONE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup row(int position) {
        // A short idle lets pending binding and layout finish, so the view holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ViewGroup) tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View front(ViewGroup row) {
        // The front view is the last child, drawn over the action views behind it.
        return row.getChildAt(row.getChildCount() - 1);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header; caption and number are joined and trimmed because either
        // can be empty.
        for (int i = 1; i < tab.recyclerView.getAdapter().getItemCount(); i++)
            rows.add((text(row(i), R.id.tv_branch_caption) + " " + text(row(i), R.id.tv_ticket_number)).trim());
        return rows;
    }

    private static Ticket serverTicket(String token, String hash) throws Exception {
        for (Ticket ticket : ServiceGenerator.createService(TicketService.class, token).getTicketList().execute().body().getTickets())
            if (ticket.getHashCode().equals(hash)) return ticket;
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String confirmText() {
        // The confirm dialog uses its own layout, so its text is read from the window's decor
        // view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message);
    }

    /** The pull's end: Robolectric runs no view's own animation end, where the spinner calls its listener. */
    private void pullDown() {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.swipeContainer, "mListener")).onRefresh();
    }

    /** A guest booking kept on the device, as the booking screen keeps it. */
    private static void keep(String hash) {
        Ticket ticket = new Ticket();
        ticket.setHashCode(hash);
        ticket.setLocal(true);
        // Wrapped in an ArrayList so the stored list can be changed in place when a ticket is
        // deleted.
        Paper.book().write("localTickets", new ArrayList<>(Collections.singletonList(ticket)));
    }

    private static String newAccount() throws Exception {
        // A random address gives each run a new account with no tickets.
        String email = UUID.randomUUID() + "@example.com";
        assertTrue(ServiceGenerator.createService(AuthenticationService.class).register(new FormBody.Builder()
                .add("register_email", email).add("register_password", "secret-12").add("register_password_repeat", "secret-12")
                .add("register_tacAgb", "1").build()).execute().body().isSuccess());
        return TestSupport.signIn(email, "secret-12");
    }

    /** The first free appointment at the hair studio; a guest's without a token. */
    private static BookingResponse bookAppointment(String token) throws Exception {
        Calendar day = Calendar.getInstance();
        while (true) {
            // Starts with tomorrow and moves one day per loop until the queue has free times.
            day.add(Calendar.DATE, 1);
            String date = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(day.getTime());
            Map<String, String> query = new HashMap<>();
            query.put("queue_id", "31");
            query.put("date", date);
            List<String> times = ServiceGenerator.createService(BranchService.class).getTimesForDay(query).execute().body().getTimes();
            if (times.isEmpty()) continue;
            // Books the first free time; with a null token the booking is a guest's.
            return book(token, true, new FormBody.Builder().add("branch_id", "3").add("queue_id", "31").add("date", date)
                    .add("time", times.get(0)).add("email", "guest@example.com"));
        }
    }

    private static String bookInstant(String token) throws Exception {
        return book(token, false, new FormBody.Builder().add("branch_id", "2").add("queue_id", "21")
                .add("first_name", "Tom").add("last_name", "Test").add("birthday", "01.01.1990")).getHashcode();
    }

    private static BookingResponse book(String token, boolean appointment, FormBody.Builder form) throws Exception {
        BookingService service = ServiceGenerator.createService(BookingService.class, token);
        // The flag selects the appointment or the instant endpoint with the same form.
        BookingResponse response = (appointment ? service.bookAppointmentTicket(form.build()) : service.bookInstantTicket(form.build()))
                .execute().body();
        // The server's message becomes the failure text if the booking is refused.
        assertTrue(response.getMessage(), response.isSuccess());
        return response;
    }
}
