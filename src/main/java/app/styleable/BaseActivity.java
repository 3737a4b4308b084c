package app.styleable;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.util.NetworkUtils;

/**
 * The base of the app's screens. While a screen is started it watches the device's default
 * network: onRefresh runs when the connection comes back and onStatusChanged when it drops.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The state last seen, so only a change calls a hook. Registering the callback reports the
     * current network at once, which is no change.
     */
    private boolean connected;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            runOnUiThread(() -> onConnectionChanged(true));
        }

        @Override
        public void onLost(@NonNull Network network) {
            runOnUiThread(() -> onConnectionChanged(false));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        connected = NetworkUtils.isNetworkAvailable(this);
        // The default network callback exists from N on; older devices are not watched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        }
    }

    @Override
    protected void onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }
        super.onStop();
    }

    private void onConnectionChanged(boolean available) {
        if (available == connected) {
            return;
        }
        connected = available;
        if (available) {
            onRefresh();
        } else {
            onStatusChanged();
        }
    }

    /**
     * The connection came back: a screen reloads what it could not load.
     */
    public void onRefresh() {
    }

    /**
     * The connection dropped.
     */
    public void onStatusChanged() {
    }
}
