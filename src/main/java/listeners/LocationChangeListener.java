package listeners;

/**
 * Receives each location fix.
 */
public interface LocationChangeListener {
    void onLocationChanged(double latitude, double longitude);
}
