/*
 * Drives DateChooseActivity through booking and moving a ticket, reading the calendar as a user
 * sees it. The calendar is read by position: child 0 is a header whose children 1 and 2 are the
 * month title and the next-month arrow, and children from index 2 on are week rows of day cells.
 * mark classifies each cell by background and text color. bookedTicket registers a new account,
 * books through the screens and fetches the ticket from the server. move then reopens the dates
 * with that ticket, so that tapping a time moves it.
 */
package com.galdedex.galdedex.screen.booking.chooseDate;

import static com.galdedex.galdedex.screen.booking.BookingSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;
import com.galdedex.galdedex.service.UserService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;
import okhttp3.FormBody;
import session.BookingSession;

@RunWith(RobolectricTestRunner.class)
public class DateChooseActivityTest {

    private DateChooseActivity screen;
    private ViewGroup calendar;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /**
     * A month counts as loaded once the pb_date_choose progress bar is GONE; openDates, page and
     * the tap test all wait for this.
     */
    private void openDates(Intent intent) {
        screen = open(DateChooseActivity.class, intent);
        calendar = screen.findViewById(R.id.calendarView);
        TestSupport.waitUntil("the month", () -> screen.findViewById(R.id.pb_date_choose).getVisibility() == View.GONE);
    }

    private String month() {
        return ((TextView) header(1)).getText().toString();
    }

    private View header(int index) {
        return ((ViewGroup) calendar.getChildAt(0)).getChildAt(index);
    }

