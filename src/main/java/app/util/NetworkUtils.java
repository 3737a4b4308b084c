/*
 * Reports whether the device has a usable network. Before Android Q it asks whether the active
 * network is connected. From Q on it scans every network for one that advertises internet
 * capability, and that network need not be the active one. Any exception, such as a missing
 * connectivity service, yields false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                networkAvailable = networkInfo != null && networkInfo.isConnected();
            }
            else {
                Network[] allNetworks = connMgr.getAllNetworks();

                if (allNetworks.length > 0) {
                    for (Network network : allNetworks) {
                        NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);
                        // The loop keeps going after a match, but the flag is only ever set to
                        // true, so one capable network is enough.
                        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            networkAvailable = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return networkAvailable;
    }
}
