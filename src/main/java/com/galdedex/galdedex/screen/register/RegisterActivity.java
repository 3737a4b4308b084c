/*
 * Runs the sign-up screen: the email, password and confirmation fields are checked as focus leaves
 * them and as the password is typed, and a full check runs when the register button is pressed. If
 * the full check passes, the field texts are copied into instance fields, built into a form body
 * and sent asynchronously. Until the callback resets them, the progress bar shows and the button
 * is disabled. The server's answer appears in a dialog, and the success dialog closes the screen.
 * The click handler and the focus listener share the ignoreFocusChanges flag, so the full check
 * does not also set off per-field checks.
 */
package com.galdedex.galdedex.screen.register;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexCheckBox;
import com.galdedex.galdedex.model.AuthenticationResponse;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.ServiceGenerator;

import app.styleable.BaseActivity;
import app.util.InputValidator;
import app.util.UiUtils;

import java.util.Objects;

import intent.IntentHelper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import error.ErrorHandler;
import keyboard.KeyboardUtils;

public class RegisterActivity extends BaseActivity implements PullDownLayout.Callback, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    @BindView(R.id.pb_register)
    ProgressBar progressBar;
    @BindView(R.id.btn_register)
    com.galdedex.galdedex.customViews.GaldedexButton btnRegister;
    @BindView(R.id.pull_down_container)
    PullDownLayout pullDownLayout;
    @BindView(R.id.text_input_email)
    TextInputLayout tiEmail;
    @BindView(R.id.text_input_password)
    TextInputLayout tiPassword;
    @BindView(R.id.text_input_re_password)
    TextInputLayout tiConfirmPassword;
    @BindView(R.id.terms_condition_check_box)
    GaldedexCheckBox cbTerms;
    /**
     * Created in init; every validation path uses it, so init must run before any listener or
     * click can fire.
     */
    private InputValidator validator;
    /**
     * These three values are set only by validateInputs and read by buildRegisterBody, so the body
     * must be built after a validation pass in the same click.
     */
    private String password;
    private String confirmPassword;
    private String email;
    /**
     * True only while btnRegisterClicked runs; onFocusChange skips its checks while it is set.
     */
    private boolean ignoreFocusChanges;

    /**
     * Builds a URL-encoded form: add percent-encodes the user-typed values, while addEncoded
     * passes the fixed role and terms entries unchanged. This is only reached after the terms box
     * was found checked. If an exception is thrown, it is logged and the entries added before it
     * are still built into the body.
     */
    private RequestBody buildRegisterBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        try {
            formBuilder.addEncoded("register_user_role", "standard");
            formBuilder.add("register_email", email);
            formBuilder.add("register_password", password);
            formBuilder.add("register_password_repeat", confirmPassword);
            formBuilder.addEncoded("register_tacAgb", "1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formBuilder.build();
    }

    // Returns true when any input is invalid or the terms are not accepted.
    private boolean validateInputs() {
        // Starts as true, so both an exception and an unchecked terms box report errors; only the
        // final else replaces it with the field result.
        boolean hasErrors = true;
        try {
            EditText etEmail = Objects.requireNonNull(tiEmail.getEditText());
            email = etEmail.getText().toString();
            boolean fieldErrors;
            // A true result from the validator counts as an error; only the email field takes
            // focus when it fails.
            if (validator.validateEmail(tiEmail, email)) {
                tiEmail.requestFocus();
                fieldErrors = true;
            } else {
                fieldErrors = false;
            }

            EditText etPassword = Objects.requireNonNull(tiPassword.getEditText());
            password = etPassword.getText().toString();
            // Each validator runs even after an earlier failure, so one press checks all three
            // fields; for example, a bad email and a bad password leave fieldErrors true after
            // both.
            if (validator.validatePassword(tiPassword, password)) {
                fieldErrors = true;
            }

            EditText etConfirmPassword = Objects.requireNonNull(tiConfirmPassword.getEditText());
            confirmPassword = etConfirmPassword.getText().toString();
            if (validator.validatePasswordConfirm(tiConfirmPassword, password, confirmPassword)) {
                fieldErrors = true;
            }

            // An unchecked box is tinted red and the result stays true whatever the fields say;
            // onCheckboxClicked turns the tint blue again.
            if (!cbTerms.isChecked()) {
                cbTerms.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
            } else {
                hasErrors = fieldErrors;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hasErrors;
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the views are updated
     * directly inside them.
     */
    private void sendRegisterRequest(RequestBody body) {
        AuthenticationService api = ServiceGenerator.createService(AuthenticationService.class);
        api.register(body).enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
                // Both outcomes hide the progress bar and re-enable the button, undoing what
                // btnRegisterClicked set before sending.
                setLoading(false);
                btnRegister.setEnabled(true);
                // A response whose HTTP status is not successful shows no dialog; only the loading
                // state is reset.
                if (response.isSuccessful()) {
                    CustomResponse myResponse = response.body();
                    if (myResponse.isSuccess()) {
                        // The dialog callback closes the screen once the user confirms the success
                        // message.
                        UiUtils.showDialogWithCallback(RegisterActivity.this, getString(R.string.register_success), () -> closeScreen());
                    } else {
                        try {
                            // Only the first server message is shown; an empty array or a null
                            // message array throws, and the exception is logged with no dialog, as
                            // is an empty message.
                            String message = myResponse.getResponseMessage()[0];
                            if (!TextUtils.isEmpty(message)) {
                                UiUtils.showMessageDialog(RegisterActivity.this, message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                setLoading(false);
                btnRegister.setEnabled(true);
                ErrorHandler.handle(RegisterActivity.this, throwable);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception here is logged and the remaining setup steps are skipped, so later listeners
     * may stay unset.
     */
    private void init() {
        try {
            pullDownLayout.setCallback(this);

            KeyboardUtils.hideKeyboard(this);
            validator = new InputValidator(this);

            EditText etEmail = Objects.requireNonNull(tiEmail.getEditText());
            etEmail.setOnFocusChangeListener(this);

            EditText etPassword = Objects.requireNonNull(tiPassword.getEditText());
            etPassword.setOnFocusChangeListener(this);

            EditText etConfirmPassword = Objects.requireNonNull(tiConfirmPassword.getEditText());
            etConfirmPassword.setOnFocusChangeListener(this);
            etConfirmPassword.setOnEditorActionListener(this);

            // Re-validate the password while it is being typed
            tiPassword.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validator.validatePassword(tiPassword, tiPassword.getEditText().getText());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float progress) {

    }

    @Override
    public void onPullCancel() {

    }

    /**
     * Only a completed pull closes the screen; start, progress and cancel do nothing.
     */
    @Override
    public void onPullComplete() {
        finish();
    }

    @OnClick(R.id.ib_close_register)
    protected void btnCloseRegisterClicked() {
        finish();
    }

    @OnClick(R.id.tv_terms_register)
    protected void termsTextClicked() {
        IntentHelper.openUrl(this, "https://app.example/legal/agb");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
    }

    /**
     * Only a checked box changes the tint, back to blue; unchecking keeps the current tint, and
     * red comes only from validateInputs.
     */
    public void onCheckboxClicked(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isChecked) {
            view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and init runs last
        // because it uses the bound fields.
        setContentView(R.layout.activity_register);

        UiUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.btn_register)
    protected void btnRegisterClicked() {
        // Covers the focus changes made during validateInputs, such as tiEmail.requestFocus taking
        // focus from another field, which would otherwise run onFocusChange checks again. The flag
        // is cleared right after the request is queued, because sending is asynchronous.
        ignoreFocusChanges = true;
        if (!validateInputs()) {
            RequestBody body = buildRegisterBody();
            setLoading(true);
            btnRegister.setEnabled(false);
            sendRegisterRequest(body);
        }
        ignoreFocusChanges = false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // Checks only the field losing focus, chosen by its view id; the validator results are
            // not used here and other ids do nothing.
            if (!hasFocus && !ignoreFocusChanges) {
                switch (v.getId()) {
                    case R.id.et_email_reg:
                        validator.validateEmail(tiEmail, tiEmail.getEditText().getText());
                        break;
                    case R.id.et_password_reg:
                        validator.validatePassword(tiPassword, tiPassword.getEditText().getText());
                        break;
                    case R.id.et_re_password_reg:
                        validator.validatePasswordConfirm(tiConfirmPassword, tiPassword.getEditText().getText(), tiConfirmPassword.getEditText().getText());
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the confirmation field clears its focus, which runs its focus-loss check, then
        // hides the keyboard; returning false lets the editor's default handling continue.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            KeyboardUtils.hideKeyboard(RegisterActivity.this);
        }
        return false;
    }
}
