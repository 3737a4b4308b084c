/*
 * Finds the device position once and hands latitude and longitude to a LocationChangeListener.
 * startLocating asks for permission when either coarse or fine location is missing. With both
 * granted and a provider on, it reads the last known fix; when none is cached, it requests a
 * single high-accuracy update whose result arrives through locationCallback. A permission request
 * does not resume locating, so startLocating must be called again after it. Static helpers measure
 * distances in meters and format them.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.galdedex.galdedex.R;

import listeners.LocationChangeListener;

public class LocationHelper {
    private final Activity activity;
    private FusedLocationProviderClient locationClient;
    private LocationChangeListener listener;

    /**
     * Receives the single update that requestLocationUpdates asks for and forwards the newest fix
     * in the result to the listener, if one is set.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            if(listener != null) listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    };

    /**
     * Creates the location client up front, because startLocating uses it directly.
     */
    public LocationHelper(Activity activity, LocationChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * Builds two Location objects with no provider name only to call distanceTo, which returns the
     * approximate distance in meters.
     */
    public static float distanceBetween(double currentLat, double currentLng, double otherLat, double otherLng) {
        Location currentLocation = new Location("");
        currentLocation.setLatitude(currentLat);
        currentLocation.setLongitude(currentLng);
        Location otherLocation = new Location("");
        otherLocation.setLatitude(otherLat);
        otherLocation.setLongitude(otherLng);

        return currentLocation.distanceTo(otherLocation);
    }

    private boolean hasLocationPermission() {
        // Both coarse and fine permissions must be granted; either one alone counts as missing.
        return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String formatDistance(float distance, Context context) {
        if (distance != Float.POSITIVE_INFINITY) {
            // Above 1000 m the distance shows in km with one decimal: 1534 becomes 1534 / 1000 *
            // 10 = 15.34, which rounds to 15 and divides back to 1.5. Exactly 1000 still shows as
            // 1000 m, and positive infinity is shown as a dash.
            if (distance > 1000) {
                return Math.round((distance / 1000f * 10f)) / 10f + context.getString(R.string.km);
            }
            else {
                return Math.round(distance) + context.getString(R.string.m);
            }
        }
        else {
            return "-";
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void onLastLocation(Task<Location> task) {
        // A failed task (e.g. location services unavailable) has no result to read.
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            this.requestLocationUpdates();
        }
        else if(this.listener != null) {
            this.listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // An interval of 0 and an update count of one ask for one fix as soon as possible, after
        // which updates stop.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(this.activity);
        // Callbacks run on the calling thread's looper. This is reached from the last-location
        // task listener, which Task runs on the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void requestLocationPermission() {
        // The activity's permission-result callback receives request code 44. This class does not
        // continue after the answer.
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 44);
    }

    @SuppressLint("MissingPermission")
    public void startLocating() {
        if (hasLocationPermission()) {
            if (isLocationEnabled()) {
                // With both providers off, nothing is reported and no prompt is shown.
                locationClient.getLastLocation().addOnCompleteListener(this::onLastLocation);
            }
        }
        else {
            this.requestLocationPermission();
        }
    }

    public boolean canLocate() {
        return this.hasLocationPermission() && this.isLocationEnabled();
    }

    /**
     * Sets only the activity; locationClient and listener stay null.
     */
    public LocationHelper(Activity activity) {
        this.activity = activity;
    }
}
