package listeners;

import com.galdedex.galdedex.model.Ticket;

/**
 * Told when the ticket screen or the rating screen is done with a ticket, so the opener reloads.
 */
public interface TicketUpdateListener {
    void onTicketClosed(Ticket ticket);
}
