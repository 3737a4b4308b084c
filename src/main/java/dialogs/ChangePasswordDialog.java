/*
 * Collects the current password, a new password and its confirmation, checks all three through
 * InputValidator and, if none is rejected, hands them to a PasswordListener and closes. The
 * listener comes from the constructor or, after re-creation, from a host that implements it, taken
 * in onAttach and dropped in onDetach. onCreate builds the binding and wires the buttons, the done
 * action of the last field and the autofill hints; onCreateDialog then wraps that root in an
 * AlertDialog. onStart stretches the window to full width once it exists.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.ChangePassDialogBinding;
import app.util.InputValidator;

import com.galdedex.galdedex.R;

import listeners.PasswordListener;

import java.util.Objects;

import keyboard.KeyboardUtils;

public class ChangePasswordDialog extends DialogFragment {

    private ChangePassDialogBinding binding;
    /**
     * These three strings are filled by validateFields and read by onConfirmClick right after it,
     * so the listener receives exactly the texts just checked.
     */
    private String confirmPassword;
    private String newPassword;
    private String password;
    private PasswordListener listener;
    private AlertDialog dialog;
    private InputValidator validator;

    /**
     * Constructor utilizado para escuchar actions de los dialog.
     *
     * @param listener listener
     */
    public ChangePasswordDialog(PasswordListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Used when the system re-creates the dialog (rotation, process restore); onAttach then takes
     * the listener from the host.
     */
    public ChangePasswordDialog() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to the constructor wins; the host is used only when none was given and
        // it implements the interface, otherwise listener stays null.
        if (listener == null && context instanceof PasswordListener) {
            listener = (PasswordListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChangePassDialogBinding.inflate(LayoutInflater.from(getContext()));

        validator = new InputValidator(getContext());

        binding.btnCancelForgot.setOnClickListener(view -> {
            onCancelClick(view);
        });

        binding.btnSendChangePass.setOnClickListener(view -> {
            onSubmitClick(view);
        });
        setupEditorAction();
        // Besides the autofill hints, this also asks for the soft keyboard to open.
        configureAutofill();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs in onStart, after onCreateDialog has made the window; the dialog fills the
            // screen width and its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        build.setView(binding.getRoot());
        dialog = build.create();
        // Button colours are set from the show listener because AlertDialog creates its buttons
        // only when it is shown.
        dialog.setOnShowListener(dialog1 -> {
            onShowStyleButtons(dialog1);
        });
        return dialog;
    }

    /**
     * Returns true when any field is rejected. Every check runs even after an earlier one fails,
     * so all rejected fields are flagged at once, and focus ends on the last rejected field. Each
     * validator call returns true on rejection and receives its layout along with the values it
     * compares: the new password is checked against the current one, the confirmation against the
     * new one. An exception, such as a layout with no EditText, is logged and counted as an error.
     */
    private boolean validateFields() {
        boolean hasError = false;
        try {
            EditText edtCurrentPass = Objects.requireNonNull(binding.textInputCurrentPassword.getEditText());
            password = edtCurrentPass.getText().toString();

            if (validator.validateCurrentPassword(binding.textInputCurrentPassword, password)) {
                hasError = true;
                binding.textInputCurrentPassword.requestFocus();
            }

            EditText edtNewPassword = Objects.requireNonNull(binding.textInputNewPassword.getEditText());
            newPassword = edtNewPassword.getText().toString();

            if (validator.validateNewPassword(binding.textInputNewPassword, password, newPassword)) {
                hasError = true;
                binding.textInputNewPassword.requestFocus();
            }

            EditText edtPasswordConfirm = Objects.requireNonNull(binding.textInputReNewPassword.getEditText());
            confirmPassword = edtPasswordConfirm.getText().toString();

            if (validator.validatePasswordConfirm(binding.textInputReNewPassword, newPassword, confirmPassword)) {
                hasError = true;
                binding.textInputReNewPassword.requestFocus();
            }

        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
        }
        return hasError;
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void onSubmitClick(View view) {
        onConfirmClick();
    }

    /**
     * Acomoda la apariencia de los botones del  dialog
     *
     * @param dialogInterface dialogInterface
     */
    private void onShowStyleButtons(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.darkRed));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.getResources().getColor(R.color.blue));
    }

    /**
     * Only a full pass hides the keyboard, forwards all three strings and dismisses; otherwise the
     * dialog stays open showing the errors.
     */
    private void onConfirmClick() {
        if (!validateFields()) {
            KeyboardUtils.hideKeyboard(binding.getRoot());
            listener.submitPasswordChange(password, newPassword, confirmPassword);
            dialog.dismiss();
        }
    }

    /**
     * The done key only validates, so errors appear without submitting; returning false leaves the
     * action to the EditText's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            validateFields();
            KeyboardUtils.hideKeyboard(v);
        }
        return false;
    }

    private void configureAutofill() {
        try {
            // setAutofillHints exists from API 26 (O), so older devices skip the hints; both
            // new-password fields carry the same hint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.textInputCurrentPassword.setAutofillHints("password");
                binding.textInputNewPassword.setAutofillHints("newPassword");
                binding.textInputReNewPassword.setAutofillHints("newPassword");
            }
            // Requested whatever the API level; any failure in this method is only logged and the
            // dialog carries on.
            KeyboardUtils.showKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupEditorAction() {
        EditText edtPasswordConfirm = Objects.requireNonNull(binding.textInputReNewPassword.getEditText());
        // Only the confirmation field gets this handler.
        edtPasswordConfirm.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }
}
