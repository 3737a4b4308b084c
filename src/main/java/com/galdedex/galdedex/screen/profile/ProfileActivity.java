/*
 * Shows the signed-in user's profile and lets the user edit and save it, change the password and
 * delete the account. The screen closes on the close button or a completed pull-down. init reads
 * the stored token, builds a ProfilePresenter and asks it to load the user. The presenter answers
 * through the ProfileView methods, and each of them hides the progress bar that the request
 * showed. All inputs start disabled, and populateFields enables every input except email once a
 * user arrives. The token is shared through Paper storage: a password change writes a new one and
 * replaces the presenter, and onRefresh rebuilds the presenter from the stored token.
 */
package com.galdedex.galdedex.screen.profile;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.styleable.BaseActivity;

import app.ui.binding.ProfileBinding;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SingleClickListener;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.User;
import com.galdedex.galdedex.service.ServiceGenerator;

import listeners.AccountDeletedCallback;
import listeners.PasswordListener;
import contract.ProfileView;

import dialogs.ChangePasswordDialog;

import intent.IntentHelper;

import io.paperdb.Paper;

import java.util.Objects;

import keyboard.KeyboardUtils;

import error.ErrorHandler;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import app.util.InputValidator;
import app.util.UiUtils;

/**
 * Acts as the pull-down layout's callback, as the view the presenter reports to, and as the
 * PasswordListener that ChangePasswordDialog receives when it is created in
 * showChangePasswordDialog.
 */
public class ProfileActivity extends BaseActivity implements PullDownLayout.Callback, ProfileView, PasswordListener {
    /**
     * Static so the screen that opened this one can learn of a deletion. It is cleared in
     * onDestroy once this screen finishes, so the field does not keep that caller once this screen
     * is gone; a rotation keeps it.
     */
    public static AccountDeletedCallback accountDeletedCallback;
    private ProfileBinding binding;
    private InputValidator validator;
    private ProfilePresenter presenter;
    private final View.OnClickListener closeClickListener = this::onCloseClicked;
    private final SingleClickListener changePasswordClickListener = new SingleClickListener() {
        @Override
        public void performClick(View v) {
            showChangePasswordDialog();
        }
    };

