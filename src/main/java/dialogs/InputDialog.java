/*
 * Asks for an email address, checks it with InputValidator and, when it is accepted, passes it to
 * a ForgotPasswordListener before closing. The listener is taken in onAttach from the target
 * fragment or else the host, and cleared in onDetach. onCreate inflates the binding and wires the
 * send and cancel buttons and the keyboard's done action, so onCreateDialog only has to wrap that
 * root view in an AlertDialog; onStart then stretches the window to full width.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.ui.binding.InputBinding;
import app.util.InputValidator;

import com.galdedex.galdedex.R;

import listeners.ForgotPasswordListener;

import java.util.Objects;

import keyboard.KeyboardUtils;

public class InputDialog extends DialogFragment {
    private InputBinding binding;
    private AlertDialog dialog;
    private ForgotPasswordListener listener;
    private String value;
    private InputValidator validator;

    /**
     * Returns true when the address is rejected; the validator receives the layout together with
     * the text. The text is kept in value for onConfirmClick to forward, and an exception, such as
     * the layout having no EditText, counts as a rejection.
     */
    private boolean validateInput() {
        boolean hasError = false;
        try {
            EditText edtEmail = Objects.requireNonNull(binding.textInputEmail.getEditText());
            value = edtEmail.getText().toString();

            if (validator.validateEmail(binding.textInputEmail, value)) {
                hasError = true;
                binding.textInputEmail.requestFocus();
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

    private void onConfirmClick(View view) {
        if (!validateInput()) {
            // The listener is only reached after the email passes validation, and only when the
            // host provided one (onAttach leaves it null otherwise).
            if (listener != null) listener.onForgotPassword(value);
            dialog.dismiss();
        }
    }

    /**
     * Called from the show listener, once AlertDialog has created its buttons.
     */
    private void onShowStyleButtons(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.getResources().getColor(R.color.darkRed));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.getResources().getColor(R.color.blue));
    }

    /**
     * The done key only validates, showing any error without sending; returning false keeps the
     * EditText's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            validateInput();
            KeyboardUtils.hideKeyboard(v);
        }
        return false;
    }

    private void setupEditorAction() {
        EditText edtEmail = Objects.requireNonNull(binding.textInputEmail.getEditText());
        edtEmail.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A target fragment takes priority and the context is tried only when none is set; a
            // wrong type on whichever is checked throws ClassCastException and leaves the listener
            // null, so a mismatched target means the host is never consulted.
            listener = (ForgotPasswordListener) getTargetFragment();
            if (listener == null) {
                listener = (ForgotPasswordListener) context;
            }
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated here because onCreateDialog, which runs after onCreate, reuses this root view.
        binding = InputBinding.inflate(LayoutInflater.from(getContext()));

        validator = new InputValidator(getContext());

        setupEditorAction();

        binding.btnCancel.setOnClickListener(view -> {
            onCancelClick(view);
        });

        binding.btnSend.setOnClickListener(view -> {
            onConfirmClick(view);
        });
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
            // parent width and its height wraps the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        build.setView(binding.getRoot());
        dialog = build.create();
        dialog.setOnShowListener(dialog1 -> {
            onShowStyleButtons(dialog1);
        });
        return dialog;
    }
}
