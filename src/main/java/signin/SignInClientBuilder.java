package signin;

import android.content.Context;
import android.os.Looper;

import client.SignInClient;
import common.ConnectionSettings;

/**
 * Client builder that instantiates the sign-in client.
 */
final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ConnectionSettings settings, Object optionObj, com.google.android.gms.common.api.d_2.a_2 connectedListener, com.google.android.gms.common.api.d_2.b_2 failedListener) {
        // A non-null argument of any other type makes this cast throw ClassCastException; null
        // passes.
        SignInOptions options = (SignInOptions)optionObj;
        // Client options come from the connection settings, not from optionObj.
        return new SignInClient(context, looper, true, settings, SignInClient.optionsFromSettings(settings), connectedListener, failedListener);
    }
}