    private final View.OnClickListener birthdayClickListener = this::onBirthdayClicked;
    private final View.OnClickListener deleteAccountListener = this::onDeleteAccountClicked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setTransparentStatusBar(this);
        // init runs after setContentView because it wires listeners on the bound views and starts
        // the first load.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) accountDeletedCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        // Any exception here is only logged, so setup stops at the failing step and keeps whatever
        // was wired before it.
        try {
            binding.profilePullDownContainer.setCallback(this);
            // Inputs stay disabled until populateFields gets a non-null user; the email input is
            // never enabled again.
            binding.textInputEmail.setEnabled(false);
            binding.textInputFirstName.setEnabled(false);
            binding.textInputLastName.setEnabled(false);
            binding.textInputPhone.setEnabled(false);
            binding.textInputBirthday.setEnabled(false);
            binding.btnDeleteAccount.setOnClickListener(deleteAccountListener);
            binding.ibCloseProfile.setOnClickListener(closeClickListener);
            binding.etBirthDay.setOnClickListener(birthdayClickListener);
            binding.btnChangePassword.setOnClickListener(changePasswordClickListener);
            binding.btnSaveProfile.setOnClickListener(this::onSaveClicked);
            binding.tvPrivacyProfile.setOnClickListener(this::onPrivacyClicked);
            // The token is null when nothing is stored, and it is passed on unchanged.
            String jwt = Paper.book().read("jwtToken", null);
            validator = new InputValidator(this);
            presenter = new ProfilePresenter(jwt, this);
            // loadUser only enqueues the call, so setLoading(true) on the next line still runs
            // before the reply callback reaches the main thread.
            presenter.loadUser();
            setLoading(true);
            setupEditorAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the date picker for the birthday field.
    private void showBirthdayPicker() {
        UiUtils.showDatePicker(this, Objects.requireNonNull(binding.textInputBirthday.getEditText()));
    }


    private void btnCloseProfileClicked() {
        finish();
    }


    /**
     * Turns the tint blue only when the box becomes checked. Unchecking keeps the current tint, so
     * the red tint from validateInputs goes away only when the box is checked.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue)));
        }
    }

    private void showChangePasswordDialog() {
        // The dialog gets this activity as its PasswordListener, so a submit reaches
        // submitPasswordChange.
        ChangePasswordDialog fragment = new ChangePasswordDialog(this);
        fragment.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    private void saveProfile() {
        // validateInputs returns true on error, so the request is sent and the progress bar shown
        // only when it returns false.
        boolean hasError = validateInputs();
        if (!hasError) {
            setLoading(true);
            presenter.saveUser(buildProfileBody());
        }
    }

    /**
     * Last step of the delete flow: delete button, first dialog, a 500 ms pause, second dialog,
     * then this. The reply arrives in onAccountDeleted or onError.
     */
    private void deleteAccount() {
        setLoading(true);
        presenter.deleteAccount();
    }

    private void changePassword(RequestBody body) {
        // No setLoading here, because submitPasswordChange has already shown the progress bar.
        presenter.changePassword(body);
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_confirm_msg)
                .setTitle(R.string.delete_account);
        builder.setPositiveButton(R.string.yes, (dialog, id) -> {
            onDeleteFirstConfirmed(dialog, id);
        });
        builder.setNegativeButton(R.string.no, (dialog, id) -> {
            onDeleteDeclined(dialog, id);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showDeleteReConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_re_confirm)
                .setTitle(R.string.delete_account);
        builder.setPositiveButton(R.string.delete, (dialog, id) -> {
            onDeleteSecondConfirmed(dialog, id);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            onDeleteCancelled(dialog, id);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private RequestBody buildProfileBody() {
        // Values go in through add, so FormBody percent-encodes them. An exception stops adding
        // fields, and the body built so far is still returned.
        FormBody.Builder builder = new FormBody.Builder();
        try {
            EditText et;
            String val;

            et = Objects.requireNonNull(binding.textInputFirstName.getEditText());
            val = et.getText().toString().trim();
            builder.add("first_name", val);

            et = Objects.requireNonNull(binding.textInputLastName.getEditText());
            val = et.getText().toString().trim();
            builder.add("last_name", val);

            et = Objects.requireNonNull(binding.textInputPhone.getEditText());
            val = et.getText().toString().trim();
            builder.add("phone", val);

            // The field holds the long-month text set by populateFields or the picker, and
            // formatLongDateToDot converts it. If that returns null, birthday is left out of the
            // body. An empty field is sent as an empty birthday.
            et = Objects.requireNonNull(binding.textInputBirthday.getEditText());
            val = et.getText().toString().trim();
            if (!TextUtils.isEmpty(val)) {
                val = UiUtils.formatLongDateToDot(val);
            }
            if (val != null) {
                builder.add("birthday", val);
            }
            // tacDs is always sent as 1. saveProfile only gets this far after validateInputs
            // passed, and that needs the privacy box to be checked.
            builder.add("tacDs", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /* Callback functions */
    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float progress) {

    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullComplete() {
        // A completed pull-down closes the screen like the close button; the other pull callbacks
        // do nothing.
        finish();
    }

    @Override
    public void onUserLoaded(User user) {
        setLoading(false);
        populateFields(user);
    }

    @Override
    public void onAccountDeleted() {
        setLoading(false);
        // The screen finishes and the caller is told only from the dialog's callback. If showing
        // the dialog throws, the screen stays open.
        try {
            UiUtils.showTitledDialog(this, getString(R.string.delete_account_success),
                    getString(R.string.account_delete_success_msg), this::finishAfterDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response<?> response) {
        setLoading(false);
        if (response != null) {
            try {
                // A 401 goes to ErrorHandler.handleUnauthorized and shows no dialog here.
                if (response.code() == 401) {
                    ErrorHandler.handleUnauthorized(this);
                    return;
                }
                // Shows only the first server message. An empty message shows nothing, and a body
                // of another type or with no messages is only logged. A reply without a body (a
                // non-2xx status) shows status_false.
                CustomResponse customResponse = (CustomResponse) response.body();
                if (customResponse == null) {
                    UiUtils.showMessageDialog(this, getString(R.string.status_false));
                    return;
                }
                String msg = customResponse.getResponseMessage()[0];
                if (!TextUtils.isEmpty(msg)) {
                    UiUtils.showMessageDialog(this, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UiUtils.showMessageDialog(this, "Could not complete your request.");
        }
    }

    private void onDeleteFirstConfirmed(DialogInterface dialog, int which) {
        // Posts the second dialog on the main looper 500 ms after the first one's Yes button.
        // Until then the pending task holds this activity.
        new Handler(Looper.getMainLooper()).postDelayed(this::showDeleteReConfirmation, 500);
    }

    private void onDeleteSecondConfirmed(DialogInterface dialog, int which) {
        deleteAccount();
    }

    private static void onDeleteDeclined(DialogInterface dialog, int which) {
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    @Override
    public void onUserSaved(User user) {
        setLoading(false);
        // Overwrites the cached user under the key user with the server's copy.
        Paper.book().write("user", user);
        UiUtils.showMessageDialog(this, getString(R.string.user_save_success));
    }

    @Override
    public void onPasswordChanged(String jwt) {
        // A password change returns a new token. It is stored so later reads in onRefresh use it,
        // the auth interceptors are flushed, and the presenter is rebuilt so its service carries
        // the new token.
        setLoading(false);
        Paper.book().write("jwtToken", jwt);
        ServiceGenerator.flushAuthInterceptors();
        presenter = new ProfilePresenter(jwt, this);
        UiUtils.showMessageDialog(this, getString(R.string.password_change_success));
    }


    /* Onclick and editor action handlers */
    private void onSaveClicked(View view) {
        saveProfile();
    }

    private void onPrivacyClicked(View view) {
        openPrivacyPolicy();
    }

    private void onCloseClicked(View view) {
        btnCloseProfileClicked();
    }

    private void onBirthdayClicked(View view) {
        showBirthdayPicker();
    }

    private void onDeleteAccountClicked(View view) {
        showDeleteConfirmation();
    }

    /**
     * Done on the phone field clears focus, runs validateInputs only to show errors (its result is
     * ignored) and hides the keyboard. Returning false leaves the default editor handling in
     * place.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            validateInputs();
            KeyboardUtils.hideKeyboard(v);
        }
        return false;
    }

    private void finishAfterDelete() {
        // Reads the static field once, so the null check and the call use the same callback.
        AccountDeletedCallback callback = accountDeletedCallback;
        if (callback != null) {
            callback.onAccountDeleted();
        }
        finish();
    }


    /* Helper methods */
    private void openPrivacyPolicy() {
        IntentHelper.openUrl(this, "https://app.example/app/privacy");
    }

    private void setupEditorAction() {
        EditText editText = Objects.requireNonNull(binding.textInputPhone.getEditText());
        editText.setOnEditorActionListener(this::onEditorAction);
    }

    private void populateFields(User user) {
        // A null user leaves the inputs disabled. An empty value keeps whatever text the input
        // already has, and a birthday that formatDateToLongMonth turns into null is left unset.
        if (user == null) return;
        binding.textInputFirstName.setEnabled(true);
        binding.textInputLastName.setEnabled(true);
        binding.textInputPhone.setEnabled(true);
        binding.textInputBirthday.setEnabled(true);
        if (!TextUtils.isEmpty(user.getEmail())) {
            EditText editText = Objects.requireNonNull(binding.textInputEmail.getEditText());
            editText.setText(user.getEmail());
        }
        if (!TextUtils.isEmpty(user.getFirstName())) {
            EditText editText = Objects.requireNonNull(binding.textInputFirstName.getEditText());
            editText.setText(user.getFirstName());
        }
        if (!TextUtils.isEmpty(user.getLastName())) {
            EditText editText = Objects.requireNonNull(binding.textInputLastName.getEditText());
            editText.setText(user.getLastName());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            EditText editText = Objects.requireNonNull(binding.textInputPhone.getEditText());
            editText.setText(user.getPhone());
        }
        String date = user.getBirthday();
        if (!TextUtils.isEmpty(date)) {
            date = UiUtils.formatDateToLongMonth(date);
            if (date != null) {
                EditText editText = Objects.requireNonNull(binding.textInputBirthday.getEditText());
                editText.setText(date);
            }
        }
    }

    // Returns true when the input is invalid.
    private boolean validateInputs() {
        // Starts as true, so an unchecked privacy box or an exception reports an error. Only with
        // the box checked does the phone result decide. For example, a checked box with an empty
        // phone returns false, and a checked box with a non-empty phone that validatePhone returns
        // true for returns true and focuses the phone input.
        boolean error = true;
        try {
            EditText et = Objects.requireNonNull(binding.textInputPhone.getEditText());
            String phone = et.getText().toString();
            boolean phoneError;
            if (!TextUtils.isEmpty(phone) && validator.validatePhone(binding.textInputPhone, phone)) {
                binding.textInputPhone.requestFocus();
                phoneError = true;
            } else {
                phoneError = false;
            }
            // An unchecked box is tinted red whatever the phone holds, and the phone check above
            // still runs.
            if (!binding.privacyCheckBox.isChecked()) {
                binding.privacyCheckBox.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
            } else {
                error = phoneError;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.pbProfile.setVisibility(View.VISIBLE);
        } else {
            binding.pbProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
    }

    @Override
    public void onRefresh() {
        // Reloads with the token stored now and a new presenter, so a token changed since init is
        // used.
        super.onRefresh();
        try {
            String jwt = Paper.book().read("jwtToken", null);
            setLoading(true);
            presenter = new ProfilePresenter(jwt, this);
            presenter.loadUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitPasswordChange(String currentPass, String password, String passwordRepeat) {
        // If building the body throws, the progress bar is hidden again and nothing is sent.
        try {
            setLoading(true);
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("current_password", currentPass);
            builder.add("password", password);
            builder.add("password_repeat", passwordRepeat);
            changePassword(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            setLoading(false);
        }
    }
}
