package scanner;

/**
 * The scanner screen as TicketScannerPresenter drives it.
 */
public interface ScannerView {
    void showProgress();

    void hideProgress();

    void retryScan();

    void setDecodingEnabled(boolean enabled);

    void stopScanning();
}
