package listeners;

import com.galdedex.galdedex.model.Ticket;

import retrofit2.Response;

/**
 * The results of the live ticket connection.
 */
public interface TicketCallback {
    /**
     * The ticket's current state; null when the update could not be read.
     */
    void onTicketFetched(Ticket ticket);

    /**
     * The socket token was refused; the response is null when none came back.
     */
    void onRequestFailed(Response<?> response);

    void onRequestFinished();
}
