/*
 * Client builder whose buildClient never returns a client: it casts the option object to
 * ClientOptions and then throws, and throw null raises a NullPointerException.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.SignInApi;

import common.ConnectionSettings;

final class UnsupportedClientBuilder extends SignInApi.AbstractClientBuilder {

    @Override
    public final SignInApi.Client buildClient(Context context, Looper looper, ConnectionSettings settings, Object optionObj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        ClientOptions options = (ClientOptions)optionObj;
        throw null;
    }
}
