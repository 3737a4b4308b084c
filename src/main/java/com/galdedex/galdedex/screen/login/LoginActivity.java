/*
 * Login screen. It validates the email and password fields, posts them as a form to the
 * authentication service, and on success stores the token and user with Paper, resets the
 * service's auth interceptors, flags MainActivity to refresh, and closes. A forgot-password dialog
 * reports back through onForgotPassword, which posts the email and shows the server's first
 * message. Fields are checked when they lose focus, except while a login click is being handled.
 * ButterKnife binds the views in onCreate, and init must run after that because it uses them.
 */
package com.galdedex.galdedex.screen.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.styleable.BaseActivity;
import error.ErrorHandler;
import keyboard.KeyboardUtils;
import app.util.InputValidator;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import listeners.ForgotPasswordListener;

import dialogs.InputDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.model.AuthenticationResponse;
import com.galdedex.galdedex.model.LoginData;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.register.RegisterActivity;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.ServiceGenerator;

import io.paperdb.Paper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements PullDownLayout.Callback,
		View.OnFocusChangeListener, TextView.OnEditorActionListener, ForgotPasswordListener {

	/**
	 * These fields are package-private so the generated binder can assign and clear them.
	 */
	@BindView(R.id.login_pull_down_container) PullDownLayout pullDownLayout;
	@BindView(R.id.text_input_email) TextInputLayout tiEmail;
    @BindView(R.id.text_input_password) TextInputLayout tiPassword;
    @BindView(R.id.pb_login) ProgressBar progressBar;
    @BindView(R.id.btn_login) GaldedexButton btnLogin;

	private String email;
	private String password;
	private InputValidator validator;
	/**
	 * True only during btnLoginClicked, so the focus move inside validateInputs does not set off a
	 * second, duplicate validation in onFocusChange.
	 */
	private boolean suppressFocusValidation;
	private AuthenticationService authService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		UiUtils.setTransparentStatusBar(this);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
        // Set pull down layout callback
        pullDownLayout.setCallback(this);

		KeyboardUtils.hideKeyboard(this);
		validator = new InputValidator(this);
		tiEmail.getEditText().setOnFocusChangeListener(this);
		tiPassword.getEditText().setOnFocusChangeListener(this);
		tiPassword.getEditText().setOnEditorActionListener(this);

		// Built without a token, so both requests go out unauthenticated.
		authService = ServiceGenerator.createService(AuthenticationService.class);
	}

	@OnClick(R.id.ib_close_login)
	protected void btnCloseLoginClicked() {
		finish();
	}


	@OnClick(R.id.btn_forgot_pass)
	protected void btnForgotPasswordClicked() {
		InputDialog dialog = new InputDialog();
		dialog.show(getSupportFragmentManager(), "ConfirmDialogFragment");
	}

	/**
	 * validateInputs returns true on error, so the request is sent only when both fields pass. The
	 * button stays disabled until one of the login callbacks enables it again.
	 */
	@OnClick(R.id.btn_login)
	protected void btnLoginClicked() {
		suppressFocusValidation = true;
		if (!validateInputs()) {
			btnLogin.setEnabled(false);
			showProgress(true);
			performLogin(buildLoginBody());
		}
		// Reset right after the call returns; the login request itself continues asynchronously.
		suppressFocusValidation = false;
	}

    @OnClick(R.id.btn_not_member)
    protected void btnNotMemberClicked() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Receives the email typed in the forgot-password dialog. The spinner is hidden either when
     * building the request fails or in one of the reply callbacks.
     */
    @Override
    public void onForgotPassword(String email) {
        try {
            showProgress(true);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("user_forgot_email", email);

            sendPasswordReset(builder.build());
            
        } catch (Exception ex) {
            ex.printStackTrace();
            showProgress(false);
        }
    }

	/**
	 * Only the first server message is shown. An HTTP error just hides the spinner, and a missing
	 * or empty message array is caught silently.
	 */
	private void sendPasswordReset(RequestBody body) {
		authService.forgotPassword(body).enqueue(new retrofit2.Callback<AuthenticationResponse>() {
			@Override
			public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
				showProgress(false);
				if (response.isSuccessful()) {
					AuthenticationResponse authResponse = response.body();
					try {
						String message = authResponse.getResponseMessage()[0];
						if (!TextUtils.isEmpty(message)) {
							UiUtils.showMessageDialog(LoginActivity.this, message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<AuthenticationResponse> call, Throwable t) {
				t.printStackTrace();
				showProgress(false);
				ErrorHandler.handle(LoginActivity.this, t);
			}
		});
	}

	/**
	 * Reads the fields that validateInputs filled in, so it must run after it. A failing add is
	 * caught, which means the body can be sent missing a field.
	 */
	private RequestBody buildLoginBody() {
		FormBody.Builder builder = new FormBody.Builder();
		try {
			builder.add("email", email);
			builder.add("password", password);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return builder.build();
	}

	/**
	 * Returns true when any field fails, despite the name. Both fields are always checked so that
	 * both can show an error. For example, an empty email and a valid password return true, focus
	 * moves to the email field, and no login is sent.
	 */
	private boolean validateInputs() {
		boolean isError = false;
		try {
			email = tiEmail.getEditText().getText().toString();
			if (validator.validateEmail(tiEmail, email)) {
				tiEmail.requestFocus();
				isError = true;
			}

			password = tiPassword.getEditText().getText().toString();
			if (validator.validatePassword(tiPassword, password)) {
				isError = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			isError = true;
		}
		return isError;
	}

	/**
	 * Both callbacks hide the spinner and enable the button again. A payload that reports failure
	 * shows its first message, or a generic one if that message is empty or missing. An HTTP error
	 * is shown as wrong email or password.
	 */
	private void performLogin(RequestBody body) {

		authService.login(body).enqueue(new retrofit2.Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
                showProgress(false);
                btnLogin.setEnabled(true);
                if (response.isSuccessful()) {
                    AuthenticationResponse authResponse = response.body();
                    if (authResponse.isSuccess()) {
						saveSession(authResponse);
						MainActivity.refreshPending = true;
                        finish();
                    } else {
						try {
							String message = authResponse.getResponseMessage()[0];
							if (!TextUtils.isEmpty(message)) {
								UiUtils.showMessageDialog(LoginActivity.this, message);
							} else {
								UiUtils.showMessageDialog(LoginActivity.this, getString(R.string.status_false));
							}
						} catch (Exception e) {
							e.printStackTrace();
							UiUtils.showMessageDialog(LoginActivity.this, getString(R.string.status_false));
						}
                    }
                } else {
					UiUtils.showMessageDialog(LoginActivity.this, getString(R.string.incorrect_email_password));
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResponse> call, Throwable t) {
                t.printStackTrace();
                showProgress(false);
    			btnLogin.setEnabled(true);
                ErrorHandler.handle(LoginActivity.this, t);
            }
        });
	}

	private void saveSession(AuthenticationResponse authResponse) {
		LoginData loginData = authResponse.getLoginData();
		if (loginData != null) {
			// The token is written before the interceptors are flushed and the service is created
			// with it. The user is stored only when it is present, and nothing is stored when the
			// login data is missing.
			Paper.book().write("jwtToken", loginData.getToken());
			ServiceGenerator.flushAuthInterceptors();
			ServiceGenerator.createService(AuthenticationService.class, loginData.getToken());
			if (loginData.getUser() != null) {
				Paper.book().write("user", loginData.getUser());
			}
		}
	}

	private void showProgress(boolean isVisible) {
		if (isVisible) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

    // Callback message starts here

	@Override
	public void onPullComplete() {
		finish();
	}

    @Override
    public void onPull(float progress) { }

    @Override
    public void onPullStart() {}

	@Override
    public void onPullCancel() {}

	/**
	 * Returns false so the editor's default handling of the action still runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			v.clearFocus();
			KeyboardUtils.hideKeyboard(this);
		}
		return false;
	}

	/**
	 * Only the two ids listed below are validated, and never while a login click is running. The
	 * validators' results are ignored here; they are used only to show field errors.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		try {
			if (!hasFocus && !suppressFocusValidation) {
				switch (view.getId()) {
					case R.id.et_email_reg:
						validator.validateEmail(tiEmail,
								tiEmail.getEditText().getText());
						break;

					case R.id.et_password_reg:
						validator.validatePassword(tiPassword,
								tiPassword.getEditText().getText());
						break;

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
