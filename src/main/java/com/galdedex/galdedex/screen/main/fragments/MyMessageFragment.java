/*
 * Shows the user's stored messages in a pull-to-refresh list, with an empty-state panel when there
 * are none, and lets the user open a ticket or rating screen from a message or delete messages.
 * Loading runs through LoadMessagesTask, whose callback onMessagesLoaded sorts newest first,
 * toggles the empty state and the host activity's clear button, and hands the list to the adapter.
 * Deletions run the other way: a changed list from onMessagesChanged, or an empty list after a
 * confirmed clear-all, is saved under the Paper key "myMessages". The host activity is captured in
 * initViews, so views must be bound before a load result arrives.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.MyMessagesAdapter;
import com.galdedex.galdedex.model.MyMessage;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.screen.rating.CreateRatingActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;

import app.util.UiUtils;

import listeners.ConfirmListener;
import listeners.MessageListener;

import tasks.LoadMessagesTask;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class MyMessageFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, MessageListener, ConfirmListener {

    @BindView(R.id.info_container)
    LinearLayout infoContainer;
    @BindView(R.id.rv_messages)
    RecyclerView recyclerView;
    @BindView(R.id.messages_swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.progress_bar_message)
    ProgressBar progressBar;

    @BindView(R.id.infoTitle)
    TextView tvInfoTitle;
    @BindView(R.id.infoText)
    TextView tvInfoText;

    /**
     * Created on the first load that returns messages and reused after that; it stays null until
     * then, which onResume checks before use.
     */
    private MyMessagesAdapter adapter;
    /**
     * Captured in initViews after binding; used to show or hide the host's clear button.
     */
    private MainActivity mainActivity;

    /**
     * The reload runs asynchronously, but the stored badge counter is zeroed at once, before the
     * new list arrives.
     */
    public void onMessagesTabSelected() {
        loadMessages();
        // reset notification badge count
        Paper.book().write("notificationCount", 0);
    }

    /**
     * requireNonNull makes a tap while the fragment is detached fail with a NullPointerException
     * instead of casting null.
     */
    @OnClick(R.id.btn_goto_store)
    void btnGotoStoreClicked() {
        ((MainActivity) Objects.requireNonNull(getActivity())).selectNavItem(0);
    }

    @Override
    public void onMessagesChanged(final ArrayList<MyMessage> messages) {
        // Any changed list from the listener is handled as a deletion result: it is persisted and
        // the success dialog is shown.
        onMessageDeleted(messages);
    }

    @Override
    public void onConfirmAccepted() {
        // Runs when the dialog opened by confirmDeleteMessages is accepted.
        deleteAllMessages();
    }

    @Override
    public void onMessageClicked(MyMessage msg) {
        handleMessageAction(msg);
    }

    /**
     * Action codes are strings: "1" opens the ticket detail and "2" the rating screen for the
     * message's ticket, while "0" and any unlisted code do nothing. A null action makes the switch
     * throw, and the catch just logs it, so the click has no effect.
     */
    private void handleMessageAction(MyMessage msg) {
        try {
            // handle actions for different states
            switch (msg.getAction()) {
                case "1":
                    openTicketDetail(msg.getTicket());
                    break;
                case "2":
                    openRatingScreen(msg.getTicket());
                    break;
                case "0":
                    // nothing
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe container calls this on swiping down
     */
    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_message, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        // create an animator for the recyclerview
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeContainer.setOnRefreshListener(this);
        // Kept here because load and delete results toggle the host's clear button through it.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables item clicks when the fragment returns to the foreground; skipped while no
        // adapter exists yet.
        if (adapter != null) adapter.setClickEnabled(true);
    }

    /**
     * Sorts newest first by comparing second to first: for created times 200 and 100, the message
     * at 200 comes before the one at 100.
     */
    private static int compareByCreatedTime(MyMessage first, MyMessage second) {
        return Long.valueOf(second.getCreatedTime())
                .compareTo(Long.valueOf(first.getCreatedTime()));
    }

    /**
     * Callback for LoadMessagesTask. An empty list shows the empty panel and leaves the adapter
     * and clear button as they were; a non-empty list shows the clear button, is sorted in place
     * and then displayed. Progress is hidden in both cases, which also ends the swipe spinner.
     */
    private void onMessagesLoaded(ArrayList<MyMessage> messages) {
        if (messages.size() < 1) {
            showEmptyState(true);
        } else {
            this.mainActivity.setClearButtonVisible(true);
            showEmptyState(false);
            // sort
            Collections.sort(messages,
                    (first, second) -> compareByCreatedTime(first, second));
            // show messages
            showMessages(messages);
        }
        // hide progress
        showProgress(false);
    }

    /**
     * With an existing adapter the data is swapped and the list jumps to the top so the newest
     * message is visible; the first time, the adapter is built with this fragment as its message
     * listener.
     */
    private void showMessages(ArrayList<MyMessage> messages) {
        try {
            if (adapter != null) {
                adapter.setMessages(messages);
                recyclerView.scrollToPosition(0);
            } else {
                adapter = new MyMessagesAdapter(getContext(), messages, this);
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty mode sets the info texts and swaps the panel in for the list; the other mode only
     * swaps visibility back and leaves the texts untouched.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            this.tvInfoTitle.setText(R.string.no_messages);
            this.tvInfoText.setText(R.string.no_messages_text);
            this.infoContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            this.infoContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding also stops the swipe-refresh animation, so a pull-to-refresh is finished by the same
     * call that hides the progress bar.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            swipeContainer.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores an empty list under the key rather than deleting it, then shows the empty panel,
     * hides the clear button and confirms with a dialog.
     */
    private void deleteAllMessages() {
        try {
            Paper.book().write("myMessages", new ArrayList<>());
            showEmptyState(true);
            this.mainActivity.setClearButtonVisible(false);
            UiUtils.showMessageDialog(getContext(), getString(R.string.delete_messages));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If starting the task throws, progress is hidden again so the spinner does not stay on
     * screen.
     */
    private void loadMessages() {
        showProgress(true);
        try {
            new LoadMessagesTask(this::onMessagesLoaded)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
        }
    }

    /**
     * The ticket travels under the extra key "branch", the same key the ticket detail path uses.
     */
    private void openRatingScreen(Ticket ticket) {
        Intent intent = new Intent(getActivity(), CreateRatingActivity.class);
        intent.putExtra("branch", ticket);
        startActivity(intent);
    }

    /**
     * Marks the ticket as valid and sets fromPush, since it is opened from a message.
     */
    private void openTicketDetail(Ticket ticket) {
        Intent intent = new Intent(getContext(), TicketDetailActivity.class);
        intent.putExtra("branch", ticket);
        intent.putExtra("isValidTicket", true);
        intent.putExtra("fromPush", true);
        startActivity(intent);
    }

    /**
     * Saves the remaining messages, then decides on the empty state from the adapter's own count,
     * so the adapter must already hold the reduced list when this runs. The success dialog is
     * shown whether or not messages remain.
     */
    private void onMessageDeleted(final ArrayList<MyMessage> messages) {
        try {
            Paper.book().write("myMessages", messages);
            // show empty state if no messages left
            if (this.adapter.getItemCount() < 1) {
                this.mainActivity.setClearButtonVisible(false);
                showEmptyState(true);
            }
            // show message
            UiUtils.showMessageDialog(getContext(), getString(R.string.delete_message_success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer arrives through onConfirmAccepted or onConfirmCanceled.
     */
    public void confirmDeleteMessages() {
        // This fragment is passed as the listener that receives the dialog result.
        UiUtils.showConfirmDialog(this, getString(R.string.delete_msg_confirm), getString(R.string.continue_text));
    }

    /**
     * Cancelling deletes nothing, so there is no work to do.
     */
    @Override
    public void onConfirmCanceled() {
    }
}
