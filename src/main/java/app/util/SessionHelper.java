package app.util;

import android.app.Activity;
import android.content.Intent;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.UserService;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a stored session token with the server and sends the user to the login screen once the
 * server rejects it.
 */
public class SessionHelper {

    private final Activity activity;

    public SessionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the stored token and user, and drops the auth interceptors, before the login screen
     * starts, so that screen finds no session. The login screen replaces the current one, except
     * MainActivity, the app's home, which works without a session. Any exception is printed and
     * swallowed.
     */
    public void logout() {
        try {
            Paper.book().delete("jwtToken");
            Paper.book().delete("user");
            ServiceGenerator.flushAuthInterceptors();

            Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
            if (!(activity instanceof MainActivity)) activity.finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a 401 reply ends the session. Other status codes and network failures leave it in
     * place.
     */
    public void verifySession(String token) {
        UserService service = ServiceGenerator.createService(UserService.class, token);
        Call<CustomResponse> call = service.isAuthenticated();

        call.enqueue(new Callback<CustomResponse>() {
            private static void logoutFromDialog(SessionHelper helper) {
                helper.logout();
            }

            @Override
            public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {
                try {
                    // If we got 401, it means that session has expired
                    if(response.code() == 401) {
                        // Logout runs only after the user confirms the dialog.
                        UiUtils.showDialogWithCallback(activity, activity.getString(R.string.session_expired), () -> logoutFromDialog(SessionHelper.this));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CustomResponse> call, Throwable t) { t.printStackTrace(); }
        });
    }
}
