/*
 * Decides what a scanned text means and runs the matching request. onCodeScanned opens a ticket at
 * once for an app ticket link ending in a valid code, hands other app-host links to handleUri, and
 * re-enables decoding for anything else. handleUri chooses a check-in when the scan came with a
 * ticket id, a booking for "ticket/go" links carrying branch_id and daily_code, a branch lookup,
 * or a campaign lookup whose final URL is searched for a hash. Failure paths hide progress and
 * call retryScan. Success opens a ticket, branch or store-status screen. restartScan resends the
 * last link with for_outside "1" and makes the next successful booking open the ticket directly.
 */
package com.galdedex.galdedex.screen.main.scanner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.BranchResponse;
import com.galdedex.galdedex.model.Outside;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.go.GoStoreStatusActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import error.ErrorHandler;
import scanner.ScannerPresenter;
import scanner.ScannerView;
import app.util.UiUtils;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketScannerPresenter implements ScannerPresenter {
    private final TicketScannerActivity activity;
    private final ScannerView view;
    private final TicketService ticketService;
    /**
     * Set by onCodeScanned from the whole scanned text split on "/"; handleUri reads it for
     * business links, so onCodeScanned must run first.
     */
    private String[] pathSegments = null;
    /**
     * Set only by restartScan and cleared by the first successful booking after it.
     */
    private boolean openTicketOnSuccess;
    /**
     * Check-in ticket id for the current scan; restartScan clears it so a resend books instead.
     */
    private String ticketId;
    /**
     * Last app-host link scanned; restartScan sends it through handleUri again.
     */
    private Uri currentUri;

    TicketScannerPresenter(TicketScannerActivity activity, ScannerView view) {
        this.activity = activity;
        this.view = view;
        // Shared by booking and campaign requests; checkInTicket builds its own service instance.
        ticketService = ServiceGenerator.createService(TicketService.class);
    }

    /**
     * On success the returned hash opens either the ticket detail (after a restart) or the
     * store-status screen. A refusal with an "outside" part shows the waiting time instead, and
     * any other refusal restarts scanning.
     */
    private void bookTicket(RequestBody body, String branchId) {
        view.showProgress();
        ticketService.bookEnterTicket(body).enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(@NonNull Call<BookingResponse> call,
                                   @NonNull Response<BookingResponse> response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    BookingResponse bookingResponse = response.body();
                    if (bookingResponse.isSuccess()) {
                        String hashcode = bookingResponse.getHashcode();
                        Ticket ticket = new Ticket();
                        ticket.setHashCode(hashcode);
                        if (openTicketOnSuccess) {
                            // Cleared before the code check, so only one booking after a restart
                            // opens the ticket directly.
                            openTicketOnSuccess = false;
                            if (UiUtils.isValidCode(hashcode)) openTicketDetail(ticket);
                        } else {
                            openGoStoreStatus(null, ticket, branchId);
                        }
                    } else {
                        Outside outside = bookingResponse.getOutside();
                        if (outside != null) {
                            // A non-null waiting time makes openGoStoreStatus register this
                            // presenter as the status screen's close callback.
                            openGoStoreStatus(outside.getWaitingTime() + "", null, branchId);
                        } else {
                            // Try to scan again
                            view.retryScan();
                        }
                    }
                } else {
                    UiUtils.showMessageDialog(activity, activity.getString(R.string.status_false));
                    view.retryScan();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BookingResponse> call, @NonNull Throwable t) {
                view.hideProgress();
                ErrorHandler.handle(activity, t);
                view.retryScan();
            }
        });
    }

    private void checkInTicket(RequestBody body) {
        view.showProgress();
        TicketService service = ServiceGenerator.createService(TicketService.class);
        service.checkInTicket(body).enqueue(new Callback<BookingResponse>() {
            @Override
            public void onResponse(@NonNull Call<BookingResponse> call,
                                   @NonNull Response<BookingResponse> response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    BookingResponse result = response.body();
                    if (result.isSuccess()) {
                        // We checked in successfully
                        openGoStoreStatus(null, null, null);
                        activity.finish();
                    } else {
                        UiUtils.showMessageDialog(activity, activity.getString(R.string.check_in_failed));
                        view.retryScan();
                    }
                } else {
                    UiUtils.showMessageDialog(activity, activity.getString(R.string.status_false));
                    view.retryScan();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BookingResponse> call, @NonNull Throwable t) {
                view.hideProgress();
                ErrorHandler.handle(activity, t);
                view.retryScan();
            }
        });
    }

    /**
     * Asks the server for the scanned link as given and reads the answer from where the request
     * ended up, not from the body.
     */
    private void handleCampaignUri(Uri uri) {
        try {
            view.showProgress();
            ticketService.getCampaignTicket(uri.toString())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call,
                                               @NonNull Response<ResponseBody> response) {
                            try {
                                // OkHttp's raw response carries the request that produced the
                                // final answer, so after redirects this is the last address
                                // reached; its last path segment is taken as the hash.
                                HttpUrl requestUrl = response.raw().request().url();
                                String url = requestUrl.toString();
                                String[] pathSegments = url.split("/");
                                String hash = pathSegments[pathSegments.length - 1];
                                if (isAppTicketUrl(url) && UiUtils.isValidCode(hash)) {
                                    Ticket ticket = new Ticket();
                                    ticket.setHashCode(hash);
                                    openTicketDetail(ticket);
                                } else view.retryScan();
                                // Progress is hidden after either outcome, including the retry.
                                view.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.hideProgress();
                                view.retryScan();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            view.hideProgress();
                            ErrorHandler.handle(activity, t);
                            view.retryScan();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBranchDetail(Branch branch, String selectedQueueId) {
        Intent intent = new Intent(activity, BranchDetailActivity.class);
        if (selectedQueueId != null) intent.putExtra("selectedQueueId", selectedQueueId);
        intent.putExtra("branch", branch);
        activity.startActivity(intent);
    }

    /**
     * Closes the scanner after opening the ticket, so back does not return to a paused camera.
     */
    private void openTicketDetail(Ticket ticket) {
        Intent intent = new Intent(activity, TicketDetailActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("isLocaleTicket", true);
        intent.putExtra("isValidTicket", true);
        activity.startActivity(intent);
        activity.finish();
    }

    private void openGoStoreStatus(String waitingTime, Ticket ticket, String branchId) {
        // Only the waiting-time case registers a close callback; the other calls leave the static
        // field as it is.
        if (waitingTime != null) GoStoreStatusActivity.closeCallback = this;
        Intent intent = new Intent(activity, GoStoreStatusActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("waitingTime", waitingTime);
        intent.putExtra("branchId", branchId);
        activity.startActivity(intent);
    }

    private boolean isGoTicketUrl(String url) {
        // A plain substring test, so the text may appear anywhere in the link, including its
        // query.
        return url.contains("ticket/go");
    }

    private boolean isAppTicketUrl(String url) {
        // Needs both the app host and a "/code/" or "/ticket/" segment. Null or empty text never
        // matches.
        return !TextUtils.isEmpty(url) && isAppHostUrl(url) && (url.contains("/code/") || url
                .contains("/ticket/"));
    }

    private boolean isAppHostUrl(String url) {
        // The link's own scheme and host must be the app's; its address elsewhere in the link does
        // not count.
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "queue.example".equals(uri.getHost());
    }

    private void fetchBranch(String branchId, String rowId) {
        BranchService service = ServiceGenerator.createService(BranchService.class);
        service.getBranch(branchId).enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(@NonNull Call<BranchResponse> call,
                                   @NonNull Response<BranchResponse> response) {
                if (response.isSuccessful()) {
                    BranchResponse branchResponse = response.body();
                    if (branchResponse.isSuccess()) {
                        openBranchDetail(branchResponse.getBranch(), rowId);
                    } else {
                        String[] errors = branchResponse.getErrorMessages();
                        // Only the first server message is shown; with none, scanning restarts
                        // without a dialog.
                        if (errors != null && errors.length > 0)
                            UiUtils.showMessageDialog(activity, errors[0]);
                        view.retryScan();
                    }
                } else {
                    UiUtils.showMessageDialog(activity, activity.getString(R.string.status_false));
                    view.retryScan();
                }
                // Reached after every onResponse branch, so progress is hidden whether the lookup
                // worked or not.
                view.hideProgress();
            }

            @Override
            public void onFailure(@NonNull Call<BranchResponse> call, @NonNull Throwable t) {
                view.hideProgress();
                ErrorHandler.handle(activity, t);
                view.retryScan();
            }
        });
    }

    /**
     * for_outside is "0" on a first scan and "1" when restartScan resends the link; it is sent
     * only with bookings.
     */
    private void handleUri(Uri uri, String for_outside) {
        try {
            String branchId = uri.getQueryParameter("branch_id");
            String rowId = uri.getQueryParameter("row_id");
            String outside = uri.getQueryParameter("outside");
            String code = uri.getQueryParameter("daily_code");

            // Example: "…/ticket/go?branch_id=5&daily_code=X&row_id=2" with no ticket id posts
            // branch_id=5, code=X, inside=2, for_outside=0 to bookTicket. With a ticket id the
            // same link posts row_id=2 and ticket_id to checkInTicket.
            if (branchId != null && code != null) {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("branch_id", branchId);
                builder.add("code", code);
                // A parameter missing from the link is left out of the form.
                if (ticketId != null && !branchId.isEmpty()) {
                    if (rowId != null) builder.add("row_id", rowId);
                    builder.add("ticket_id", ticketId);
                    checkInTicket(builder.build());
                } else if (!branchId.isEmpty() && isGoTicketUrl(uri.toString())) {
                    if (rowId != null) builder.add("inside", rowId);
                    if (outside != null) builder.add("outside", outside);
                    builder.add("for_outside", for_outside);
                    bookTicket(builder.build(), branchId);
                }
            } else {
                String url = uri.toString();
                if (url.contains("business/index/id")) {
                    // For a path like "…/business/index/id/42/row_id/7", the branch id is "42" and
                    // the row is "7". "id" must be followed by a segment; otherwise scanning
                    // starts again.
                    int idIndex = Arrays.asList(pathSegments).indexOf("id");
                    if (idIndex != -1 && idIndex < pathSegments.length - 1) {
                        String id = pathSegments[idIndex + 1];
                        String rowIdValue = null;
                        int rowIndex = Arrays.asList(pathSegments).indexOf("row_id");
                        if (rowIndex != -1 && rowIndex < pathSegments.length - 1)
                            rowIdValue = pathSegments[rowIndex + 1];
                        fetchBranch(id, rowIdValue);
                    } else {
                        view.hideProgress();
                        view.retryScan();
                    }
                } else if (isGoTicketUrl(url) && branchId != null) fetchBranch(branchId, null);
                else handleCampaignUri(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
            view.retryScan();
        }
    }

    @Override
    public void restartScan() {
        ticketId = null;
        openTicketOnSuccess = true;
        view.stopScanning();
        handleUri(currentUri, "1");
    }

    void onCodeScanned(String url, String ticketId) {
        try {
            // Stored before parsing so handleUri, reached later in this call, sees the check-in
            // id.
            this.ticketId = ticketId;
            // String.split drops trailing empty strings, so ".../ticket/AB12/" still ends in
            // "AB12". Text made only of slashes gives an empty array, and indexing it throws into
            // the catch, which rejects it like other text.
            pathSegments = url.split("/");
            String hash = pathSegments[pathSegments.length - 1];
            // An app ticket link whose last segment passes UiUtils.isValidCode opens without any
            // request. An app-host link failing either test goes on to handleUri.
            if (isAppTicketUrl(url) && UiUtils.isValidCode(hash)) {
                Ticket ticket = new Ticket();
                ticket.setHashCode(hash);
                openTicketDetail(ticket);
            } else if (isAppHostUrl(url)) {
                view.stopScanning();
                // Saved so restartScan can send the same link again.
                currentUri = Uri.parse(url);
                handleUri(currentUri, "0");
            } else {
                // Text from another host is rejected with the camera left attached and decoding
                // switched back on.
                Toast.makeText(activity, R.string.no_galdedex_ticket, Toast.LENGTH_SHORT).show();
                view.hideProgress();
                view.setDecodingEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.no_galdedex_ticket, Toast.LENGTH_SHORT).show();
            view.hideProgress();
            view.setDecodingEnabled(true);
        }
    }
}
