package listener;

/**
 * Receives the time slot the user picks.
 */
public interface TimeSelectListener {
    void onTimeSelected(String time);
}
