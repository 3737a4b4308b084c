package client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ConnectionSettings;

/**
 * Stand-in for Google Play services' sign-in client (a sign-in service, not rebuilt here): it
 * connects to nothing.
 */
public class SignInClient implements a_2.f_2 {

    public static final int CLIENT_ID = 1;

    public SignInClient(Context context, Looper looper, boolean requiresSignIn, ConnectionSettings settings,
            Bundle options, GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
    }

    public static Bundle optionsFromSettings(ConnectionSettings settings) {
        return new Bundle();
    }
}
