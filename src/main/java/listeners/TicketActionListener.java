package listeners;

import com.galdedex.galdedex.model.Ticket;

/**
 * The actions of a row of the tickets list.
 */
public interface TicketActionListener {
    void onCancel(Ticket ticket, int index);

    void onItemClick(Ticket ticket);

    void onRate(Ticket ticket);

    void onMove(Ticket ticket);
}
