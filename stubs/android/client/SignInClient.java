package client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.SignInApi;

import common.ConnectionSettings;

/**
 * Stand-in for Google Play services' sign-in client (a sign-in service, not rebuilt here): it
 * connects to nothing.
 */
public class SignInClient implements SignInApi.Client {

    public SignInClient(Context context, Looper looper, boolean requiresSignIn, ConnectionSettings settings,
            Bundle options, GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
    }

    public static Bundle optionsFromSettings(ConnectionSettings settings) {
        return new Bundle();
    }
}
