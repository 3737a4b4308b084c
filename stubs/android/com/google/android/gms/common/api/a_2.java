package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import common.ConnectionSettings;

/**
 * Stand-in for Google Play services' Api (a sign-in service, not rebuilt here), under the short
 * names the signin package uses.
 */
public final class a_2 {

    private a_2() {
    }

    /** Api.AbstractClientBuilder: builds a client of the API. */
    public abstract static class a_3 {
        public abstract f_2 b(Context context, Looper looper, ConnectionSettings settings, Object options,
                GoogleApiClient.ConnectionCallbacks connectedListener,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }

    /** Api.Client: a client of an API. */
    public interface f_2 {
    }
}
