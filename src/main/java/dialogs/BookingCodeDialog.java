/*
 * Shows a dialog where the user types a booking code by hand and, once UiUtils.isValidCode accepts
 * it, passes the code to the scan-result listener and closes. The binding is inflated in onCreate,
 * before onCreateDialog puts its root into an AlertDialog, so the click and IME-done handlers are
 * wired before the dialog exists. Both the send button and the keyboard's done action run the same
 * validation, but only the button hands the code on. The confirmed flag decides on dismissal
 * whether control goes back to the scanner's permission-and-scan step.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.AddManualTicketDialogBinding;
import app.util.UiUtils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;

import listeners.ScanResultListener;

import java.util.Objects;

import keyboard.KeyboardUtils;

public class BookingCodeDialog extends DialogFragment {

    private TicketScannerActivity activity;
    private ScanResultListener listener;
    private AddManualTicketDialogBinding binding;
    private AlertDialog dialog;
    /**
     * Filled by each validation pass and read by onConfirmClick right after it, so the listener
     * gets the text that was just checked.
     */
    private String bookingCode;
    /**
     * Set only after a valid code was sent; onDismiss reads it to tell a sent code apart from any
     * other dismissal.
     */
    private boolean confirmed;

    public BookingCodeDialog(TicketScannerActivity activity, ScanResultListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Used when the dialog is restored after recreation; onAttach then takes the scanner screen.
     */
    public BookingCodeDialog() {
        super();
    }

    /**
     * Returns true when the code is rejected, not when it passes; a rejection also puts the error
     * text on the input and focuses it. Any exception, such as the layout having no EditText so
     * requireNonNull throws, is logged and also counts as a rejection.
     */
    private boolean validateBookingCode() {
        boolean hasError = false;
        try {
            EditText edtCover = Objects.requireNonNull(binding.textInputHashcode.getEditText());
            bookingCode = edtCover.getText().toString();
            if (!UiUtils.isValidCode(bookingCode)) {
                hasError = true;
                binding.textInputHashcode.requestFocus();
                binding.textInputHashcode.setError(getString(R.string.booking_code_error_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
        }
        return hasError;
    }

    private void onConfirmClick(View view) {
        // validateBookingCode returns true on error, so the negation means the code passed.
        if (!validateBookingCode()) {
            // Must be set before dismiss(), because dismissing leads to onDismiss, which reads
            // this flag.
            confirmed = true;
            listener.openTicketByCode(bookingCode);
            dialog.dismiss();
        }
    }

    /**
     * The done key only validates, so an error shows without the code being sent; returning false
     * leaves the action to the EditText's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            validateBookingCode();
            KeyboardUtils.hideKeyboard(v);
        }
        return false;
    }

    private void setupEditorAction() {
        EditText edtCover = Objects.requireNonNull(binding.textInputHashcode.getEditText());
        edtCover.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here because onCreateDialog, which runs after onCreate, needs this root view.
        binding = AddManualTicketDialogBinding.inflate(LayoutInflater.from(getContext()));
        binding.btnSendCode.setOnClickListener(view -> {
            onConfirmClick(view);
        });
        setupEditorAction();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A restored dialog has no screen yet; the scanner it shows over is both screen and
        // listener.
        if (activity == null) {
            activity = (TicketScannerActivity) context;
            listener = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; activity stays set, which also keeps onAttach's null check
        // from reassigning it on a later attach.
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal not caused by a sent code, such as the back key, returns to the scanner's
        // permission check and scan.
        if (!confirmed) {
            activity.checkPermissionAndScan();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        build.setView(binding.getRoot());
        // Kept in a field so onConfirmClick can dismiss it.
        dialog = build.create();
        return dialog;
    }

}
