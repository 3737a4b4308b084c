/*
 * Asks the user to confirm a message, with an accept button whose text is supplied and a fixed
 * cancel button, and reports the choice to a ConfirmListener. newInstance stores the message and
 * button text in the arguments so they survive re-creation; onCreate reads them back and
 * onCreateDialog builds the AlertDialog from them. The listener is the target fragment when one is
 * set and otherwise the host; if the one checked does not implement the interface, the choice is
 * shown but reported to no one.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.ConfirmBinding;

import com.galdedex.galdedex.R;

import listeners.ConfirmListener;

public class ConfirmDialog extends DialogFragment {

    private ConfirmBinding binding;
    private AlertDialog dialog;
    private String buttonText;
    private ConfirmListener listener = null;

    /**
     * The accept button cancels the dialog before telling the listener; the null check covers a
     * host or target that does not implement the listener.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (listener != null) {
            listener.onConfirmAccepted();
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirmCanceled();
        }
    }

    /**
     * Acomoda la apariencia de los botones del dialogs
     *
     * @param dialogInterface dialogInterface
     */
    private void onShowStyleButtons(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(this.getResources().getColor(R.color.darkRed));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(this.getResources().getColor(R.color.blue));
    }

    /**
     * Crea el dialogs con el mensaje y el texto del boton a mostrar
     */
    public static ConfirmDialog newInstance(String text, String buttonText) {
        ConfirmDialog dialog = new ConfirmDialog();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putString("message", text);
        args.putString("buttonText", buttonText);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // With no target set getTargetFragment returns null and the context is tried next; a
            // target or context of the wrong type throws ClassCastException and leaves no
            // listener, so a mismatched target means the host is never tried.
            listener = (ConfirmListener) getTargetFragment();
            if (listener == null) {
                listener = (ConfirmListener) context;
            }
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfirmBinding.inflate(LayoutInflater.from(getContext()));
        // Precondition: the dialog was built through newInstance, since getArguments() must not be
        // null here.
        String text = getArguments().getString("message");
        buttonText = getArguments().getString("buttonText");
        binding.tvMessage.setText(text);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * @return Se añade funcionalidad al boton Aceptar en el dialogs Confirmar
     */
    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        builder.setView(binding.getRoot())
                .setPositiveButton(buttonText, (dialog, which) -> {
                    onPositiveClick(dialog, which);
                });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    onNegativeClick(dialog, which);
                });
        dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            onShowStyleButtons(dialog1);
        });
        // Touching outside does not close the dialog; a back-key cancel calls neither listener
        // method.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }



}
