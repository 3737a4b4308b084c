/*
 * Sends four user requests through a UserService built with the given token and reports each
 * result to a ProfileView. Each call is enqueued, and its reply goes to one view method. The
 * success method is called when the HTTP status is 2xx and the body's isSuccess is true; otherwise
 * onError gets the response. A transport failure calls onError(null) and then passes the throwable
 * to ErrorHandler. The token is fixed when the presenter is built, so a new token needs a new
 * presenter.
 */
package com.galdedex.galdedex.screen.profile;

import com.galdedex.galdedex.App;
import com.galdedex.galdedex.model.ChangePasswordResponse;
import com.galdedex.galdedex.model.UserResponse;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.UserService;

import contract.ProfileView;

import error.ErrorHandler;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfilePresenter {
    private UserService userService;
    private ProfileView view;

    ProfilePresenter(String jwtToken, ProfileView view) {
        // The service is built once with this token; ProfileActivity creates a new presenter
        // whenever the token it should use changes.
        userService = ServiceGenerator.createService(UserService.class, jwtToken);
        this.view = view;
    }


    void changePassword(RequestBody body) {
        userService.changePassword(body).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                if (response.isSuccessful()) {
                    ChangePasswordResponse result = response.body();
                    // The body is read only after a 2xx status. A 2xx reply whose isSuccess is
                    // false falls through to onError, so the view can show the server message.
                    if (result.isSuccess()) {
                        // The returned token goes to the view, which stores it and rebuilds the
                        // presenter.
                        view.onPasswordChanged(result.getToken());
                        return;
                    }
                }
                view.onError(response);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                // onError(null) runs first so the view hides its progress bar and shows its
                // generic message, then ErrorHandler gets the throwable with the application
                // instance.
                view.onError(null);
                ErrorHandler.handle(App.getInstance(), throwable);
            }
        });
    }



    void deleteAccount() {
        userService.deleteUser().enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    UserResponse userResponse = response.body();
                    // Only a true isSuccess counts as deleted; any other reply goes to onError
                    // with the response.
                    if (userResponse.isSuccess()) {
                        view.onAccountDeleted();
                        return;
                    }
                }
                view.onError(response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                view.onError(null);
                ErrorHandler.handle(App.getInstance(), throwable);
            }
        });

    }

    void loadUser() {
        userService.getUser().enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    UserResponse userResponse = response.body();
                    // Passes the user from the reply body, and the view ignores a null user.
                    if (userResponse.isSuccess()) {
                        view.onUserLoaded(userResponse.getUser());
                        return;
                    }
                }
                view.onError(response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                view.onError(null);
                ErrorHandler.handle(App.getInstance(), throwable);
            }
        });
    }

    void saveUser(RequestBody body) {
        userService.saveUser(body).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    UserResponse userResponse = response.body();
                    if (userResponse.isSuccess()) {
                        // The returned user is what the view writes to storage, not the values
                        // that were submitted.
                        view.onUserSaved(userResponse.getUser());
                        return;
                    }
                }
                view.onError(response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                view.onError(null);
                ErrorHandler.handle(App.getInstance(), throwable);
            }
        });
    }
}
