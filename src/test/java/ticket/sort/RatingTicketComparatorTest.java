/*
 * Checks RatingTicketComparator using the JSON helpers from StatusTicketComparatorTest. Each pair
 * must compare oppositely in both orders, even when fields are missing. A fixed set of expired
 * tickets must sort into one expected order, with status 3 last.
 */
package ticket.sort;

import static org.junit.Assert.assertEquals;
import static com.galdedex.galdedex.TestSupport.day;
import static ticket.sort.StatusTicketComparatorTest.assertOpposite;
import static ticket.sort.StatusTicketComparatorTest.sorted;
import static ticket.sort.StatusTicketComparatorTest.t;

import com.galdedex.galdedex.TestSupport;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingTicketComparatorTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    @Test
    public void answersEachPairOppositelyWithMissingData() {
        RatingTicketComparator comparator = new RatingTicketComparator();
        // Two tickets that differ only in id and have no date, time or type.
        assertOpposite(comparator, "{id:'1', status:'3'}", "{id:'2', status:'3'}");
        // The second ticket has only id and created, so status, type, date and time exist on one
        // side only.
        assertOpposite(comparator, t("1", "0", "instant", -1, "08:00:00", ""), "{id:'2', created:'" + day(-1) + " 08:00:00'}");
    }

    @Test
    public void expiredTicketsPutRatableFirstThenRatedThenNewestAndCancelledLast() {
        // Tickets 6 and 7, both status 0, come newest first (day -3 before day -5). Ticket 5, the
        // only one with is_rated true, follows the unrated status-1 tickets and the status -1
        // ticket.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), sorted(new RatingTicketComparator(),
                t("1", "-1", "appointment", -2, "10:00:00", ""),
                t("2", "1", "instant", -9, "10:00:00", ""),
                t("3", "1", "appointment", -2, "10:00:00", ""),
                t("4", "1", "appointment", -4, "10:00:00", ""),
                t("5", "1", "instant", -1, "10:00:00", ", is_rated:true"),
                t("6", "0", "appointment", -3, "10:00:00", ""),
                t("7", "0", "instant", -5, "10:00:00", ""),
                t("8", "3", "instant", -1, "10:00:00", "")));
    }
}
