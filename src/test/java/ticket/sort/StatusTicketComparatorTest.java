/*
 * Checks StatusTicketComparator and holds helpers that RatingTicketComparatorTest also uses. t
 * builds a ticket's JSON, sorted parses, reverses and sorts tickets and returns their ids, and
 * assertOpposite checks that a comparator answers a pair consistently in both orders. The ordering
 * test expects statuses in the order -1, 1, 0, 5, 3.
 */
package ticket.sort;

import static com.galdedex.galdedex.TestSupport.day;
import static com.galdedex.galdedex.TestSupport.ticket;
import static org.junit.Assert.assertEquals;

import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Ticket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusTicketComparatorTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /** The ids of the tickets, given in reverse, once sorted. */
    static List<String> sorted(java.util.Comparator<Ticket> comparator, String... tickets) {
        List<Ticket> list = new ArrayList<>();
        for (String json : tickets) list.add(ticket(json));
        // The inputs are listed in the expected order, so reversing them makes the comparator, not
        // the input order, produce the result. Because Collections.sort is stable, tickets that
        // compare equal would stay reversed.
        Collections.reverse(list);
        Collections.sort(list, comparator);
        List<String> ids = new ArrayList<>();
        for (Ticket t : list) ids.add(t.getId());
        return ids;
    }

    /** A ticket's JSON; ids are created in their order. */
    static String t(String id, String status, String type, int day, String time, String more) {
        // created is 30 days back at 08:(10+id), so a larger id is created later; for example, id
        // '3' gives 08:13:00. id must parse as an int, and the minute stays below 60 only for ids
        // below 50.
        return "{id:'" + id + "', status:'" + status + "', ticket_type:'" + type + "', date:'" + day(day) + "', time:'" + time
                + "', vip:'0', created:'" + day(-30) + " 08:" + (10 + Integer.parseInt(id)) + ":00'" + more + "}";
    }

    /** Both orders of the pair give opposite answers (or both 0). */
    static void assertOpposite(java.util.Comparator<Ticket> comparator, String a, String b) {
        Ticket x = ticket(a), y = ticket(b);
        // Only the signs are compared, so any magnitudes pass as long as compare(y, x) has the
        // opposite sign of compare(x, y); two zeros also pass.
        assertEquals(-Integer.signum(comparator.compare(x, y)), Integer.signum(comparator.compare(y, x)));
    }

    @Test
    public void answersEachPairOppositelyWithOtherStatusesOrMissingData() {
        StatusTicketComparator comparator = new StatusTicketComparator();
        // Statuses 2 and 5 on the same day at different times.
        assertOpposite(comparator, t("1", "2", "instant", 0, "08:00:00", ""), t("2", "5", "instant", 0, "09:00:00", ""));
        assertOpposite(comparator, "{id:'1', status:'0'}", "{id:'2', status:'0'}");
        // Compared against a ticket with only id and created, the schedule fields of the first
        // ticket have no counterpart.
        assertOpposite(comparator, t("1", "0", "instant", 0, "08:00:00", ""), "{id:'2', created:'" + day(-1) + " 08:00:00'}");
    }

    @Test
    public void currentTicketsGoByStatusThenScheduleOldestFirst() {
        // Ticket 5 differs from ticket 6 only by vip '1' and an earlier created, and is expected
        // first. Ticket 4, today at 11:00, comes before tomorrow's status-0 appointments, and
        // ticket 7 at 10:00 follows the two at 09:00.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"), sorted(new StatusTicketComparator(),
                t("1", "-1", "appointment", 5, "10:00:00", ""),
                t("2", "1", "instant", 0, "09:00:00", ""),
                t("3", "1", "instant", 0, "08:00:00", ""),
                t("4", "0", "instant", 0, "11:00:00", ""),
                t("5", "0", "appointment", 1, "09:00:00", ", vip:'1'"),
                t("6", "0", "appointment", 1, "09:00:00", ""),
                t("7", "0", "appointment", 1, "10:00:00", ""),
                t("8", "5", "appointment", 2, "09:00:00", ""),
                t("9", "3", "instant", 0, "08:00:00", "")));
    }
}
