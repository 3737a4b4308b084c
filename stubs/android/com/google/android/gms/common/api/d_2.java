package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient (a sign-in service, not rebuilt here), under
 * the short names the signin package uses.
 */
public final class d_2 {

    private d_2() {
    }

    /** GoogleApiClient.ConnectionCallbacks. */
    public interface a_2 {
    }

    /** GoogleApiClient.OnConnectionFailedListener. */
    public interface b_2 {
    }
}
