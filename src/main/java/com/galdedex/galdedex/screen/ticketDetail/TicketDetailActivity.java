/*
 * Shows one queue ticket and lets the user cancel it, rate it, or contact and locate the branch.
 * init reads the ticket and flags from the launching intent and draws a first pass with
 * displayTicket. For a valid ticket with a stored push token, it also asks the socket client for
 * live data. The client's callbacks are moved onto the UI thread and feed bindTicketDetails, then
 * refreshTicket, which swaps the current ticket held in the shared field. Tickets opened as local
 * are appended to, and on cancel removed from, the "localTickets" list stored with Paper.
 * onDestroy notifies the static ticketListener and disconnects the socket.
 */
package com.galdedex.galdedex.screen.ticketDetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.styleable.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.TicketServiceAdapter;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.Service;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.model.TicketStatusGo;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import app.ui.binding.TicketDetailBinding;

import dialogs.WaitingTimerDialog;

import error.ErrorHandler;

import intent.IntentHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import listeners.ConfirmListener;
import listeners.TicketCallback;
import listeners.TicketUpdateListener;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stream.ListStream;

import app.util.UiUtils;

/**
 * The activity is itself the callback target for the pull-down layout, the confirm dialog, the
 * socket client and the expansion panel, so these interface methods are the entry points from
 * those components.
 */
public class TicketDetailActivity extends BaseActivity implements PullDownLayout.Callback, ConfirmListener, TicketUpdateListener, TicketCallback, ExpansionLayout.Listener {

    /**
     * Static, so the object assigned from outside is notified with the current ticket whenever
     * this activity is destroyed; nothing here resets it.
     */
    public static TicketUpdateListener ticketListener;

