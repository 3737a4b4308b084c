package listeners;

/**
 * Told by the service list whether anything is selected, so the continue button follows.
 */
public interface ContinueButtonListener {
    void enableContinue();

    void disableContinue();
}