    private List<TextView> cells() {
        List<TextView> cells = new ArrayList<>();
        // Rows start at index 2, skipping the header and child 1. Cells with no text are left out,
        // so only numbered days remain.
        for (int week = 2; week < calendar.getChildCount(); week++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (((TextView) row.getChildAt(i)).length() > 0) cells.add((TextView) row.getChildAt(i));
            }
        }
        return cells;
    }

    /** How the user sees a day: "*" selected, "+" open, "" closed. */
    private String mark(TextView day) {
        // The background wins: a selected day is "*" whatever its color. Otherwise blue text gives
        // "+" and anything else gives "".
        return day.getBackground() != null ? "*" : day.getCurrentTextColor() == screen.getColor(R.color.blue) ? "+" : "";
    }

    private String days() {
        // Produces one string such as " 14* 15+ 16", in which the 14th is selected, the 15th open
        // and the 16th closed.
        return cells().stream().map(day -> " " + day.getText() + mark(day)).collect(Collectors.joining());
    }

    private TextView first(String mark) {
        // get throws when no day has the mark, which fails the test.
        return cells().stream().filter(day -> mark(day).equals(mark)).findFirst().get();
    }

    private void page(int arrow) {
        click(header(arrow));
        // Lets delayed main-looper work of up to one second run, so the month change finishes
        // before the progress bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil("the month", () -> screen.findViewById(R.id.pb_date_choose).getVisibility() == View.GONE);
    }

    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(day.getTime());
    }

    private static Calendar sessionDay() throws Exception {
        Calendar day = Calendar.getInstance();
        // BookingSession keeps the date as "dd. MMM yyyy" in the default locale; parsing it back
        // gives the selected day as a Calendar.
        day.setTime(new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault()).parse(BookingSession.getDate()));
        return day;
    }

    @Test
    public void theMonthsOpenDaysShowWithTheFirstSelected() throws Exception {
        openDates(start("3", "Hair Studio - Haircut", "31", 1));
        Calendar day = sessionDay();
        // On opening, the session's day lies in the shown month and is selected, and its times are
        // visible.
        assertEquals(format("MMMM yyyy", day), month());
        assertTrue(days(), days().contains(" " + day.get(Calendar.DAY_OF_MONTH) + "*"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_time).getVisibility());

        // After paging forward, the session date follows into the new month. The selected day
        // comes before every open day, so the month's first open day is the one selected.
        day.add(Calendar.MONTH, 1);
        page(2);
        assertEquals(format("MMMM yyyy", day), month());
        assertEquals(format("MMMM yyyy", day), format("MMMM yyyy", sessionDay()));
        assertTrue(days(), days().indexOf('*') > 0 && days().indexOf('*') < days().indexOf('+'));

        while (header(2).isEnabled()) click(header(2));
        // The arrow is tapped until it disables; the last month that can be reached is the one
        // holding the day 120 days from today.
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 120);
        assertEquals(format("MMMM yyyy", day), month());
    }

    @Test
    public void emptyMonthsAreSearchedTwoYearsAheadThenNothingIsSaid() {
        // Branch 2, queue 22 has no open days, so the screen reports none within 24 months and
        // selects nothing.
        openDates(start("2", "Town Office - Waiting outside", "22", 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_date_container).getVisibility());
        assertEquals(screen.getString(R.string.no_appointments_24_months), text(screen, R.id.tv_no_time));
        assertFalse(days().contains("*"));
    }

    @Test
    public void aTappedDaysTimeGoesOnToTheSummary() throws Exception {
        openDates(start("3", "Hair Studio - Haircut", "31", 1));
        page(2);
        // Tapping a closed day shows no_times_available instead of times.
        click(first(""));
        TestSupport.waitUntil("the times", () -> screen.findViewById(R.id.pb_date_choose).getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.no_times_available), text(screen, R.id.tv_no_time));

        // An open day is tapped and its first slot picked. The session then holds that slot's time
        // and the tapped day of the month.
        TextView day = first("+");
        click(day);
        RecyclerView times = screen.findViewById(R.id.rv_time);
        TestSupport.waitUntil("the times", () -> times.getVisibility() == View.VISIBLE);
        String time = ((TextView) times.getChildAt(0)).getText().toString();
        assertEquals(SummaryActivity.class.getName(), pickFirstTime(screen).getComponent().getClassName());
        assertEquals(time, BookingSession.getTime());
        assertEquals(day.getText(), String.valueOf(sessionDay().get(Calendar.DAY_OF_MONTH)));
    }

    /** An appointment booked through the screens by a new account, as the server lists it. */
    private Ticket bookedTicket(String password) throws Exception {
        // nanoTime keeps the address new on every run, so registering never meets an existing
        // account.
        String email = "move" + System.nanoTime() + "@example.com";
        // The form accepts the terms with register_tacAgb "1" and repeats the password as the form
        // requires.
        ServiceGenerator.createService(AuthenticationService.class).register(new FormBody.Builder().add("register_email", email)
                .add("register_password", password).add("register_password_repeat", password).add("register_tacAgb", "1").build()).execute();
        // The ticket service signed in as the new account; it is kept in the field for later reads
        // of the same account's tickets.
        tickets = ServiceGenerator.createService(TicketService.class, TestSupport.signIn(email, password));
        openDates(start("3", "Hair Studio - Haircut", "31", 1));
        SummaryActivity summary = open(SummaryActivity.class, pickFirstTime(screen));
        // The booking is made by checking my-data, tapping book, confirming the dialog and taking
        // the started MainActivity intent.
        click(summary.findViewById(R.id.cb_my_data));
        click(summary.findViewById(R.id.btn_book));
        confirmDialog();
        next(summary);
        // get(0) relies on the new account having this one ticket.
        return tickets.getTicketList().execute().body().getTickets().get(0);
    }

    /**
     * Set by bookedTicket and used again by the test that called it, to read the ticket after the
     * move.
     */
    private TicketService tickets;

    /** Opens the dates to move the ticket and taps the first time; returns that time. */
    private String move(Ticket ticket) {
        // Passing the ticket as "branch" makes the screen move that ticket instead of starting a
        // new booking.
        openDates(new Intent(RuntimeEnvironment.getApplication(), DateChooseActivity.class).putExtra("branch", ticket));
        RecyclerView times = screen.findViewById(R.id.rv_time);
        TestSupport.waitUntil("the times", () -> times.getChildCount() > 0);
        String time = ((TextView) times.getChildAt(0)).getText().toString();
        // Moving starts no activity, unlike booking, so pickFirstTime returns null here.
        assertNull(pickFirstTime(screen));
        return time;
    }

    @Test
    public void pickingATimeMovesTheTicket() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar")); // a device whose dates are written in Arabic digits
        try {
            Ticket ticket = bookedTicket("move-pass1");
            String time = move(ticket);
            assertEquals(screen.getString(R.string.move_ticket_success), confirmDialog());
            assertTrue(screen.isFinishing());
            Ticket moved = tickets.getTicketList().execute().body().getTickets().get(0);
            assertEquals(ticket.getHashCode(), moved.getHashCode());
            // The server keeps seconds, so a picked "10:30" reads back as "10:30:00"; the hash
            // code stays the same.
            assertEquals(time + ":00", moved.getTime());
        } finally {
            // The default locale is shared by every test in the JVM, so it is restored even when
            // an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() throws Exception {
        Ticket ticket = bookedTicket("move-pass1");
        // After the password change, the move is expected to end in session_expired: LoginActivity
        // opens, the screen finishes, and jwtToken is removed from Paper.
        ServiceGenerator.createService(UserService.class).changePassword(new FormBody.Builder().add("current_password", "move-pass1")
                .add("password", "move-pass2").add("password_repeat", "move-pass2").build()).execute();
        move(ticket);
        assertEquals(screen.getString(R.string.session_expired), confirmDialog());
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue("login replaces the screen", screen.isFinishing());
        assertNull(Paper.book().read("jwtToken", null));
    }
}
