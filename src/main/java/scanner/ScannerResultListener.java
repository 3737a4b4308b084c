package scanner;

/**
 * Told which bottom navigation item was chosen on the scanner screen.
 */
public interface ScannerResultListener {
    void navigateToMenuItem(int menuItemId);
}
