/*
 * Tests SummaryActivity, the booking's last screen. It is reached either by appointmentSummary,
 * which goes through services, date and first time without login, or directly for instant tickets
 * of branch 2, queue 21 after TestSupport.signIn. The tests cover which fields each queue shows,
 * validation on booking, the confirm dialog and the MainActivity intent that follows. They also
 * cover storing unverified bookings locally and showing a refused booking's server message.
 */
package com.galdedex.galdedex.screen.booking.summary;

import static com.galdedex.galdedex.screen.booking.BookingSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.chooseService.ChooseServiceActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;
import session.BookingSession;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    private SummaryActivity summary;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /** Two bread loaves at the bakery's counter, its first free time, as a user without login. */
    private void appointmentSummary() {
        ChooseServiceActivity services = open(ChooseServiceActivity.class, start("1", "Sunrise Bakery - Counter", "11", 1));
        // Row 1 asks for a quantity; position 2 in its dialog means two loaves.
        click(((RecyclerView) services.findViewById(R.id.rv_service)).getChildAt(1));
        shadowOf(dialog().getListView()).performItemClick(2);
        idle();
        click(services.findViewById(R.id.btn_continue));
        // The service screen leads to the date screen, and its first time leads to the summary.
        summary = open(SummaryActivity.class, pickFirstTime(open(DateChooseActivity.class, next(services))));
    }

    private boolean shown(int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return summary.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private TextInputLayout field(int id) {
        return summary.findViewById(id);
    }

    /**
     * Sets the text directly, with no key events, before book is tapped.
     */
    private void type(int id, String text) {
        ((EditText) summary.findViewById(id)).setText(text);
    }

    @Test
    public void anAppointmentsSummaryAsksForTheQueuesData() {
        appointmentSummary();
        assertEquals("Sunrise Bakery - Counter", text(summary, R.id.tv_company_name));
        assertEquals("2 X Bread loaf", text(summary, R.id.tv_services).trim());
        assertEquals(BookingSession.getDate(), text(summary, R.id.tv_booking_date));
        // The booked time is shown with " o'clock" appended.
        assertEquals(BookingSession.getTime() + " o'clock", text(summary, R.id.tv_booking_time));
        assertFalse(shown(R.id.instant_info_layout));

        // This queue asks for name, e-mail, phone, one custom text and a covid check, plus the
        // consent boxes, but no birthday.
        for (int id : new int[]{R.id.ti_first_name, R.id.ti_last_name, R.id.ti_email, R.id.ti_phone, R.id.ti_first_custom_text,
                R.id.cb_covid_container1, R.id.check_data_container, R.id.check_terms_container}) {
            assertTrue(summary.getResources().getResourceEntryName(id), shown(id));
        }
        assertFalse(shown(R.id.ti_birthday));
        assertEquals("Your order", field(R.id.ti_first_custom_text).getHint().toString());
        assertEquals(40, field(R.id.ti_first_custom_text).getCounterMaxLength());
        assertEquals("I have no cold symptoms", text(summary, R.id.tv_covid_text1));
        // The consent text ends by listing the fields this queue collects.
        assertTrue(text(summary, R.id.tv_data_accept).endsWith("(E-mail, First name, Last name, Phone number, Your order)"));
    }

    @Test
    public void todaysInstantInfoShowsWithTheUsersDataLocked() throws Exception {
        TestSupport.signIn("ben@example.com", "ben-pass12");
        Intent intent = start("2", "Town Office - Registration", "21", 0);
        // The instant info from start is the same data the summary shows as tickets before and
        // next number.
        InstantInfoResponse info = (InstantInfoResponse) intent.getSerializableExtra("InstantInfoResponse");
        summary = open(SummaryActivity.class, intent);
        assertEquals("Town Office - Registration", text(summary, R.id.tv_company_name));
        assertEquals("Today", text(summary, R.id.tv_booking_date));
        assertTrue(shown(R.id.instant_info_layout));
        assertEquals(String.valueOf(info.getTicketsBefore()), text(summary, R.id.tv_person_before));
        assertEquals(info.getNextAvailableNumber(), text(summary, R.id.tv_next_number));
        assertTrue(shown(R.id.tv_waiting_time));

        // The signed-in user's name and e-mail are filled in and locked. Birthday is open, and
        // phone and terms are hidden for this queue.
        assertEquals("Ben", field(R.id.ti_first_name).getEditText().getText().toString());
        assertFalse(field(R.id.ti_first_name).isEnabled());
        assertEquals("Kurz", field(R.id.ti_last_name).getEditText().getText().toString());
        assertFalse(field(R.id.ti_last_name).isEnabled());
        assertFalse(field(R.id.ti_email).isEnabled());
        assertTrue(shown(R.id.ti_birthday) && field(R.id.ti_birthday).isEnabled());
        assertFalse(shown(R.id.ti_phone));
        assertFalse(shown(R.id.check_terms_container));
    }

    @Test
    public void anAppointmentIsBookedOnceItsFieldsPassAndKeptUntilVerified() {
        appointmentSummary();
        // Booking an empty form marks each required field. The covid checkbox is tinted red until
        // it is checked, then blue.
        click(summary.findViewById(R.id.btn_book));
        assertEquals("Please fill in this field.", field(R.id.ti_first_name).getError());
        assertEquals("Please enter a valid e-mail address.", field(R.id.ti_email).getError());
        assertEquals("Please fill in this field.", field(R.id.ti_first_custom_text).getError());
        View covid = summary.findViewById(R.id.cb_covid1);
        assertEquals(Color.RED, covid.getBackgroundTintList().getDefaultColor());
        click(covid);
        assertEquals(summary.getColor(R.color.blue), covid.getBackgroundTintList().getDefaultColor());

        // In the second round the names pass, but the e-mail has no domain ending, the phone "0151
        // 234" is rejected, and the 50-character order is over the 40 limit.
        type(R.id.et_first_name, "Clara");
        type(R.id.et_last_name, "Flow");
        type(R.id.et_email, "clara.flow@example");
        type(R.id.et_phone_number_summary, "0151 234");
        type(R.id.et_custom_text_1, "Two loaves, sliced, one whole grain and one white");
        click(summary.findViewById(R.id.btn_book));
        assertNull(field(R.id.ti_first_name).getError());
        assertEquals("Please enter a valid e-mail address.", field(R.id.ti_email).getError());
        assertEquals("Please enter a valid phone number.", field(R.id.ti_phone).getError());
        assertEquals("The length of the text cannot be greater than 40", field(R.id.ti_first_custom_text).getError());
        // Book stays enabled after failed validation, so the user can correct and retry.
        assertTrue(summary.findViewById(R.id.btn_book).isEnabled());

        // A plus sign in the address and an international phone number with "+" both pass.
        type(R.id.et_email, "clara+flow@example.com");
        type(R.id.et_phone_number_summary, "+49151234567");
        type(R.id.et_custom_text_1, "Two loaves, sliced");
        click(summary.findViewById(R.id.cb_my_data));
        click(summary.findViewById(R.id.cb_terms));
        // The time is read before booking, to compare with the time of the locally stored ticket.
        String time = BookingSession.getTime();
        click(summary.findViewById(R.id.btn_book));
        String message = confirmDialog();
        // A booking without login needs the e-mail link, so MainActivity gets verificationRequired
        // true.
        assertTrue(message, message.startsWith("Almost done: please confirm your appointment with the link we sent to clara+flow@example.com."));
        Intent main = next(summary);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("verificationRequired", false));
        Ticket ticket = (Ticket) main.getSerializableExtra("branch");
        // The test waits for localTickets to fill instead of reading it at once. The stored ticket
        // has status "-1" and the session time with ":00" appended.
        TestSupport.waitUntil("the local ticket", () -> !Paper.book().read("localTickets", new ArrayList<Ticket>()).isEmpty());
        List<Ticket> local = Paper.book().read("localTickets");
        assertEquals(ticket.getHashCode(), local.get(0).getHashCode());
        assertEquals("-1", local.get(0).getStatus());
        assertEquals(time + ":00", local.get(0).getTime());
    }

    @Test
    public void afterALoginAnInstantTicketIsBookedOnTheAccountAndOpened() throws Exception {
        TestSupport.signIn("ben@example.com", "ben-pass12");
        summary = open(SummaryActivity.class, start("2", "Town Office - Registration", "21", 0));
        click(summary.findViewById(R.id.et_birth_day));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is zero-based, so 2 is shown as Mar in the field.
        picker.updateDate(1990, 2, 14);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("14. Mar 1990", field(R.id.ti_birthday).getEditText().getText().toString());
        click(summary.findViewById(R.id.cb_my_data));
        click(summary.findViewById(R.id.cb_terms));
        click(summary.findViewById(R.id.btn_book));
        String message = confirmDialog();
        Intent main = next(summary);
        Ticket ticket = (Ticket) main.getSerializableExtra("branch");
        // A signed-in instant booking needs no verification; the message starts with the ticket
        // number, and the ticket appears among the account's tickets.
        assertTrue(message, message.startsWith("Your number is " + ticket.getNumber()));
        assertFalse(main.getBooleanExtra("verificationRequired", true));
        assertEquals("Town Office - Registration", ticket.getBranchName());
        assertTrue(TestSupport.accountTickets().contains(ticket.getHashCode()));

        MainActivity home = open(MainActivity.class, main);
        // Opening MainActivity with the booking intent leads to TicketDetailActivity for that
        // ticket. Started intents without a component are skipped first.
        Intent detail = next(home);
        while (detail.getComponent() == null) detail = next(home);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ticket.getHashCode(), ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
    }

    @Test
    public void aRefusedBookingShowsTheServersMessage() {
        // One summary intent is used twice with the same e-mail and time. The first booking's
        // dialog is cancelled before the second summary opens.
        Intent intent = pickFirstTime(open(DateChooseActivity.class, start("3", "Hair Studio - Haircut", "31", 1)));
        for (int booking = 0; booking < 2; booking++) {
            if (booking > 0) dialog().cancel();
            summary = open(SummaryActivity.class, intent);
            type(R.id.et_email, "eve.twice@example.com");
            click(summary.findViewById(R.id.cb_my_data));
            click(summary.findViewById(R.id.cb_terms));
            click(summary.findViewById(R.id.btn_book));
        }
        // The second booking is refused: the server's message is shown, no activity starts, and
        // book stays enabled.
        assertEquals("This time is no longer available.", confirmDialog());
        assertNull(shadowOf(summary).getNextStartedActivity());
        assertTrue("booking can be tried again", summary.findViewById(R.id.btn_book).isEnabled());
    }
}
