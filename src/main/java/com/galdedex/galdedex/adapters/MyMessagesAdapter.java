/*
 * Shows a user's messages as swipeable rows in a RecyclerView, each with a delete card behind the
 * front card. Deleting removes the message from the shared list, animates the removal and hands
 * the updated list to the MessageListener. Tapping the front card passes that message to the
 * listener once until clicks are enabled again, and a long press opens the row's swipe layout. A
 * single ViewBinderHelper serves all rows and is keyed by message id.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SwipeLayout.SwipeRevealLayout;
import com.galdedex.galdedex.customViews.SwipeLayout.ViewBinderHelper;
import com.galdedex.galdedex.model.MyMessage;

import listeners.MessageListener;

import java.util.ArrayList;

public class MyMessagesAdapter extends RecyclerView.Adapter<MyMessagesAdapter.ViewHolder> {

    private final ViewBinderHelper swipeHelper = new ViewBinderHelper();
    private  MessageListener listener;
    /**
     * Held by reference, not copied, so removals here also change the list the caller passed in.
     */
    private ArrayList<MyMessage> messages;
    private Context context;
    private boolean clickEnabled = true;

    public MyMessagesAdapter(Context ctx, ArrayList<MyMessage> messages, MessageListener listener) {
        this.context = ctx;
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * After notifyItemRemoved, the range change rebinds the rows from that position onward so
     * their positions stay current. For example, deleting position 1 of 5 leaves 4 messages and
     * rebinds from 1 with a count of 4. An invalid position such as -1 throws inside and is only
     * printed.
     */
    private void removeMessage(int position) {
        try {
            messages.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, messages.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            MyMessage message = messages.get(position);

            // Bind the swipe layout helper
            this.swipeHelper.setOpenOnlyOne(true);
            // The row's swipe layout is keyed by the message id; onLongClick opens it again by the
            // same id.
            this.swipeHelper.bind(viewHolder.swipeRevealLayout, message.getId());
            this.swipeHelper.closeLayout(message.getId());

            // Set message text
            viewHolder.tvMessage.setText(message.getMessage());

            // Set relative created time
            String relativeTime = message.getRelativeTime();
            // A null relative time leaves the text view unchanged.
            if (relativeTime != null) {
                viewHolder.tvCreatedRelativeTime.setText(relativeTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup inflatedView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        return new MyMessagesAdapter.ViewHolder(inflatedView);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setMessages(ArrayList<MyMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        @BindView(R.id.swipe_layout_msg)
        SwipeRevealLayout swipeRevealLayout;
        @BindView(R.id.row_back)
        MaterialCardView deleteContainer;
        @BindView(R.id.row_front)
        MaterialCardView itemContainer;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_created_time)
        TextView tvCreatedRelativeTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemContainer.setOnLongClickListener(this);
        }

        @OnClick(R.id.row_back)
        void deleteItemClicked() {
            removeMessage(this.getAdapterPosition());
            // Reports the same list object that removeMessage just shrank.
            listener.onMessagesChanged(messages);
        }

        @OnClick(R.id.row_front)
        void itemClicked() {
            if (clickEnabled) {
                // The first tap disables further item taps; the owner must call
                // setClickEnabled(true) before the next one is handled.
                clickEnabled = false;
                MyMessage message = messages.get(this.getAdapterPosition());
                listener.onMessageClicked(message);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                MyMessage message = messages.get(this.getAdapterPosition());
                swipeHelper.openLayout(message.getId());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the long press, so no click on the front card follows it.
            return true;
        }
    }
}