    /**
     * ButterKnife fills these views in onCreate from the same hierarchy the view binding inflated,
     * so both access styles refer to the same widgets.
     */
    @BindView(R.id.btn_rate_ticket)
    GaldedexButton btnRateTicket;
    @BindView(R.id.btn_cancel_ticket)
    GaldedexButton btnCancelTicket;
    @BindView(R.id.content_container)
    View contentContainer;
    @BindView(R.id.tv_ticket_time_below)
    TextView tvBigTicketTime;
    @BindView(R.id.tv_ticket_time)
    TextView tvTicketTimeNum;
    @BindView(R.id.tv_person_before)
    TextView tvPersonBefore;
    @BindView(R.id.tv_ticket_date)
    TextView tvTicketDate;
    @BindView(R.id.tv_ticket_number_label)
    TextView tvNumberLabel;
    @BindView(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @BindView(R.id.person_before_container)
    View personBeforeContainer;
    @BindView(R.id.tv_call_estimate_lbl)
    TextView tvCallEstimateLbl;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    @BindView(R.id.iv_email)
    ImageView ivEmail;


    /**
     * JWT read from Paper in init; used both for the socket client and for the cancel request
     * built by ServiceGenerator.
     */
    private String token;
    private TicketDetailBinding binding;
    private Ticket ticket;
    /**
     * validTicket picks between a live fetch and a static display, localTicket enables cancel and
     * drives the local-list save and removal, fromPush skips the date/time pass in displayTicket,
     * and savedLocally limits the local save to once per activity instance.
     */
    private boolean validTicket, localTicket, fromPush, savedLocally;
    private TicketServiceAdapter serviceAdapter;
    /**
     * Created in init and disconnected in onDestroy.
     */
    private TicketSocketClient socketClient;

    /**
     * Runs once from onCreate, after both binding styles are ready. The RecyclerView and expansion
     * listener are set up before authorize, so results arriving through onTicketFetched can
     * populate them. The button reset and displayTicket sit outside the try, so they run even if
     * something inside throws.
     */
    private void init() {
        try {
            // The ticket travels under the key "branch", the same key used when handing it to
            // CreateRatingActivity.
            ticket = (Ticket) getIntent().getSerializableExtra("branch");
            validTicket = getIntent().getBooleanExtra("isValidTicket", false);
            localTicket = getIntent().getBooleanExtra("isLocaleTicket", false);
            fromPush = getIntent().getBooleanExtra("fromPush", false);
            token = Paper.book().read("jwtToken", null);
            String firebaseToken = Paper.book().read("firebaseToken", null);

            socketClient = new TicketSocketClient(this, token, this);

            binding.rvTicketServices.setItemAnimator(new DefaultItemAnimator());
            binding.rvTicketServices.setLayoutManager(new LinearLayoutManager(this));
            binding.expansionLayout.addListener(this);

            // A live fetch needs all three conditions; otherwise the services come straight from
            // the intent's ticket. With a null ticket the else branch throws, the catch absorbs
            // it, and displayTicket then draws nothing.
            if (validTicket && firebaseToken != null && ticket != null) {
                setLoading(true);
                socketClient.authorize(ticket.getHashCode(), firebaseToken);
            } else {
                showServices(ticket.getServices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both buttons start disabled, with cancel dimmed to half opacity; only
        // updateActionButtons turns them back on.
        btnRateTicket.enableGaldedexBtn(false);
        btnCancelTicket.enableGaldedexBtn(false);
        btnCancelTicket.setAlpha(0.5f);
        displayTicket(ticket);
    }

    /**
     * Always reached on the UI thread via onTicketFetched; renders first, then hides the spinner,
     * then stores a local copy if needed.
     */
    private void applyFetchedTicket(Ticket ticket) {
        bindTicketDetails(ticket);
        setLoading(false);
        saveLocalTicket(ticket);
    }

    /**
     * Only the first fetched ticket of a local-ticket screen is appended, and it is marked local
     * before writing. Later fetches in the same instance leave the stored list untouched.
     */
    private void saveLocalTicket(Ticket ticket) {
        if (localTicket && !savedLocally) {
            List<Ticket> tickets = Paper.book().read("localTickets", new ArrayList<>());
            ticket.setLocal(true);
            tickets.add(ticket);
            Paper.book().write("localTickets", tickets);
            savedLocally = true;
        }
    }

    /**
     * Branches on the Go status. Missing status tints red. Checked in with a call-up shows the
     * called screen for status "1" and otherwise only tints green. Checked in without a call-up
     * shows the check-in message. Needing check-in opens a timer dialog while time remains, or
     * shows the missed message at zero or below. Neither flag set changes nothing.
     */
    private void handleGoStatus(Ticket ticket) {
        TicketStatusGo statusGo = ticket.getStatusGo();
        if (statusGo != null) {
            if (statusGo.isCheckedIn()) {
                if (ticket.isGaldedexGoHasCallUp()) {
                    if (ticket.getStatus().equals("1")) {
                        showCalledStatus();
                    } else {
                        setStatusColor(R.color.go_green);
                    }
                } else {
                    showCheckedInStatus();
                }
            } else if (statusGo.isNeedCheckIn()) {
                int remainingTime = statusGo.remainingTime();
                if (remainingTime > 0) {
                    // The static active flag stops repeated fetches from stacking several timer
                    // dialogs.
                    if (!WaitingTimerDialog.active) {
                        WaitingTimerDialog.newInstance(ticket.getId(), remainingTime).show(getSupportFragmentManager(), "ConfirmDialogFragment");
                    }
                } else {
                    showMissedCheckIn();
                }
            }
        } else {
            setStatusColor(R.color.go_red);
        }

    }

    /**
     * Exists as a method-reference target for runOnUiThread in onRequestFinished.
     */
    private void hideLoading() {
        setLoading(false);
    }

    /**
     * Clears the spinner before the error dialogs so the screen is not left loading behind them.
     */
    private void handleRequestFailure(Response response) {
        setLoading(false);
        handleApiError(response);
    }

    /**
     * Handles unsuccessful replies to the cancel request. Unlike handleApiError, most branches
     * leave the screen open.
     */
    private void handleErrorResponse(Response response) {
        try {
            // 401 goes to the unauthorized handler; a reply without a body (another non-2xx
            // status) shows status_false; otherwise the first message from the response body is
            // shown, or the generic socket error when that message is empty.
            if (response.code() == 401) {
                ErrorHandler.handleUnauthorized(this);
            } else if (response.body() == null) {
                UiUtils.showMessageDialog(this, getString(R.string.status_false));
            } else {
                CustomResponse tResponse = (CustomResponse) response.body();
                // Only the first message is shown; a null or empty array throws, the catch absorbs
                // it, and no dialog appears.
                String errorMsg = tResponse.getResponseMessage()[0];
                if (!TextUtils.isEmpty(errorMsg)) {
                    UiUtils.showMessageDialog(this, errorMsg);
                } else {
                    // An empty message is the one branch here that closes the screen, through
                    // showErrorAndFinish.
                    showErrorAndFinish(getString(R.string.socket_error_msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Declining the cancel confirmation closes the whole ticket screen, not just the dialog.
     */
    @Override
    public void onConfirmCanceled() {
        finish();
    }

    /**
     * Cancels whatever ticket is current, which refreshTicket may have replaced since launch.
     */
    @Override
    public void onConfirmAccepted() {
        cancelTicket(ticket);
    }

    /**
     * Sends the hash code as a form field. addEncoded passes the value through as-is, without
     * further percent-encoding. Success needs both a 2xx status and isSuccess on the body. The
     * local list is pruned only for local tickets, then onTicketClosed finishes, which in turn
     * notifies ticketListener from onDestroy.
     */
    private void cancelTicket(Ticket ticket) {
        setLoading(true);
        String code = ticket.getHashCode();
        FormBody requestBody = new FormBody.Builder()
                .addEncoded("hashcode", code)
                .build();

        TicketService service = ServiceGenerator.createService(TicketService.class, token);
        service.cancelTicket(requestBody).enqueue(new Callback<CustomResponse>() {
            @Override
            public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (localTicket) {
                        cancelAndRemoveLocal(ticket);
                    }
                    onTicketClosed(ticket);
                } else {
                    handleErrorResponse(response);
                }
            }

            @Override
            public void onFailure(Call<CustomResponse> call, Throwable t) {
                // Transport failures and thrown exceptions reach here instead of onResponse; the
                // spinner is cleared before ErrorHandler reports them.
                t.printStackTrace();
                setLoading(false);
                ErrorHandler.handle(TicketDetailActivity.this, t);
            }
        });
    }

    /**
     * Logged-in users get a confirmation dialog. Others see a message whose callback sends them to
     * login, and nothing is cancelled.
     */
    @OnClick(R.id.btn_cancel_ticket)
    protected void btnCancelClicked() {
        if (ticket != null) {
            if (UiUtils.isLoggedIn())
                showDeleteConfirm(ticket.getNumber());
            else {
                UiUtils.showDialogWithCallback(this, getString(R.string.ticket_cancel_check_msg), this::navigateToLogin);
            }

        }
    }

    /**
     * Finishing after the start removes this screen from the back stack, so returning from login
     * does not land here.
     */
    private void navigateToLogin() {
        try {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ticket number is formatted into the confirmation text.
     */
    private void showDeleteConfirm(final String number) {
        UiUtils.showConfirmDialogForActivity(TicketDetailActivity.this, getString(R.string.ticket_delete_confirm, number), getString(R.string.yes));
    }

    @OnClick(R.id.ib_close_ticket)
    protected void btnCloseClicked() {
        finish();
    }

    /**
     * A rating status of 0 shows a refusal, and any exception, such as a null ticket, returns
     * silently. The activity is registered as the static ratingListener before the screen starts,
     * and the ticket goes under "branch".
     */
    @OnClick(R.id.btn_rate_ticket)
    protected void btnRateClicked() {
        try {
            int submittedRating = ticket.getTicketRatingStatus();
            if (submittedRating == 0) {
                UiUtils.showMessageDialog(this, getString(R.string.error_cannot_rate));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent rateIntent = new Intent(TicketDetailActivity.this, CreateRatingActivity.class);
        CreateRatingActivity.ratingListener = this;
        rateIntent.putExtra("branch", ticket);
        startActivity(rateIntent);
    }

    /**
     * Does nothing without a phone number; updateActionButtons tints the icon black only when one
     * exists.
     */
    @OnClick(R.id.iv_phone)
    protected void phoneIconClicked() {
        String phone = ticket.getPhone();
        if (UiUtils.hasText(phone))
            IntentHelper.dialNumber(this, phone);
    }

    @OnClick(R.id.iv_email)
    protected void emailIconClicked() {
        String email = ticket.getEmail();
        if (UiUtils.hasText(email))
            IntentHelper.sendEmail(this, email);
    }

    /**
     * The address wins over coordinates. With an empty address, lat "45.1" and lng "7.6", maps
     * open at 45.1, 7.6; with an empty latitude nothing happens.
     */
    @OnClick(R.id.iv_location)
    protected void locationIconClicked() {
        String address = ticket.getAddress();
        if (UiUtils.hasText(address))
            IntentHelper.openAddress(this, address);
        else {
            String lat = ticket.getLatitude();
            String lng = ticket.getLongitude();
            if (!TextUtils.isEmpty(lat)) {
                IntentHelper.openMaps(this, Double.parseDouble(lat), Double.parseDouble(lng));
            }
        }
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
     * Runs on every destroy, including after a successful cancel, and passes the current ticket.
     * The socket is disconnected before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (ticketListener != null)
            ticketListener.onTicketClosed(ticket);

        if (socketClient != null) {
            socketClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Any close just finishes; listeners are told from onDestroy, not here.
     */
    @Override
    public void onTicketClosed(Ticket t) {
        finish();
    }

    /**
     * Width is always match-parent. Collapsed means height 0 and expanded means wrap-content, and
     * new LinearLayout params replace whatever the panel had.
     */
    private void setDetailsExpanded(boolean expanded) {
        if (expanded)
            binding.expansionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        else
            binding.expansionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void onExpansionChanged(ExpansionLayout expansionLayout, boolean isExpanded) {
        setDetailsExpanded(isExpanded);
    }

    /**
     * Hides the ticket content and shows a message instead. Later calls overwrite the text, so
     * within one render the last caller wins. displayTicket performs the reverse swap for valid
     * tickets.
     */
    private void showStatusMessage(String msg) {
        binding.contentContainer.setVisibility(View.GONE);
        binding.tvEmptyMsg.setText(msg);
        binding.emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A single progress view tracks loading; there is no counter, so one hide ends any number of
     * shows.
     */
    private void setLoading(boolean loading) {
        if (loading)
            binding.pbLoading.setVisibility(View.VISIBLE);
        else binding.pbLoading.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread because the spinner is a view and must be changed there.
     */
    @Override
    public void onRequestFinished() {
        runOnUiThread(this::hideLoading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TicketDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setTransparentStatusBar(TicketDetailActivity.this);


        ButterKnife.bind(this);
        setupCallbacks();
        init();
    }

    /**
     * Full render of a fetched ticket. An appointment shows its time minus the last three
     * characters, for example "09:30:00" becomes "09:30", with the number below. An instant ticket
     * shows its number large and the waiting time below, for example "15" plus the minutes string.
     * The whole method runs inside a try, so a failure part-way leaves a partial render.
     */
    private void bindTicketDetails(Ticket ticket) {
        try {
            String title = ticket.getBranchName();
            if (ticket.getServiceName() != null)
                title += " - " + ticket.getServiceName();
            binding.topContainer.ticketTitleText.setText(title);

            String expectedTime = ticket.getExpectedTime();
            String ticketStatus = ticket.getStatus();

            // False for invalid tickets or status "3". Those show only the rating status and
            // refresh, skipping the estimate, the status switch and Go handling.
            boolean showWaitingTime = ticket.isValid() && !ticketStatus.equals("3");

            if (ticket.isAppointment()) {


                tvTicketDate.setText(getString(R.string.ticket_appointment) + ticket.getFormattedDate());
                String time = ticket.getTime();
                tvTicketTimeNum.setText(time.substring(0, ticket.getTime().length() - 3));

                tvNumberLabel.setText(R.string.ticket_number);

                tvTicketNumber.setText(ticket.getNumber());
                personBeforeContainer.setVisibility(View.GONE);

            } else {
                tvTicketDate.setText(getString(R.string.ticket_instant) + ticket.getFormattedDate());
                tvTicketTimeNum.setText(ticket.getNumber());

                tvNumberLabel.setText(R.string.waiting_time);

                if(!TextUtils.isEmpty(ticket.getWaitingTime())) {
                    tvTicketNumber.setText(ticket.getWaitingTime() + getString(R.string.minutes));
                }
                personBeforeContainer.setVisibility(View.VISIBLE);
                String peopleBefore = ticket.getPeopleBefore();

                if (!TextUtils.isEmpty(peopleBefore)) {
                    // Zero people ahead shows the "next" text instead of the digit.
                    if (peopleBefore.equals("0")) {
                        tvPersonBefore.setText(R.string.person_next);
                    } else
                        tvPersonBefore.setText(ticket.getPeopleBefore());
                }
            }

            if (!showWaitingTime) {
                showRatingStatus(ticket);
                refreshTicket(ticket);
                return;
            }

            if (!TextUtils.isEmpty(expectedTime)) {
                tvCallEstimateLbl.setVisibility(View.VISIBLE);
                tvBigTicketTime.setVisibility(View.VISIBLE);
                tvBigTicketTime.setText(expectedTime + getString(R.string.o_clock));
            }

            // Statuses "2", "5" and "1" replace the content with a message; any other status keeps
            // the ticket content. For a called ticket with room "4", the message ends in "(4)".
            switch (ticketStatus) {
                case "2":
                    showStatusMessage(getString(R.string.ticket_missed_msg));
                    break;
                case "5":
                    showStatusMessage(getString(R.string.ticket_parked_msg));
                    break;
                case "1":
                    String calledMsg = getString(R.string.ticket_called_msg);
                    String room = ticket.getRoom();
                    if (!TextUtils.isEmpty(room)) {
                        calledMsg += "(" + ticket.getRoom() + ")";
                    }
                    showStatusMessage(calledMsg);
                    break;

            }

            // Runs after the switch, so a Go message overrides the one just set for the same
            // status.
            if (ticket.isGaldedexGo())
                handleGoStatus(ticket);

            // Updates the buttons and services and then makes this ticket the current one.
            refreshTicket(ticket);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these three helpers tints the card, sets the matching smiley and replaces the
     * content with a message.
     */
    private void showCalledStatus() {
        setStatusColor(R.color.go_green);
        setStatusIcon(true, R.color.go_green);
        showStatusMessage(getString(R.string.ticket_called));
    }

    private void showCheckedInStatus() {
        setStatusColor(R.color.go_green);
        setStatusIcon(true, R.color.go_green);
        showStatusMessage(getString(R.string.check_in_success));
    }

    private void showMissedCheckIn() {
        setStatusColor(R.color.go_red);
        setStatusIcon(false, R.color.go_red);
        showStatusMessage(getString(R.string.error_checkin_missed));
    }

    /**
     * mutate gives this view its own drawable state, so the tint does not spread to other views
     * sharing the same background resource.
     */
    private void setStatusColor(int colorResource) {
        binding.childContainer.getBackground().mutate().setTint(ContextCompat.getColor(this, colorResource));
    }

    /**
     * The happy icon is for checked-in or called states and the sad one for a missed check-in;
     * both are tinted and made visible.
     */
    private void setStatusIcon(boolean checkedIn, int colorRes) {
        if (checkedIn)
            binding.ivSmiley.setImageResource(R.drawable.go_happy);
        else
            binding.ivSmiley.setImageResource(R.drawable.go_sad);

        binding.ivSmiley.setColorFilter(ContextCompat.getColor(this, colorRes));

        binding.ivSmiley.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty list adds bottom padding equal to the panel height so the service panel does not
     * cover the content. The adapter is created once and only updated on later calls. A null or
     * empty list hides the panel and removes the padding.
     */
    private void showServices(ArrayList<Service> services) {
        if (services != null && services.size() > 0) {
            int servicesHeight = getResources().getDimensionPixelOffset(R.dimen._60sdp);
            contentContainer.setPadding(0, 0, 0, servicesHeight);
            binding.serviceContainer.setVisibility(View.VISIBLE);
            if (serviceAdapter != null) {
                serviceAdapter.setServices(services);
            } else {
                serviceAdapter = new TicketServiceAdapter(this, services);
                binding.rvTicketServices.setAdapter(serviceAdapter);
            }
        } else {
            binding.serviceContainer.setVisibility(View.GONE);
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * The field is assigned last; cancel, rate and the contact icons all read this.ticket, so they
     * act on the latest ticket.
     */
    private void refreshTicket(Ticket ticket) {
        updateActionButtons(ticket);
        showServices(ticket.getServices());
        this.ticket = ticket;
    }

    /**
     * Only enables: cancel turns on for cancellable or local tickets and is never switched off
     * here, and the icons are tinted black when data exists and never untinted. Rating status 1
     * enables rating, 0 disables it, and any other value leaves the button as it was.
     */
    private void updateActionButtons(Ticket ticket) {

        if (ticket.canCancel() || localTicket) {
            btnCancelTicket.enableGaldedexBtn(true);
            btnCancelTicket.setAlpha(1.0f);
        }
        int submittedRating = ticket.getTicketRatingStatus();

        if(UiUtils.hasText(ticket.getEmail())) {
            ivEmail.setColorFilter(Color.BLACK);
        }

        if(UiUtils.hasText(ticket.getPhone())) {
            ivPhone.setColorFilter(Color.BLACK);
        }

        if(UiUtils.hasText(ticket.getLatitude()) || UiUtils.hasText(ticket.getAddress())) {
            ivLocation.setColorFilter(Color.BLACK);
        }

        if (submittedRating == 1) {
            btnRateTicket.enableGaldedexBtn(true);
        } else if (submittedRating == 0) {
            btnRateTicket.enableGaldedexBtn(false);
        }
    }

    /**
     * First render from intent data, before any fetch result. An invalid ticket gets its final
     * rating message and buttons now. A valid one reveals the content and waits for
     * bindTicketDetails.
     */
    @SuppressLint("SetTextI18n")
    private void displayTicket(Ticket ticket) {
        if (ticket != null) {
            try {
                String title = ticket.getBranchName();
                if (ticket.getServiceName() != null)
                    title += " - " + ticket.getServiceName();
                binding.topContainer.ticketTitleText.setText(title);
                if (!validTicket) {
                    showRatingStatus(ticket);

                    updateActionButtons(ticket);
                } else {

                    contentContainer.setVisibility(View.VISIBLE);
                    binding.emptyContainer.setVisibility(View.GONE);

                }

                // Local and push-opened tickets, and tickets without a date, skip this pass and
                // rely on the fetch. The instant branch hides the people-ahead row, which
                // bindTicketDetails shows again.
                if (!localTicket && !fromPush && ticket.getDate() != null) {
                    String time = ticket.getTime();
                    if (ticket.isAppointment()) {
                        tvTicketDate.setText(getString(R.string.ticket_appointment) + ticket.getFormattedDate());
                        tvTicketTimeNum.setText(time.substring(0, ticket.getTime().length() - 3));
                    } else {
                        tvTicketDate.setText(getString(R.string.ticket_instant) + ticket.getFormattedDate());
                        tvTicketTimeNum.setText(ticket.getNumber());
                        personBeforeContainer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps rating status to a message: 1 asks for a rating, 2 says it was submitted, 3 cancelled,
     * 4 not called, and any other value, including 0, shows the following-day message.
     */
    private void showRatingStatus(Ticket ticket) {
        int submittedRating = ticket.getTicketRatingStatus();
        if (submittedRating == 1) {
            showStatusMessage(getString(R.string.ticket_rate_belo_msg));
        } else if (submittedRating == 2) {
            showStatusMessage(getString(R.string.rating_submitted_msg));
        } else if (submittedRating == 3) {
            showStatusMessage(getString(R.string.ticket_cancelled_msg));
        } else if (submittedRating == 4) {
            showStatusMessage(getString(R.string.ticket_not_called));
        } else {
            showStatusMessage(getString(R.string.ticket_following_day_msg));
        }
    }

    /**
     * Only registers the pull-down callback; the callback methods below perform no action.
     */
    private void setupCallbacks() {
        binding.pullDownRoot.setCallback(this);
    }

    /**
     * The screen finishes only when the dialog's callback fires.
     */
    private void showErrorAndFinish(String msg) {
        UiUtils.showDialogWithCallback(this, msg, this::finish);
    }

    /**
     * A null response means no HTTP reply and shows the socket error. 401 goes to the unauthorized
     * handler. Every other code, 502 included, shows "no ticket available". Every branch except
     * 401 finishes the screen through its dialog.
     */
    private void handleApiError(Response response) {
        if (response == null) {
            showErrorAndFinish(getString(R.string.socket_error_msg));
            return;
        }

        try {
            if (response.code() == 401) {
                ErrorHandler.handleUnauthorized(this);
            } else if (response.code() == 502) {
                showErrorAndFinish(getString(R.string.no_ticket_available));
            } else {
                showErrorAndFinish(getString(R.string.no_ticket_available));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Socket results are moved to the UI thread before touching any views.
     */
    @Override
    public void onTicketFetched(Ticket ticket) {
        runOnUiThread(() -> applyFetchedTicket(ticket));
    }

    /**
     * Failures take the same thread hop and then go through handleApiError.
     */
    @Override
    public void onRequestFailed(Response response) {
        runOnUiThread(() -> handleRequestFailure(response));
    }

    /**
     * Pull gestures trigger nothing; these four methods only satisfy PullDownLayout.Callback.
     */
    @Override
    public void onPullStart() {

    }
    @Override
    public void onPull(float v) {

    }

    @Override
    public void onPullComplete() {

    }

    @Override
    public void onPullCancel() {

    }

    // Called after the server has already cancelled the ticket; only drops it from the local list.
    private void cancelAndRemoveLocal(Ticket ticket) {
        try {
            String thisCode = ticket.getHashCode();
            ArrayList<Ticket> ticketArrayList = Paper.book().read("localTickets", new ArrayList<>());

            // Keeps every stored ticket whose hash code differs, so all copies with this code go.
            // For example, stored codes [a, b, a] with thisCode a leave [b].
            ticketArrayList = (ArrayList<Ticket>) ListStream.of(ticketArrayList).filter(t -> isDifferentTicket(thisCode, t)).toList();
            Paper.book().write("localTickets", ticketArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filter predicate for cancelAndRemoveLocal: true keeps the stored ticket.
     */
    private static boolean isDifferentTicket(String thisCode, Ticket t) {
        return !t.getHashCode().equals(thisCode);
    }
}
