package contract;

import com.galdedex.galdedex.model.User;

import retrofit2.Response;

/**
 * The profile screen as ProfilePresenter reports to it.
 */
public interface ProfileView {
    void onUserLoaded(User user);

    void onUserSaved(User user);

    void onPasswordChanged(String jwt);

    void onAccountDeleted();

    /**
     * The response is null when the request failed without one.
     */
    void onError(Response<?> response);
}
