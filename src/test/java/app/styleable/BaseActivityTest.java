/*
 * Opens the main screen while offline and checks that the dialog shows the app's offline text. It
 * then restores the network and waits for the store list to fill, so the screen must react to the
 * network callback and not only to its state at start.
 */
package app.styleable;

import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /** Plays the device: the network's internet capability goes or comes, and the callbacks hear it. */
    private void setOnline(boolean online) {
        TestSupport.setInternet(online);
        // setInternet only changes the capabilities the manager reports. Each callback the app
        // registered is then called directly, so the app hears the change as it would on a device.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (online) callback.onAvailable(network);
            else callback.onLost(network);
        }
    }

    @Test
    public void storesOpenedOfflineShowOfflineMessageAndLoadWhenConnectionReturns() {
        setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("offline message", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.error_offline), message.getText().toString());

        setOnline(true);
        RecyclerView stores = activity.findViewById(R.id.rv_branches);
        // An adapter alone, or one holding a single row, does not pass: at least two rows must
        // arrive after the connection returns.
        waitUntil("stores", () -> stores.getAdapter() != null && stores.getAdapter().getItemCount() > 1);
    }
}
