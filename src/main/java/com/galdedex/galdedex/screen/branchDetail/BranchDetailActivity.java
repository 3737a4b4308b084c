/*
 * Shows one branch's details, map, info grid and queues, and starts a booking for the chosen
 * queue. The branch comes either as a serialized "branch" extra or from a deep link, in which case
 * loadBranch fetches it by id and then loads queues and redraws the text and map. The list from
 * loadQueues goes to showQueues, which picks selectedQueue and queueIndex. The queue dialog and
 * onItemSelected can change that choice later, and updateBookingState sets the booking buttons
 * from the chosen queue's flags. The booking buttons call InstantInfoRequest with this activity as
 * callback; the later callbacks fill BookingSession and open the next booking screen.
 */
package com.galdedex.galdedex.screen.branchDetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.BranchInfoAdapter;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.BranchInfo;
import com.galdedex.galdedex.model.BranchQueue;
import com.galdedex.galdedex.model.BranchQueueResponse;
import com.galdedex.galdedex.model.BranchResponse;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.ServiceCategory;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.booking.chooseService.ChooseServiceActivity;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;
import com.galdedex.galdedex.screen.rating.RatingListActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;

import callbacks.InstantInfoCallback;
import listeners.LocationChangeListener;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.UiUtils;
import app.styleable.BaseActivity;
import app.helpers.MapHelper;
import session.BookingSession;
import session.InstantInfoRequest;
import error.ErrorHandler;
import intent.IntentHelper;
import keyboard.KeyboardUtils;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchDetailActivity extends BaseActivity implements OnMapReadyCallback, LocationChangeListener,
        AdapterView.OnItemSelectedListener, ExpansionLayout.Listener, InstantInfoCallback {

    @BindView(R.id.toolbar_branch_detail)
    Toolbar toolbar;

    @BindView(R.id.map_parent_layout)
    LinearLayout mapParentLayout;

    @BindView(R.id.tv_branch_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_rating_count_detail)
    TextView tvRatingCount;

    @BindView(R.id.ratingBar_detail)
    RatingBar ratingBarDetail;

    @BindView(R.id.tv_desc_short)
    TextView tvShortDesc;

    @BindView(R.id.rv_branch_info)
    RecyclerView recyclerView;

    @BindView(R.id.pb_detail)
    ProgressBar detailProgressBar;

    @BindView(R.id.booking_container)
    LinearLayout bookingContainer;

    @BindView(R.id.btn_book_instant)
    GaldedexButton btnBookInstant;

    @BindView(R.id.btn_book_appointment)
    GaldedexButton btnBookAppointment;

    @BindView(R.id.tv_close_info_text)
    TextView tvCloseInfoText;

    @BindView(R.id.expansionLayout)
    ExpansionLayout expansionLayout;

    @BindView(R.id.rating_container)
    View ratingContainer;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.select_queue_container)
    View selectQueueContainer;

    @BindView(R.id.tv_selected_queue)
    TextView tvSelectedQueue;

    /**
     * Set from the "branch" extra in onCreate or replaced by the server copy in loadBranch; most
     * UI methods check it for null before use.
     */
    private Branch branch;

    /**
     * Null until loadQueues gets a successful list; onRefresh retries the load only while it is
     * still null.
     */
    private List<BranchQueue> queues;

    private GoogleMap googleMap;

    /**
     * The queue whose flags drive the booking buttons and whose id goes into BookingSession;
     * chosen in showQueues, onItemSelected and onQueueSelected.
     */
    private BranchQueue selectedQueue;

    /**
     * 0 from the instant button, 1 from the appointment button; stored so the booking callbacks
     * can forward it to the next screen.
     */
    private int ticketType;

    /**
     * Queue id from the "selectedQueueId" extra; read only by showQueues to preselect that queue.
     */
    private String selectedQueueId;

    /**
     * Position of selectedQueue within queues, used as the checked row when the queue dialog
     * opens.
     */
    private int queueIndex;

    private MapHelper mapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init and everything after it use the
        // bound views. Any exception is printed and swallowed, so the screen may stay partly
        // filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_detail);
        UiUtils.setLightStatusBar(this);
        ButterKnife.bind(this);
        try {
            // On a deep-link start this extra is absent, branch stays null, init skips loading,
            // and handleIntentData fetches the branch instead.
            branch = (Branch) getIntent().getSerializableExtra("branch");
            selectedQueueId = getIntent().getStringExtra("selectedQueueId");
            init();
            handleIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the branch by id asynchronously. On success it replaces branch, starts loadQueues
     * and redraws the text and map; if the map is not ready yet, the showMap call fails inside
     * showMap's own catch and onMapReady draws the branch later.
     */
    private void loadBranch(String id) {
        ServiceGenerator.createService(BranchService.class).getBranch(id).enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> content) {
                if (content.isSuccessful()) {
                    BranchResponse response = content.body();
                    // A successful HTTP reply can still carry a failed status; then only the first
                    // error message is shown, and nothing is shown if the array is null or empty.
                    if (response.isSuccess()) {
                        branch = response.getBranch();
                        loadQueues(id);
                        showBranch();
                        showMap(googleMap);
                    } else {
                        setLoading(false);
                        String[] errorMsgs = response.getErrorMessages();
                        if (errorMsgs != null && errorMsgs.length > 0) {
                            UiUtils.showMessageDialog(BranchDetailActivity.this, errorMsgs[0]);
                        }
                    }
                } else {
                    setLoading(false);
                    UiUtils.showMessageDialog(BranchDetailActivity.this, getString(R.string.status_false));
                }
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                setLoading(false);
                ErrorHandler.handle(BranchDetailActivity.this, t);
            }
        });
    }

    /**
     * Joins the branch and queue names for the booking title, e.g. "Central" and "Cashier" give
     * "Central - Cashier"; returns an empty string while either is missing.
     */
    private String buildTitle() {
        if (branch != null && selectedQueue != null) {
            return branch.getName().concat(" - ").concat(selectedQueue.getName());
        }
        return "";
    }

    private void loadQueues(String branchId) {
        // Shows progress for the request; every reply path below hides it again, but only a
        // network failure is reported through ErrorHandler.
        setLoading(true);
        ServiceGenerator.createService(BranchService.class).getQueuesForBranch(branchId).enqueue(new Callback<BranchQueueResponse>() {
            @Override
            public void onResponse(Call<BranchQueueResponse> call, Response<BranchQueueResponse> content) {
                if (content.isSuccessful()) {
                    setLoading(false);
                    BranchQueueResponse response = content.body();
                    if (response.isResponseStatus()) {
                        queues = response.getBranchQueueList();
                        showQueues(queues);
                    } else {
                        setLoading(false);
                    }
                } else {
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<BranchQueueResponse> call, Throwable t) {
                setLoading(false);
                t.printStackTrace();
                ErrorHandler.handle(BranchDetailActivity.this, t);

            }
        });

    }

    /**
     * Linear search returning the first queue whose id equals the given one, or null; each queue's
     * id must be non-null because equals is called on it.
     */
    private BranchQueue findQueue(List<BranchQueue> queues, String id) {
        for (BranchQueue queue : queues) {
            if (queue.getId().equals(id)) {
                return queue;
            }
        }
        return null;
    }

    // A deep link carries the branch id either as query parameter or as last path segment
    private void handleIntentData() {
        Uri data = getIntent().getData();
        if (data != null) {
            // A link containing the ticket path reads the branch_id query parameter; any other
            // link uses its last path segment, e.g. a path ending in /42 yields "42".
            String branchId;
            if (data.toString().contains("/api/ticket/go?branch_id=")) {
                branchId = data.getQueryParameter("branch_id");
            } else {
                branchId = data.getLastPathSegment();
            }
            // Without a usable id nothing is loaded and the screen keeps whatever branch it
            // already shows.
            if (branchId != null) {
                loadBranch(branchId);
            }
        }
    }

    private void init() {
        try {
            // Moves the toolbar below the status bar by setting its top margin to the top system
            // inset, e.g. an inset of 63 px gives a 63 px margin, and consumes the insets.
            ViewCompat.setOnApplyWindowInsetsListener(this.toolbar,
                    (v, insets) -> {
                        ViewGroup.MarginLayoutParams mlp =
                                (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlp.topMargin = insets.getSystemWindowInsetTop();
                        return insets.consumeSystemWindowInsets();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((WorkaroundMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(this);
        // showMap draws through mapHelper, so this must exist before any map drawing happens.
        mapHelper = new MapHelper(this);
        expansionLayout.addListener(this);

        KeyboardUtils.setupKeyboardDismissal(this);

        // With a branch from the extra, queues and text load right away; deep-link starts skip
        // this and go through loadBranch.
        if (branch != null) {
            loadQueues(branch.getId());
            showBranch();
        }
    }

    @OnClick(R.id.ib_back_b_detail)
    protected void backPressed() {
        super.onBackPressed();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored so that loadBranch, which may finish later, can draw on the same map.
        googleMap = map;
        showMap(map);
    }

    private boolean onMarkerClicked(Marker marker) {
        // Hands the marker's coordinates to IntentHelper.openMaps.
        IntentHelper.openMaps(this, marker.getPosition().latitude, marker.getPosition().longitude);
        // The click is handled here, so the map does not also move to the marker.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared BookingSession and drops the map references once this screen is gone.
        super.onDestroy();
        try {
            BookingSession.clear();
            googleMap = null;
            mapHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the global BookingSession, then fills it with branch id, combined title and queue id;
     * branch and selectedQueue must both be non-null here.
     */
    private void saveBookingSession() {
        BookingSession.clear();
        BookingSession.setBranchId(branch.getId());
        BookingSession.setBranchName(buildTitle());
        BookingSession.setQueueId(selectedQueue.getId());
    }

    private void showBranch() {
        if (branch != null) {
            try {
                tvName.setText(branch.getName());
                tvAddress.setText(branch.getAddress());
                ratingBarDetail.setRating(branch.getAverageRating());
                // The rating count is wrapped in parentheses, e.g. 12 becomes "(12)".
                tvRatingCount.setText("(" + branch.getRatingCount() + ")");

                if (branch.getDescription() != null) {
                    // The description is treated as HTML and converted to styled text before
                    // display.
                    tvShortDesc.setText(UiUtils.htmlToSpanned(branch.getDescription().trim()));
                }
                ImageLoader.loadImage(branch.getLogo(), ivLogo);

                // The info grid is rebuilt on each call, so a reloaded branch replaces the old
                // entries.
                showBranchInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the branch marker, routes marker taps to onMarkerClicked, and sets the map fragment's
     * touch listener to disallowMapIntercept. Any failure, such as a map that is not ready yet, is
     * printed and ignored.
     */
    private void showMap(GoogleMap map) {
        try {
            mapHelper.drawBranch(branch, map);
            map.setOnMarkerClickListener(this::onMarkerClicked);
            WorkaroundMapFragment fragment = ((WorkaroundMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map));
            Objects.requireNonNull(fragment).setTouchListener(this::disallowMapIntercept);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setQueueText(String text) {
        tvSelectedQueue.setText(text);
    }

    private void setQueueTextColor(int color) {
        tvSelectedQueue.setTextColor(color);
    }

    /**
     * For an open queue, the booking row is shown, each button is enabled from that queue's
     * instant or appointment flag, and the closed notice is hidden. Otherwise the booking row is
     * hidden and the queue's closed text is shown.
     */
    private void updateBookingState(BranchQueue queue) {
        if (queue != null && queue.isOpen()) {
            btnBookInstant.enableGaldedexBtn(queue.isInstantBooking());
            btnBookAppointment.enableGaldedexBtn(queue.isAppointmentBooking());
            setBookingVisible(true);
            setCloseInfo(false, null);
        } else {
            setBookingVisible(false);
            setCloseInfo(true, queue.getClosedInfoText());
        }

    }

    @OnClick(R.id.btn_book_instant)
    protected void instantBtnClicked() {
        // Disabled at once so repeated taps do not start parallel requests; updateBookingState
        // later resets the button through enableGaldedexBtn.
        btnBookInstant.setEnabled(false);
        requestInstant(0);
    }

    @OnClick(R.id.btn_book_appointment)
    protected void appointmentBtnClicked() {
        // Same guard as the instant button, before requesting with ticket type 1.
        btnBookAppointment.setEnabled(false);
        requestInstant(1);
    }

    /**
     * Does nothing without a selected queue. Otherwise it shows progress, stores ticketType for
     * the callbacks, and passes this activity to InstantInfoRequest as both the context and the
     * callback.
     */
    private void requestInstant(int ticketType) {
        if (selectedQueue != null) {
            setLoading(true);
            this.ticketType = ticketType;
            new InstantInfoRequest().request(selectedQueue.getId(), ticketType, this, this);
        }
    }

    // Fills the info grid with contact details, links, directions and opening hours
    private void showBranchInfo() {
        ArrayList<BranchInfo> infoList = new ArrayList<>();
        // Each entry is added only when its branch field is non-empty, and its content is trimmed;
        // the list keeps the order in which the entries are added here.
        if (!TextUtils.isEmpty(branch.getEmail())) {
            BranchInfo email = new BranchInfo();
            email.setInfoType(1);
            email.setTitle(getString(R.string.store_email));
            email.setContent(branch.getEmail().trim());
            infoList.add(email);
        }

        if (!TextUtils.isEmpty(branch.getPhone())) {
            BranchInfo phone = new BranchInfo();
            phone.setInfoType(2);
            phone.setTitle(getString(R.string.store_phone));
            phone.setContent(branch.getPhone().trim());
            infoList.add(phone);
        }

        if (!TextUtils.isEmpty(branch.getFax())) {
            BranchInfo fax = new BranchInfo();
            fax.setInfoType(3);
            fax.setTitle(getString(R.string.fax));
            fax.setContent(branch.getFax().trim());
            infoList.add(fax);
        }

        if (!TextUtils.isEmpty(branch.getWebsite())) {
            BranchInfo website = new BranchInfo();
            website.setInfoType(4);
            website.setTitle(getString(R.string.store_website));
            website.setContent(branch.getWebsite().trim());

            infoList.add(website);
        }

        if (!TextUtils.isEmpty(branch.getFacebook())) {
            BranchInfo fb = new BranchInfo();
            fb.setInfoType(7);
            fb.setTitle(getString(R.string.facebook));
            fb.setContent(branch.getFacebook().trim());
            infoList.add(fb);
        }

        if (!TextUtils.isEmpty(branch.getAddress())) {
            BranchInfo address = new BranchInfo();
            address.setInfoType(6);
            address.setTitle(getString(R.string.directions));
            address.setContent(branch.getAddress().trim());
            // The directions entry also carries the branch location along with the address text.
            address.setLocation(branch.getLocation());
            infoList.add(address);
        }


        ArrayList<String> info = branch.getOpeningHours();
        if (info != null && !info.isEmpty()) {
            // Hours are joined one per line, each followed by a newline, e.g. ["Mo 9-17", "Tu
            // 9-17"] becomes "Mo 9-17\nTu 9-17\n".
            String hours = "";
            for (String txt : info) {
                hours = hours.concat(txt.trim()).concat("\n");
            }
            BranchInfo openingHours = new BranchInfo();
            openingHours.setInfoType(5);
            openingHours.setTitle(getString(R.string.opening_hours));
            openingHours.setContent(hours);
            infoList.add(openingHours);
        }

        // The info entries are laid out in a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new BranchInfoAdapter(this, infoList));
    }

    /**
     * An empty list disables the queue picker and shows the closed notice with its current text. A
     * single queue also disables the picker, greyed out; two or more enable it in black. Errors
     * are printed and ignored.
     */
    private void showQueues(List<BranchQueue> queues) {
        try {
            if (queues != null && queues.isEmpty()) {
                selectQueueContainer.setEnabled(false);
                setCloseInfo(true, null);
            } else {
                if (queues != null && queues.size() == 1) {
                    selectQueueContainer.setEnabled(false);
                    setQueueTextColor(getResources().getColor(R.color.gray));
                } else {
                    selectQueueContainer.setEnabled(true);
                    setQueueTextColor(getResources().getColor(R.color.black));
                }
                // A queue id from the intent preselects that queue and its dialog index. Without
                // one, or when this branch has no such queue, the first queue is taken.
                if (selectedQueueId != null && findQueue(queues, selectedQueueId) != null) {
                    selectedQueue = findQueue(queues, selectedQueueId);
                    queueIndex = queues.indexOf(selectedQueue);
                } else {
                    selectedQueue = queues.get(0);
                    queueIndex = 0;
                }
                setQueueText(selectedQueue.getName());
                updateBookingState(selectedQueue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the map fragment's touch listener; stops this layout and its ancestors from
     * intercepting the touch, so drags stay with the map.
     */
    private void disallowMapIntercept() {
        mapParentLayout.requestDisallowInterceptTouchEvent(true);
    }

    private void setBookingVisible(boolean visible) {
        bookingContainer.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * When shown with null text, the notice keeps whatever text it already had.
     */
    private void setCloseInfo(boolean visible, String infoText) {
        if (visible) {
            tvCloseInfoText.setVisibility(View.VISIBLE);
            if (infoText != null) {
                tvCloseInfoText.setText(infoText);
            }
        } else {
            tvCloseInfoText.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean loading) {
        detailProgressBar.setVisibility((loading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Takes the queue from the adapter position and refreshes the buttons; unlike
        // onQueueSelected, it leaves queueIndex unchanged.
        selectedQueue = (BranchQueue) adapterView.getItemAtPosition(position);
        updateBookingState(selectedQueue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
        // Expanded shows the full description; collapsed limits it to three lines ending in an
        // ellipsis.
        if (expanded) {
            tvShortDesc.setMaxLines(Integer.MAX_VALUE);
            tvShortDesc.setEllipsize(null);
        } else {
            tvShortDesc.setMaxLines(3);
            tvShortDesc.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @OnClick(R.id.rating_container)
    protected void ratingContainerClicked() {
        if (branch != null) {
            // Disabled so a second tap cannot open the rating list twice; onResume enables it
            // again.
            ratingContainer.setEnabled(false);
            Intent intent = new Intent(this, RatingListActivity.class);
            intent.putExtra("branchId", branch.getId());
            intent.putExtra("branchName", branch.getName());

            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up_slow, R.anim.slide_out_down);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a booking screen restores the buttons that were disabled on tap.
        if (selectedQueue != null) {
            updateBookingState(selectedQueue);
        }
        ratingContainer.setEnabled(true);
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be set first, because handleIntentData reads getIntent(); the extras
        // are not read again.
        this.setIntent(intent);
        handleIntentData();
    }

    @OnClick(R.id.select_queue_container)
    protected void selectQueueContainerClicked() {
        showQueueDialog(queues);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Queues are reloaded only if no list has arrived yet and the branch is known.
        if (queues == null) {
            if (branch != null) {
                loadQueues(branch.getId());
            }
        }
    }

    @Override
    public void onLocationChanged(double lat, double lng) {

    }

    /**
     * Opens a single-choice dialog over the queues with queueIndex checked; ArrayAdapter labels
     * each row with the queue's toString. The animation style is set on the window, and the dialog
     * is shown only when it has one.
     */
    private void showQueueDialog(List<BranchQueue> queues) {
        try {
            ArrayAdapter<BranchQueue> arrayAdapter = new ArrayAdapter<>(this,
                    R.layout.ticket_select_item, queues);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, id) -> dismissDialog(dialog, id));

            builder.setSingleChoiceItems(arrayAdapter, queueIndex,
                    (dialog, index) -> onQueueSelected(arrayAdapter, dialog, index));

            Dialog dialog = builder.create();
            Window window = dialog.getWindow();

            WindowManager.LayoutParams wlp;
            if (window != null) {
                wlp = window.getAttributes();
                wlp.windowAnimations = R.style.DialogAnimation;
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog, then records both the index and the queue so that reopening the dialog
     * checks the same row, and refreshes the label and buttons.
     */
    private void onQueueSelected(ArrayAdapter<BranchQueue> arrayAdapter, DialogInterface dialog, int which) {
        dialog.dismiss();
        queueIndex = which;
        selectedQueue = arrayAdapter.getItem(which);
        setQueueText(selectedQueue.getName());
        updateBookingState(selectedQueue);
    }

    @Override
    public void onLoadFinished() {
        // Ends the request without leaving the screen; updateBookingState restores the tapped
        // button.
        setLoading(false);
        updateBookingState(selectedQueue);
    }

    @Override
    public void onContinue() {
        setLoading(false);
        saveBookingSession();
        startActivity(new Intent(this, DateChooseActivity.class));
    }

    @Override
    public void onServiceSelected(ArrayList<ServiceCategory> categories, int serviceType) {
        // Saves the booking session and opens service selection, forwarding the ticket type,
        // service categories and service type.
        setLoading(false);
        saveBookingSession();
        Intent intent = new Intent(this, ChooseServiceActivity.class);
        intent.putExtra("ticketType", ticketType);
        intent.putExtra("selectedQueueId", categories);
        intent.putExtra("serviceType", serviceType);
        startActivity(intent);
    }

    @Override
    public void onInstantInfoLoaded(InstantInfoResponse response) {
        // Saves the booking session and opens the summary with the loaded response and ticket
        // type.
        setLoading(false);
        saveBookingSession();
        Intent summaryIntent = new Intent(this, SummaryActivity.class);
        summaryIntent.putExtra("ticketType", ticketType);
        summaryIntent.putExtra("InstantInfoResponse", response);
        startActivity(summaryIntent);
    }
}
