package scanner;

/**
 * Asked by the GO status screen to replay the last scanned GO link, booking for outside.
 */
public interface ScannerPresenter {
    void restartScan();
}
