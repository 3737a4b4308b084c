package listeners;

/**
 * Receives a ticket code, scanned or typed in.
 */
public interface ScanResultListener {
    void openTicketByCode(String code);
}
