package listeners;

/**
 * The action a UiUtils dialog runs when its OK button is pressed.
 */
public interface ConfirmCallback {
    void onConfirm();
}
