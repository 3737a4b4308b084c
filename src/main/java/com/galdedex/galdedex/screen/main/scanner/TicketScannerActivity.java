/*
 * Runs a camera QR scanner screen that passes each decoded text to TicketScannerPresenter, and
 * implements ScannerView so the presenter can show progress, stop the camera, retry or re-enable
 * decoding. A reader view is built by startScanning whenever camera permission is held (from
 * onResume, a granted permission result, or retryScan). releaseCamera tears it down on pause, on
 * stop requests and before the manual booking-code dialog. A check-in ticket id from the launching
 * intent goes with the next scan only. A local "notificationReceived" broadcast refreshes a
 * bottom-navigation badge from the stored notification count.
 */
package com.galdedex.galdedex.screen.main.scanner;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;

import badge.BadgeBuilder;
import badge.BadgeDrawable;
import app.styleable.BaseActivity;
import app.ui.binding.TicketScannerBinding;
import listeners.ScanResultListener;
import scanner.ScannerResultListener;
import scanner.ScannerView;
import app.util.UiUtils;

import dialogs.BookingCodeDialog;

import io.paperdb.Paper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TicketScannerActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener, ScanResultListener, ScannerView {

    /**
     * Static so it can be set through setResultListener before this activity exists. onDestroy
     * clears it, so navigation without a new listener falls back to pendingMenuItemId.
     */
    private static ScannerResultListener resultListener;
    /**
     * Menu item chosen while no listener was set; -1 means none, and it is reset to -1 whenever
     * the listener handles navigation.
     */
    public static int pendingMenuItemId = -1;
    private TicketScannerPresenter presenter;
    /**
     * Blocks a second booking-code dialog; startScanning resets it once the camera is rebuilt.
     */
    private boolean dialogShowing = false;
    /**
     * Set only from the "checkInTicketId" extra; while set, the manual-entry button is hidden.
     */
    private String checkInTicketId = null;
    private TicketScannerBinding binding;
    /**
     * Null whenever no camera view is attached, so startScanning and releaseCamera use it as the
     * scanning flag.
     */
    private QRCodeReaderView qrReader;
    private Vibrator vibrator;
    /**
     * Built on the first positive count and reused afterwards.
     */
    private BadgeDrawable badge;
    private FrameLayout.LayoutParams scanLayoutParams;

    /**
     * Registered in onStart and unregistered in onStop, so badge refreshes arrive only while the
     * screen is visible.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotificationBadge();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TicketScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setLightStatusBar(this);
        // Layout params are prepared here, before onResume can reach startScanning and apply them.
        configureScanner();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera view is dropped on every pause; onResume rebuilds it if permission is still
        // held.
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches requestCameraPermission; only a granted first result starts
        // scanning, and a denial leaves the screen without a camera view.
        if (requestCode == 1) if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkPermissionAndScan();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without permission nothing starts here; init has already asked, and the permission
        // callback starts scanning once it is granted.
        if (hasCameraPermission()) startScanning();
        updateNotificationBadge();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(notificationReceiver, new IntentFilter("notificationReceived"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with those below it in the task, so back
        // leaves the task instead of returning to an earlier screen.
        finishAffinity();
    }

    private void showBadge(int count) {
        // The badge is attached to bottom-navigation item index 3.
        if (badge == null) {
            badge = new BadgeBuilder(this)
                    .setGravityOffset(15f, 0f, true)
                    .bindTarget(binding.scannerBottomNav.getBottomNavigationItemView(3))
                    .setBadgeBackgroundColor(getResources().getColor(R.color.blue))
                    .setShowShadow(true);
        }
        badge.setBadgeNumber(count);
    }

    /**
     * Builds a new reader view and adds it to the container, unless one is there already (a
     * granted permission is followed by onResume); releaseCamera removes it again.
     */
    private void startScanning() {
        if (qrReader != null) return;
        // Initialize QR Code reader view
        qrReader = new QRCodeReaderView(this);
        if (scanLayoutParams != null) qrReader.setLayoutParams(scanLayoutParams);
        qrReader.setOnQRCodeReadListener(this);
        qrReader.setQRDecodingEnabled(true);
        qrReader.setTorchEnabled(true);
        // Autofocus is triggered every 2000 ms.
        qrReader.setAutofocusInterval(2000L);
        qrReader.setBackCamera();
        binding.cameraContainer.addView(qrReader);
        showScanningHint();
        // A rebuilt camera means the dialog, which released it, is treated as closed, so it can be
        // opened again.
        dialogShowing = false;
    }

    /**
     * Unlike the presenter's version, this one keeps the scanner open underneath the detail
     * screen.
     */
    private void openTicketDetail(Ticket ticket) {
        Intent intent = new Intent(this, TicketDetailActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("isLocaleTicket", true);
        intent.putExtra("isValidTicket", true);
        startActivity(intent);
    }

    private void configureScanner() {
        // Camera view fills its container; set up the bottom navigation
        scanLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.scannerBottomNav.enableAnimation(false);
        binding.scannerBottomNav.enableShiftingMode(false);
        binding.scannerBottomNav.enableItemShiftingMode(false);
        binding.scannerBottomNav.setTextVisibility(true);
        // Item index 2 is marked current when the screen opens.
        binding.scannerBottomNav.setCurrentItem(2);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean handleMenuItemClick(MenuItem item) {
        handleMenuItem(item);
        // Always returns true, so the navigation view shows every tapped item as selected.
        return true;
    }

    private void onAddManualClicked(View v) {
        showBookingCodeDialog();
    }

    private void handleMenuItem(MenuItem item) {
        // Choosing the scanner item itself does nothing; any other item finishes the activity,
        // either after telling the listener or after recording the id.
        if (resultListener != null && item.getItemId() != R.id.menu_scanner) {
            pendingMenuItemId = -1;
            resultListener.navigateToMenuItem(item.getItemId());
            finish();
        } else if (resultListener == null && item.getItemId() != R.id.menu_scanner) {
            pendingMenuItemId = item.getItemId();
            finish();
        }
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                1);
    }

    /**
     * Must be called before this activity is shown for navigation to go through the listener.
     */
    public static void setResultListener(ScannerResultListener listener) {
        resultListener = listener;
    }

    private void showScanningHint() {
        binding.tvCameraSts.setVisibility(View.VISIBLE);
        binding.tvCameraSts.setText(getString(R.string.camera_scanning));
    }

    private void releaseCamera() {
        try {
            if (qrReader != null) {
                // Nulling the field lets the next startScanning build a fresh reader; the status
                // text is hidden along with the view.
                qrReader = null;
                binding.cameraContainer.removeAllViews();
                binding.tvCameraSts.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateNotificationBadge() {
        try {
            // Reads the count from Paper's default book, 0 when absent; only a positive count
            // changes the badge.
            int countValue = Paper.book().read("notificationCount", 0);
            if (countValue > 0) showBadge(countValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (!hasCameraPermission()) {
            requestCameraPermission();
            // The toast appears right as the permission prompt is requested, whatever the answer
            // turns out to be.
            Toast.makeText(this, R.string.error_camera_no_permission, Toast.LENGTH_SHORT).show();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) checkInTicketId = extras.getString("checkInTicketId");

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        presenter = new TicketScannerPresenter(this, this);
        binding.scannerBottomNav.setOnNavigationItemSelectedListener(this::handleMenuItemClick);
        binding.btnAddManual.setOnClickListener(this::onAddManualClicked);
        // In check-in mode only a scan is accepted, so manual entry is hidden.
        if (checkInTicketId != null) binding.btnAddManual.setVisibility(View.GONE);
        else binding.btnAddManual.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        binding.pbScanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.pbScanner.setVisibility(View.GONE);
    }

    @Override
    public void retryScan() {
        checkPermissionAndScan();
    }

    @Override
    public void setDecodingEnabled(boolean enabled) {
        // The presenter calls this after rejecting a text, so the camera stays attached and
        // decoding resumes.
        qrReader.setQRDecodingEnabled(enabled);
    }

    @Override
    public void openTicketByCode(String code) {
        // The ticket carries only its hash; the detail screen receives it under the "branch" key.
        Ticket ticket = new Ticket();
        ticket.setHashCode(code);
        openTicketDetail(ticket);
    }

    void showBookingCodeDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            // The camera is freed before the dialog appears; the dialog flag stays set until
            // startScanning runs again.
            releaseCamera();
            new BookingCodeDialog(this, this).show(getSupportFragmentManager(), "ConfirmDialogFragment");
        }
    }

    public void checkPermissionAndScan() {
        if (!hasCameraPermission()) requestCameraPermission();
        else startScanning();
    }

    @Override
    public void stopScanning() {
        releaseCamera();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Decoding stops first so frames arriving while the presenter works cannot start a second
        // scan.
        qrReader.setQRDecodingEnabled(false);
        Log.d("Result - ", text);
        showProgress();
        UiUtils.vibrate(vibrator);
        presenter.onCodeScanned(text, checkInTicketId);
        // The id is sent with one scan only, so later scans are treated as bookings rather than
        // check-ins.
        checkInTicketId = null;
    }
}
