package error;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galdedex.galdedex.R;

import app.util.SessionHelper;
import app.util.UiUtils;

/**
 * Shows request failures to the user.
 */
public class ErrorHandler {

    /**
     * Shows the failure's message in a dialog; without connectivity that is error_offline (see
     * NetworkConnectionInterceptor). A failure without a message shows status_false.
     */
    public static void handle(Context context, Throwable throwable) {
        String message = throwable.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.status_false);
        }
        UiUtils.showMessageDialog(context, message);
    }

    /**
     * The server refused the session: once the session_expired dialog is confirmed, the user is
     * logged out and login opens.
     */
    public static void handleUnauthorized(Activity activity) {
        UiUtils.showDialogWithCallback(activity, activity.getString(R.string.session_expired),
                () -> new SessionHelper(activity).logout());
    }
}
