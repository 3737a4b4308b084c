/*
 * Runs a camera QR scanner inside the fragment and opens the ticket detail screen when a scanned
 * code carries a valid ticket id. The reader view is built in code in onCreateView and added to
 * the bound camera container; onResume starts scanning when the host activity's current nav item
 * is 2, and onPause stops it. On a read the phone vibrates and decoding is paused; it is
 * re-enabled in the reject branch, otherwise only by the next startScanning. Codes entered another
 * way arrive through openTicketByCode and take the same detail path.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;

import listeners.ScanResultListener;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.util.regex.Pattern;

public class ScannerFragment extends Fragment implements QRCodeReaderView.OnQRCodeReadListener, ScanResultListener {

    /**
     * Matches a string made wholly of ASCII letters, the empty string included, so the length and
     * emptiness checks are still needed.
     */
    private static Pattern alphaPattern = Pattern.compile("^[a-zA-Z]*$");
    @BindView(R.id.tv_camera_sts)
    TextView tvCameraSts;
    private QRCodeReaderView scannerView;
    @BindView(R.id.cameraContainer)
    FrameLayout cameraContainer;
    private Vibrator vibrator;
    private MainActivity mainActivity;

    /**
     * Needs exactly six letters: "AbCdEf" passes, "ABC12F" fails the pattern and "ABCDEFG" fails
     * the length.
     */
    private static boolean isValidTicketCode(String code) {
        return !TextUtils.isEmpty(code) && code.length() == 6 && alphaPattern.matcher(code).find();
    }

    @OnClick(R.id.btn_add_manual)
    void btnAddManualClicked() {
        // Only the camera is stopped; the decoding flag is left as is, and startScanning turns the
        // camera back on.
        if (scannerView != null) {
            tvCameraSts.setVisibility(View.GONE);
            scannerView.stopCamera();
        }
    }

    /**
     * Opens detail with a ticket that carries only its hash code, flagged as local and valid.
     */
    private void openTicketDetail(Ticket ticket) {
        Intent intent = new Intent(getContext(), TicketDetailActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("isLocaleTicket", true);
        intent.putExtra("isValidTicket", true);
        startActivity(intent);
    }

    private boolean hasCameraPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this.mainActivity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startScanning() {
        try {
            // Without a reader view or camera permission nothing starts; the permission is only
            // checked here, never requested.
            if (scannerView == null) return;
            if (!hasCameraPermission()) {
                return;
            }
            // activates the camera
            scannerView.startCamera();
            // this function enables/disables decoding
            scannerView.setQRDecodingEnabled(true);
            showScanningStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showScanningStatus() {
        tvCameraSts.setVisibility(View.VISIBLE);
        tvCameraSts.setText("Camera: Scanning...");
    }

    private void stopScanning() {
        try {
            if (scannerView == null) return;
            // disables decoder
            scannerView.setQRDecodingEnabled(false);
            // deactivates camera
            scannerView.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buzzes for 200 ms, using VibrationEffect on API 26 and later and the older duration overload
     * below it; failures are only logged.
     */
    private void vibrateOnScan() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openTicketByCode(String barcode) {
        // Decoding is paused before the detail screen opens, so a camera read cannot start a
        // second one meanwhile.
        if (this.scannerView != null) scannerView.setQRDecodingEnabled(false);
        Ticket ticket = new Ticket();
        ticket.setHashCode(barcode);
        openTicketDetail(ticket);
    }

    @Override
    public void onQRCodeRead(String codes, PointF[] points) {
        vibrateOnScan();
        // disables decoder
        scannerView.setQRDecodingEnabled(false);
        // the last part of the code is the ticket id
        String[] parts = codes.split("/");
        // Takes the text after the last slash: a code ending in "/ABCDEF" or "/ABCDEF/" yields
        // "ABCDEF", since split drops trailing empty strings, and a code with no slash yields the
        // whole string.
        String ticketId = parts[parts.length - 1];
        // The ticket URL prefix may appear anywhere in the code, and the last segment must pass
        // isValidTicketCode; otherwise a toast is shown and decoding resumes for another try.
        if (codes.contains("https://sampleapp.example/ticket") && isValidTicketCode(ticketId)) {
            Ticket ticket = new Ticket();
            ticket.setHashCode(ticketId);
            openTicketDetail(ticket);
        } else {
            Toast.makeText(getContext(), "No sampleapp ticket", Toast.LENGTH_SHORT).show();
            scannerView.setQRDecodingEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);

        ButterKnife.bind(this, view);

        mainActivity = (MainActivity) getActivity();
        // Taken from the activity here, so onCreateView has to run before a scan can reach
        // vibrateOnScan.
        this.vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        scannerView = new QRCodeReaderView(mainActivity);
        scannerView.setOnQRCodeReadListener(this);
        cameraContainer.addView(scannerView);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning is stopped only when the fragment is visible at pause time.
        if (isVisible()) {
            stopScanning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning starts only when the host activity reports nav item 2 as current.
        if (mainActivity.getCurrentNavItem() == 2) {
            startScanning();
        }
    }
}
