package listeners;

/**
 * The answer of a ConfirmDialog: its positive or its cancel button.
 */
public interface ConfirmListener {
    void onConfirmAccepted();

    void onConfirmCanceled();
}
