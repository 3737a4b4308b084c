/*
 * Builds the sign-in API client. buildClient casts the option object to SignInOptions, so a
 * non-null object of another type throws ClassCastException. It then creates a SignInClient from
 * the context, looper, settings and listeners, with client options that
 * SignInClient.optionsFromSettings derives from the connection settings.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.SignInApi;

import client.SignInClient;
import common.ConnectionSettings;

/**
 * Client builder that instantiates the sign-in client.
 */
final class SignInClientBuilder extends SignInApi.AbstractClientBuilder {

    @Override
    public final SignInApi.Client buildClient(Context context, Looper looper, ConnectionSettings settings, Object optionObj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        SignInOptions options = (SignInOptions)optionObj;
        return new SignInClient(context, looper, true, settings, SignInClient.optionsFromSettings(settings), connectedListener, failedListener);
    }
}
