/*
 * Pins Ticket's rating, cancel and move rules one case per assertion. Each ticket is built by
 * TestSupport.ticket from lenient JSON, with dates from TestSupport.day counted in days from
 * today.
 */
package com.galdedex.galdedex.model;

import static com.galdedex.galdedex.TestSupport.day;
import static com.galdedex.galdedex.TestSupport.ticket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdedex.galdedex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    @Test
    public void ratingStatusSaysWhetherAndWhyATicketCanBeRated() {
        // Expected outcomes: an already rated ticket gives 2 and status 3 gives 3. A checked-in go
        // ticket today gives 1, and status 0 three days back gives 4. Status 1 gives 0 on the same
        // day but 1 a day later.
        assertEquals(2, ticket("{status:'1', is_rated:true, date:'" + day(-3) + "'}").getTicketRatingStatus());
        assertEquals(3, ticket("{status:'3', date:'" + day(-3) + "'}").getTicketRatingStatus());
        assertEquals(1, ticket("{status:'0', galdedexGo:true, status_go:{is_checkin:1}, date:'" + day(0) + "'}").getTicketRatingStatus());
        assertEquals(4, ticket("{status:'0', date:'" + day(-3) + "'}").getTicketRatingStatus());
        assertEquals(0, ticket("{status:'1', date:'" + day(0) + "'}").getTicketRatingStatus());
        assertEquals(1, ticket("{status:'1', date:'" + day(-1) + "'}").getTicketRatingStatus());
    }

    @Test
    public void cancelAndMoveFollowStatusTypeAndDate() {
        // A go ticket can be cancelled only before check-in. Other tickets can be cancelled with
        // status -1, when local, with status 0 today, or with status 5 in the future. Status 0 in
        // the past and status 1 in the future cannot be cancelled.
        assertTrue(ticket("{status:'0', galdedexGo:true, status_go:{is_checkin:0}}").canCancel());
        assertFalse(ticket("{status:'0', galdedexGo:true, status_go:{is_checkin:1}}").canCancel());
        assertTrue(ticket("{status:'-1', date:'" + day(-1) + "'}").canCancel());
        assertTrue(ticket("{status:'1', is_local:true}").canCancel());
        assertTrue(ticket("{status:'0', date:'" + day(0) + "'}").canCancel());
        assertTrue(ticket("{status:'5', date:'" + day(2) + "'}").canCancel());
        assertFalse(ticket("{status:'0', date:'" + day(-1) + "'}").canCancel());
        assertFalse(ticket("{status:'1', date:'" + day(1) + "'}").canCancel());

        // Only an appointment with status 0 can be moved; an instant ticket or a status 1
        // appointment cannot.
        assertTrue(ticket("{status:'0', ticket_type:'appointment'}").canMove());
        assertFalse(ticket("{status:'0', ticket_type:'instant'}").canMove());
        assertFalse(ticket("{status:'1', ticket_type:'appointment'}").canMove());
    }
}
