/*
 * Shows the user's tickets in a list split into valid and expired tabs, loading them from the
 * ticket service and keeping locally created tickets in Paper storage. initTickets reads the JWT
 * and the stored local tickets, then loadTickets fetches the list (by hash codes when local
 * tickets exist), and handleTicketList splits, sorts, displays and persists the result. Swipe
 * actions from the adapter go through onCancel or onMove, which set selectedTicket and moveToDate
 * before a confirm dialog; onConfirmAccepted then moves the ticket, cancels it on the server or
 * deletes it locally. The loading and fromUserRefresh flags gate reloads and decide whether a 401
 * message or an auto-opened ticket appears.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.creageek.segmentedbutton.SegmentedButton;
import com.google.gson.Gson;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.TicketsAdapter;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.model.TicketResponse;
import com.galdedex.galdedex.screen.booking.chooseDate.DateChooseActivity;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import listeners.ConfirmListener;
import listeners.TicketUpdateListener;
import listeners.TicketActionListener;

import app.util.UiUtils;

import io.paperdb.Paper;

import collections.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ticket.sort.RatingTicketComparator;
import ticket.sort.StatusTicketComparator;

import stream.ListStream;

import error.ErrorHandler;

public class TicketsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener,
        TicketActionListener, ConfirmListener, TicketUpdateListener {

    @BindView(R.id.segmented)
    SegmentedButton segmentedButton;
    @BindView(R.id.ticket_swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.progress_bar_ticket)
    ProgressBar progressBar;
    @BindView(R.id.rv_tickets)
    RecyclerView recyclerView;

    @BindView(R.id.info_container)
    LinearLayout infoContainer;
    @BindView(R.id.infoTitle)
    TextView infoTitle;

    /**
     * Tickets marked local, mirrored to Paper under "localTickets"; their hash codes are sent with
     * the list request.
     */
    private ArrayList<Ticket> localTickets;

    /**
     * Built by splitTickets from one response; each field may be null before the first response,
     * which showTickets treats as empty.
     */
    private ArrayList<Ticket> validTickets;
    /**
     * Holds every ticket of the same response that did not land in validTickets.
     */
    private ArrayList<Ticket> expiredTickets;

    private TicketsAdapter adapter;
    /**
     * Set by onCancel or onMove and read later by the confirm dialog callbacks.
     */
    private Ticket selectedTicket;
    private String jwtToken;
    private MainActivity activity;

    /**
     * -1 means no adapter position, so deleteLocalTicket skips the row removal; onMove leaves the
     * previous value in place.
     */
    private int selectedIndex = -1;
    private boolean showValid = true;
    /**
     * Set true in loadTickets and cleared only by setLoading(false); while true, onRefresh and
     * reloadIfIdle start no new request.
     */
    private boolean loading;
    /**
     * True after a swipe refresh; it makes a 401 show a dialog and lets openTodayTicket run even
     * when the guard would otherwise stop it.
     */
    private boolean fromUserRefresh = false;
    /**
     * Chooses between moving and cancelling in onConfirmAccepted.
     */
    private boolean moveToDate = false;

    /**
     * Posts the ticket's hash code with the JWT and, on success, reloads the whole list rather
     * than editing it in place.
     */
    private void cancelTicket(Ticket ticket) {

        setLoading(true);

        FormBody form = new FormBody.Builder()
                .addEncoded("hashcode", ticket.getHashCode())
                .build();

        TicketService service = ServiceGenerator.createService(TicketService.class, jwtToken);
        Call<CustomResponse> request = service.cancelTicket(form);

        request.enqueue(new Callback<CustomResponse>() {

            @Override

            public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {

                setLoading(false);

                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Loading is switched back on right away so the progress bar stays visible
                    // during the reload; clearing fromUserRefresh keeps a 401 from that reload
                    // silent.
                    setLoading(true);
                    fromUserRefresh = false;
                    loadTickets(jwtToken);
                } else showError(response);
            }


            @Override
            public void onFailure(Call<CustomResponse> call, Throwable t) {
                t.printStackTrace();
                setLoading(false);
                ErrorHandler.handle(getContext(), t);
            }
        });
    }

    // Opens the first active ticket of today automatically
    private void openTodayTicket(ArrayList<Ticket> tickets) {

        // Returns only when all three hold; for example, a background reload (fromUserRefresh
        // false, loading still true) while MainActivity.isActive is false opens nothing, but a
        // swipe refresh passes because fromUserRefresh is true.
        if (!MainActivity.isActive && !fromUserRefresh && loading)
            return;

        List<Ticket> filteredTickets = ListStream.of(tickets)
                .filter(TicketsFragment::isActiveToday)
                .toList();

        // Only the first match is opened, and it is skipped if it needs verification or the
        // fragment is hidden; clearing both flags keeps later loads from reopening it.
        if (filteredTickets.size() > 0) {
            Ticket ticket = filteredTickets.get(0);
            if (!ticket.isVerificationRequired()) {
                if (isVisible()) {
                    fromUserRefresh = false;
                    MainActivity.isActive = false;
                    openTicketDetail(ticket);
                }
            }
        }
    }

    private void confirmDelete(String ticketNo) {
        UiUtils.showConfirmDialog(this, getString(R.string.ticket_delete_confirm, ticketNo), getString(R.string.yes));
    }

    /**
     * Asks the server to mute the ticket's notification, filters it out of localTickets by hash
     * code, rewrites the Paper store, then removes its row.
     */
    private void deleteLocalTicket(Ticket selectedTicket) {
        try {
            setLoading(true);
            muteNotification(selectedTicket);

            String hashCode = selectedTicket.getHashCode();

            localTickets = (ArrayList<Ticket>) ListStream.of(localTickets).filter(t -> isDifferentHash(hashCode, t)).toList();

            Paper.book().write("localTickets", localTickets);

            if (selectedIndex != -1) {
                adapter.removeTicket(selectedIndex);
                // The empty view appears once the adapter reports one item or fewer after removal.
                if (adapter.getItemCount() <= 1)
                    setEmptyState(true);
            }

            setLoading(false);

            UiUtils.showMessageDialog(getContext(), getString(R.string.delete_ticket_success_local));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception leaves validTickets and expiredTickets as they were before the call.
     */
    private void splitTickets(ArrayList<Ticket> ticketList) {
        try {
            // A ticket is current if it is today's, even when cancelled, or if it is valid and its
            // status is not "3"; so a past cancelled ticket ends up in expiredTickets.
            validTickets = (ArrayList<Ticket>) ListStream.of(ticketList)
                    .filter(TicketsFragment::isCurrentTicket)
                    .toList();

            // Must run after validTickets is built, since isNotInValidList reads that list.
            expiredTickets = (ArrayList<Ticket>) ListStream.of(ticketList)
                    .filter(this::isNotInValidList)
                    .toList();

            Collections.sort(validTickets, new StatusTicketComparator());
            Collections.sort(expiredTickets, new RatingTicketComparator());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jwtToken may be null here when only local tickets exist, as initTickets allows.
     */
    private void loadTickets(String jwtToken) {

        try {
            loading = true;
            TicketService service = ServiceGenerator.createService(TicketService.class, jwtToken);
            Call<TicketResponse> request = service.getTicketList();

            // Locally stored tickets are requested by their hash codes
            if (localTickets.size() > 0) {

                // Hash codes are sent as a JSON array, for example two local tickets give
                // ["h1","h2"], replacing the no-argument request.
                List<String> hashList = new ArrayList<>();

                for (Ticket t : localTickets)
                    hashList.add(t.getHashCode());

                Gson gson = new Gson();
                String json = gson.toJson(hashList);

                request = service.getTicketList(json);

            }

            request.enqueue(new Callback<TicketResponse>() {

                @Override

                public void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {

                    try {
                        if (response.isSuccessful()) {
                            TicketResponse ticketResponse = response.body();
                            if (ticketResponse.isSuccess()) {
                                ArrayList<Ticket> ticketList = ticketResponse.getTickets();
                                // An empty list clears both tabs without calling persistTickets,
                                // so the stored local tickets stay unchanged.
                                if (ticketList.size() > 0) {
                                    // Runs before setLoading(false), so loading is still true
                                    // while openTodayTicket checks its guard.
                                    handleTicketList(ticketList);
                                } else {
                                    validTickets = new ArrayList<>();
                                    expiredTickets = new ArrayList<>();
                                    setEmptyState(true);
                                }
                                setLoading(false);
                            } else {
                                showError(response);
                                setLoading(false);
                            }
                        } else {
                            // A non-2xx response also clears both tabs, unlike an unsuccessful 2xx
                            // body, which keeps the current lists.
                            validTickets = new ArrayList<>();
                            expiredTickets = new ArrayList<>();
                            showError(response);
                            setLoading(false);
                            setEmptyState(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onFailure(Call<TicketResponse> call, Throwable t) {
                    t.printStackTrace();
                    setLoading(false);
                    ErrorHandler.handle(getContext(), t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static ratingListener is assigned before starting so the rating screen can report back
     * to this fragment.
     */
    private void openRating(Ticket ticket) {

        Intent intent = new Intent(activity, CreateRatingActivity.class);
        CreateRatingActivity.ratingListener = this;
        intent.putExtra("branch", ticket);
        startActivity(intent);
    }

    private void openTicketDetail(Ticket ticket) {
        // Status "3" marks a cancelled ticket
        boolean isValidTicket = showValid && !ticket.getStatus().equals("3");
        // A ticket opened from the expired tab, or any status "3" ticket, is passed as not valid.
        Intent intent = new Intent(getContext(), TicketDetailActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("isValidTicket", isValidTicket);
        intent.putExtra("isLocaleTicket", ticket.isLocal());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The static ticketListener lets the detail screen call onTicketClosed, which reloads the
        // list.
        TicketDetailActivity.ticketListener = this;
        startActivity(intent);
    }

    /**
     * A 401 shows a dialog only after a user-started refresh, so background loads without login
     * stay quiet. Other errors show the first server message if it is not empty, read from the
     * error body when the HTTP status is not 2xx. Any exception while reading the body is caught,
     * and nothing is shown.
     */
    private void showError(Response response) {

        try {
            if (response.code() == 401) {
                if (fromUserRefresh) {
                    UiUtils.showMessageDialog(getContext(), getString(R.string.not_login_ticket_msg));
                }
            } else {
                CustomResponse customResponse = response.isSuccessful() ? (CustomResponse) response.body()
                        : new Gson().fromJson(response.errorBody().charStream(), CustomResponse.class);
                // Only the first entry of the message array is shown.
                String errorMsg = customResponse.getResponseMessage()[0];
                if (!TextUtils.isEmpty(errorMsg))
                    UiUtils.showMessageDialog(getContext(), errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rating status 1 opens the rating screen, statuses 0, 2, 3 and 4 each show their message, and
     * any other value does nothing; the swipe layout is closed in every case.
     */
    private void rateTicket(Ticket selectedTicket) {
        int ticketRatingStatus = selectedTicket.getTicketRatingStatus();
        switch (ticketRatingStatus) {
            case 0:
                UiUtils.showMessageDialog(getContext(), getString(R.string.error_cannot_rate));
                break;
            case 1: {
                openRating(selectedTicket);
                break;
            }
            case 2: {
                UiUtils.showMessageDialog(getContext(), getString(R.string.ticket_rated));
                break;
            }
            case 3: {
                UiUtils.showMessageDialog(getContext(), getString(R.string.error_cannot_rate_cancelled));
                break;
            }
            case 4: {
                UiUtils.showMessageDialog(getContext(), getString(R.string.error_cannot_rate_called));
                break;
            }
        }
        adapter.closeTicketLayout(selectedTicket.getId());
    }

    private void setupViews(View view) {

        // Binding must happen first because the view fields used below are null until then.
        ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeContainer.setOnRefreshListener(this);
        segmentedButton.setOnCheckedChangeListener(this);
        segmentedButton.setInitialCheckedIndex(0);
        // Starts in the empty state until a load fills the list.
        setEmptyState(true);
    }

    /**
     * Any exception while reading the ticket counts as not active today.
     */
    private static boolean isActiveToday(Ticket ticket) {
        try {
            return ticket.isToday() && !ticket.getStatus().equals("3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isDifferentHash(String hashCode, Ticket t) {
        return !t.getHashCode().equals(hashCode);
    }

    private static boolean isCurrentTicket(Ticket ticket) {
        try {
            if (ticket.isToday() || (ticket.isValid() && !ticket.getStatus().equals("3")))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isNotInValidList(Ticket t) {
        return !validTickets.contains(t);
    }

    /**
     * Keeps only the local tickets from the server list, so local tickets missing from the
     * response are dropped from storage.
     */
    private void saveLocalTickets(ArrayList<Ticket> tickets) {
        localTickets = (ArrayList<Ticket>) ListStream.of(tickets).filter(Ticket::isLocal).toList();
        Paper.book().write("localTickets", localTickets);
    }

    private void muteNotification(Ticket ticket) {

        // Sends the stored device token without a JWT; the response is ignored and failures are
        // only logged.
        String firebaseToken = Paper.book().read("firebaseToken", null);

        FormBody form = new FormBody.Builder()
                .addEncoded("device_token", firebaseToken)
                .addEncoded("hashcode", ticket.getHashCode())
                .build();


        TicketService service = ServiceGenerator.createService(TicketService.class);
        Call<CustomResponse> request = service.muteNotificationForLocalTicket(form);

        request.enqueue(new Callback<CustomResponse>() {
            @Override
            public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {
            }

            @Override
            public void onFailure(Call<CustomResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void showTickets(ArrayList<Ticket> ticketList, boolean active) {
        if (ticketList != null && ticketList.size() > 0) {
            setEmptyState(false);
            updateAdapter(ticketList, active);
        } else {
            setEmptyState(true);
        }
    }

    /**
     * The adapter is created once and then updated in place on later loads and tab switches.
     */
    private void updateAdapter(ArrayList<Ticket> tickets, boolean active) {
        if (adapter != null)
            adapter.updateTickets(tickets, active);
        else {
            adapter = new TicketsAdapter(getContext(), tickets, active, this);
            recyclerView.setAdapter(adapter);
        }
    }

    private void initTickets() {

        jwtToken = Paper.book().read("jwtToken", null);
        localTickets = Paper.book().read("localTickets", new ArrayList<>());

        // With no token and no local tickets there is nothing to request, so the message is shown
        // and the empty stored list goes through handleTicketList, leaving the empty state on
        // screen.
        if (jwtToken == null && localTickets.size() < 1) {
            UiUtils.showMessageDialog(getContext(), getString(R.string.not_login_ticket_msg));
            handleTicketList(localTickets);
        } else {
            setLoading(true);
            loadTickets(jwtToken);
        }
    }

    /**
     * Auto-opening today's ticket happens only while the valid tab is shown, but the full list is
     * persisted either way.
     */
    private void handleTicketList(ArrayList<Ticket> ticketList) {
        try {
            splitTickets(ticketList);
            if (showValid) {
                showTickets(validTickets, true);
                openTodayTicket(validTickets);
            } else
                showTickets(expiredTickets, false);
            persistTickets(ticketList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmptyState(boolean isEmpty) {
        try {

            if (isEmpty) {
                // The empty-state title follows the tab currently selected.
                if (showValid) {
                    infoTitle.setText(getString(R.string.no_tickets_title));
                } else {
                    infoTitle.setText(getString(R.string.no_expired_ticket_title));
                }

                infoContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                infoContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true only shows the progress bar; false stops the swipe spinner, hides the bar, re-enables
     * clicks and clears the loading flag.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            swipeContainer.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            if (adapter != null)
                adapter.setClickEnabled(true);
            this.loading = false;
        }
    }

    // Stores the local tickets off the main thread
    private void persistTickets(ArrayList<Ticket> tickets) {

        try {
            // The background thread writes localTickets and Paper while the main thread may still
            // read localTickets.
            AsyncTask.execute(() -> saveLocalTickets(tickets));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfirmAccepted() {

        // selectedTicket is set by onCancel or onMove before the dialog opens.
        if (selectedTicket != null) {

            adapter.closeTicketLayout(selectedTicket.getId());

            // moveToDate is reset before starting so the next confirmation defaults to cancelling.
            if (moveToDate) {
                moveToDate = false;
                Intent intent = new Intent(requireActivity(), DateChooseActivity.class);
                intent.putExtra("branch", selectedTicket);
                startActivity(intent);
            } else {
                // Server tickets are cancelled remotely; local tickets are removed from storage
                // only.
                if (!selectedTicket.isLocal())
                    cancelTicket(selectedTicket);
                else
                    deleteLocalTicket(selectedTicket);
            }
        }
    }

    /**
     * Reload entry point used when a detail screen closes; it does nothing while a request is
     * running and treats the reload as a background load.
     */
    public void reloadIfIdle() {
        if (!loading) {
            fromUserRefresh = false;
            initTickets();
        }
    }

    @OnClick(R.id.btn_goto_store)
    void btnGotoStoreClicked() {
        activity.selectNavItem(0);
    }

    @Override
    public void onRefresh() {
        try {

            // Without a token or local tickets, the spinner is stopped at once and the login
            // message is shown.
            if (jwtToken == null && ListUtils.isEmpty(localTickets)) {
                swipeContainer.setRefreshing(false);
                UiUtils.showMessageDialog(getContext(), getString(R.string.not_login_ticket_msg));
                return;
            }

            // Setting fromUserRefresh after enqueue still takes effect because the callback runs
            // later; clicks stay disabled until setLoading(false).
            if (!loading) {
                loadTickets(jwtToken);
                fromUserRefresh = true;
                if (adapter != null)
                    adapter.setClickEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRate(Ticket ticket) {
        rateTicket(ticket);
    }

    @Override
    public void onMove(Ticket ticket) {
        try {

            // Only selectedTicket and moveToDate are set here; selectedIndex keeps its earlier
            // value.
            moveToDate = true;
            selectedTicket = ticket;
            UiUtils.showConfirmDialog(this, getString(R.string.ticket_move_confirm, ticket.getNumber()), getString(R.string.yes));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTicketClosed(Ticket ticket) {
        // If a request is already running, the reload is skipped but clicks stay off until that
        // request finishes.
        reloadIfIdle();
        if (adapter != null)
            adapter.setClickEnabled(false);
    }

    @Override
    public void onConfirmCanceled() {
        if (selectedTicket != null)
            adapter.closeTicketLayout(selectedTicket.getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // showValid is set before showTickets so the empty-state title matches the tab.
        switch (checkedId) {
            case R.id.rb_expired:
                showValid = false;
                showTickets(expiredTickets, false);
                break;
            case R.id.rb_valid:
                showValid = true;
                showTickets(validTickets, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clicks are re-enabled on return, since a refresh or a closed ticket may have disabled
        // them.
        if (adapter != null)
            adapter.setClickEnabled(true);
    }

    @Override
    public void onItemClick(Ticket ticket) {
        openTicketDetail(ticket);
    }

    @Override
    public void onCancel(Ticket ticket, int index) {

        this.selectedTicket = ticket;
        this.selectedIndex = index;
        moveToDate = false;

        // Server tickets are checked for cancelled status and cancel permission; local tickets
        // always go to the confirmation dialog.
        if (!ticket.isLocal()) {

            if (ticket.getStatus().equals("3")) {
                UiUtils.showMessageDialog(getContext(), getString(R.string.ticket_already_canceled));
                adapter.closeTicketLayout(ticket.getId());
                return;
            }

            if (!ticket.canCancel()) {
                UiUtils.showMessageDialog(getContext(), getString(R.string.ticket_cannot_cancel));
                adapter.closeTicketLayout(ticket.getId());
                return;
            }
        }

        confirmDelete(ticket.getNumber());
    }
}
