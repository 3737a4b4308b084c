package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import common.ConnectionSettings;

/**
 * Stand-in for Google Play services' Api (a sign-in service, not rebuilt here): the client builder
 * and client types the signin package uses.
 */
public final class SignInApi {

    private SignInApi() {
    }

    /** Api.AbstractClientBuilder: builds a client of the API. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ConnectionSettings settings, Object options,
                GoogleApiClient.ConnectionCallbacks connectedListener,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }

    /** Api.Client: a client of an API. */
    public interface Client {
    }
}
