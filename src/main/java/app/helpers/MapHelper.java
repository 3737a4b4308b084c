package app.helpers;

import android.content.Context;

import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.Location;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws a branch on the detail screen's map.
 */
public class MapHelper {

    private static final float BRANCH_ZOOM = 15f;

    public MapHelper(Context context) {
    }

    /**
     * Puts one marker, titled with the branch name, at the branch and centres the camera on it.
     * Does nothing until both the map and a branch with coordinates are there: the map may be
     * ready before a deep-linked branch has loaded.
     */
    public void drawBranch(Branch branch, GoogleMap map) {
        if (branch == null || map == null) {
            return;
        }
        Location location = branch.getLocation();
        if (location == null || location.getLatitude() == null || location.getLongitude() == null) {
            return;
        }
        LatLng position = new LatLng(Double.parseDouble(location.getLatitude()),
                Double.parseDouble(location.getLongitude()));
        map.clear();
        map.addMarker(new MarkerOptions().position(position).title(branch.getName()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, BRANCH_ZOOM));
    }
}
