/*
 * Shows a countdown for a ticket and offers a button that opens the ticket scanner with that
 * ticket's id for check-in. newInstance puts the id and the waiting time, in milliseconds as
 * CountDownTimer takes it, into the arguments; onCreate reads them and wires the button, and
 * onCreateDialog builds the dialog and starts the countdown. The timer refreshes the remaining
 * time each second and dismisses the dialog when it ends, while onDismiss and onDestroy both
 * cancel it. The static active flag is true from onCreate until dismissal.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.CheckInInfoDialogBinding;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;

import java.util.Locale;

public class WaitingTimerDialog extends DialogFragment {

    /**
     * Shared by all instances: set in setupButton during onCreate and cleared in onDismiss, so it
     * tells whether one of these dialogs has been created and not yet dismissed.
     */
    public static boolean active = false;
    private String ticketId;
    private int waitingTime;
    private CheckInInfoDialogBinding binding;
    private CountDownTimer timer;
    private AlertDialog dialog;

    private void setupButton() {
        active = true;
        binding.btnCheckIn.setOnClickListener(view -> {
            onNavigateClick(view);
        });
    }

    private void onNavigateClick(View view) {
        // The ticket id travels as the checkInTicketId extra; the activity is started from the
        // clicked view's context, then the dismissal also stops the timer through onDismiss.
        Intent intent = new Intent(getContext(), TicketScannerActivity.class);
        intent.putExtra("checkInTicketId", ticketId);
        view.getContext().startActivity(intent);
        dialog.dismiss();
    }

    public static WaitingTimerDialog newInstance(String ticketId, int waitingTime) {
        WaitingTimerDialog dialog = new WaitingTimerDialog();

        Bundle args = new Bundle();
        args.putString("TICKET_ID", ticketId);
        args.putInt("WAITING_TIME", waitingTime);
        dialog.setArguments(args);

        return dialog;
    }

    private void startTimer(int millis) {
        // Ticks every 1000 ms, so the label changes once per second.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Example: 125500 ms left gives 125 whole seconds, so 2 minutes and 5 seconds,
                    // shown as 02 : 05 followed by the minutes label; below 60 seconds the seconds
                    // label is appended instead.
                    int minutes = (int) ((millisUntilFinished / 1000) / 60);
                    int seconds = (int) ((millisUntilFinished / 1000) % 60);
                    String time = String.format(Locale.getDefault(),"%02d : %02d", minutes, seconds);
                    if (minutes > 0) {
                        time += getString(R.string.minutes);
                    } else {
                        time += getString(R.string.second);
                    }
                    binding.tvWaitingTime.setText(time);
                } catch (Exception e) {
                    // Failures while updating, such as getString after the fragment has detached,
                    // are only logged.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Cleared so that a second call, from onDismiss and then onDestroy, does nothing.
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CheckInInfoDialogBinding.inflate(LayoutInflater.from(getContext()));
        ticketId = getArguments().getString("TICKET_ID");
        waitingTime = getArguments().getInt("WAITING_TIME");
        setupButton();
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        cancelTimer();
        active = false;
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        build.setView(binding.getRoot());
        build.setCancelable(false);
        dialog = build.create();
        dialog.setCanceledOnTouchOutside(false);
        // Only times above 1 start a countdown; otherwise the label is never updated and the
        // dialog stays until the button is used. 2000 ms is added first, so 60000 becomes 62000
        // and the first tick shows about 01 : 02.
        if (waitingTime > 1) {
            waitingTime += 2000;
            startTimer(waitingTime);
        }
        return dialog;
    }
}
