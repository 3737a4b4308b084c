/*
 * Tests ChooseServiceActivity on the bakery counter queue (branch 1, queue 11), once for
 * appointments (type 1) and once for instant tickets (type 0). Rows in rv_service are read by
 * position: 0 is a category header, 1 a service that asks for a quantity in a dialog, and 2 a
 * service that toggles on tap. Continue is enabled only while some amount is selected. The chosen
 * services reach BookingSession and the next screen's intent.
 */
package com.galdedex.galdedex.screen.booking.chooseService;

import static com.galdedex.galdedex.screen.booking.BookingSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.BookingSession;

@RunWith(RobolectricTestRunner.class)
public class ChooseServiceActivityTest {

    private ChooseServiceActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private void openServices(int ticketType) {
        screen = open(ChooseServiceActivity.class, start("1", "Sunrise Bakery - Counter", "11", ticketType));
        list = screen.findViewById(R.id.rv_service);
    }

    private String row(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString().trim();
    }

    /** Taps the service row; when it asks for a quantity, checks the choices and picks one. */
    private void choose(int position, int choices, int quantity) {
        // A dialog position is also the amount: picking position 2 shows a count of "2", and
        // position 0 clears the choice.
        click(list.getChildAt(position));
        if (choices > 0) {
            // dialog waits for a showing dialog, so a choices count above 0 must match a row that
            // really asks for a quantity.
            ListView items = dialog().getListView();
            assertEquals(choices, items.getCount());
            shadowOf(items).performItemClick(quantity);
            idle();
        }
    }

    @Test
    public void appointmentServicesGoOnToTheDate() {
        openServices(1);
        View next = screen.findViewById(R.id.btn_continue);
        assertEquals("Bread", row(0, R.id.tv_cat_header));
        assertEquals("Bread loaf", row(1, R.id.tv_caption));
        assertEquals("Order two days ahead", row(2, R.id.tv_desc));
        assertFalse(next.isEnabled());

        // Row 2 toggles: one tap sets its count to 1 and enables Continue, and a second tap
        // returns it to 0.
        choose(2, 0, 0);
        assertEquals("1", row(2, R.id.tv_selection_count));
        assertTrue(next.isEnabled());
        choose(2, 0, 0);
        assertEquals("0", row(2, R.id.tv_selection_count));
        assertFalse(next.isEnabled());

        // The appointment dialog offers four choices (0 to 3). Picking 3 and then 2 leaves 2, so a
        // later choice replaces an earlier one.
        choose(1, 4, 3);
        choose(1, 4, 2);
        assertEquals("2", row(1, R.id.tv_selection_count));
        click(next);
        assertEquals(DateChooseActivity.class.getName(), next(screen).getComponent().getClassName());
        // The session stores the choice as JSON with amount and id, and as a text line "2 X Bread
        // loaf" ending in a newline.
        assertEquals("[{\"amount\":\"2\",\"id\":\"1111\"}]", BookingSession.getServices());
        assertEquals("2 X Bread loaf\n", BookingSession.getServicesDescription());
    }

    @Test
    public void instantServicesGoOnToTheSummaryWithTheQueuesInfo() {
        openServices(0);
        View next = screen.findViewById(R.id.btn_continue);
        // For instant tickets, row 2 stays at 0 when tapped, so it cannot be chosen.
        choose(2, 0, 0);
        assertEquals("0", row(2, R.id.tv_selection_count));
        assertFalse(next.isEnabled());

        // The instant dialog has three choices; choosing 0 after 2 clears the selection and
        // disables Continue again.
        choose(1, 3, 2);
        choose(1, 3, 0);
        assertFalse(next.isEnabled());
        choose(1, 3, 1);
        click(next);
        Intent summary = next(screen);
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(0, summary.getIntExtra("ticketType", 1));
        // The summary intent carries ticket type 0 and the queue's instant info, whose next number
        // starts with "A".
        assertTrue(((InstantInfoResponse) summary.getSerializableExtra("InstantInfoResponse")).getNextAvailableNumber().startsWith("A"));
        assertEquals("1 X Bread loaf\n", BookingSession.getServicesDescription());
    }
}
