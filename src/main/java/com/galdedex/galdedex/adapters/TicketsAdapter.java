/*
 * Shows a list of tickets in a RecyclerView with one header row at position 0, so ticket i sits at
 * adapter position i+1 and every handler subtracts one to get back to the list index.
 * getItemViewType picks one of three row types (0 header, 1 normal ticket, 2 ticket needing
 * verification), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it;
 * both ticket types inflate tickets_item. The valid flag switches the header and every row between
 * active and expired presentation. Row taps go to a TicketActionListener, and one ViewBinderHelper
 * handles swipe layouts by ticket id.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SwipeLayout.SwipeRevealLayout;
import com.galdedex.galdedex.customViews.SwipeLayout.ViewBinderHelper;
import com.galdedex.galdedex.model.Ticket;

import listeners.TicketActionListener;

import java.util.ArrayList;

public class TicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final TicketActionListener listener;
    /**
     * This is the caller's list object itself, not a copy, so removeTicket changes the caller's
     * list too.
     */
    private ArrayList<Ticket> tickets;
    /**
     * False selects the expired presentation: a different header image and text, dimmed rows, and
     * a rate button in place of delete.
     */
    private boolean valid;
    /**
     * One helper is shared by all rows and is addressed by ticket id in bind, openLayout and
     * closeLayout.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    /**
     * Single-shot gate shared by all rows. The first row tap sets it false, so later taps on any
     * row are ignored until a caller passes true to setClickEnabled.
     */
    private boolean clickEnabled = true;

    public TicketsAdapter(Context context, ArrayList<Ticket> tickets, boolean valid, TicketActionListener listener) {
        this.context = context;
        this.tickets = tickets;
        this.valid = valid;
        this.listener = listener;
    }

    /**
     * Closes the swipe layout that the shared helper has registered under this ticket id.
     */
    public void closeTicketLayout(String id) {
        viewBinderHelper.closeLayout(id);
    }

    /**
     * Takes an index into tickets, not an adapter position; removing index 2, for example,
     * notifies removal at adapter position 3. If the remove throws, neither notify runs and the
     * exception is only printed.
     */
    public void removeTicket(int positionToRemove) {
        try {
            tickets.remove(positionToRemove);
            // The header sits at adapter position 0, so the row is one further down.
            notifyItemRemoved(positionToRemove + 1);
            // Asks the rows from the removed slot onward to rebind against the shortened list.
            notifyItemRangeChanged(positionToRemove + 1, tickets.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Swaps in a new list and mode and redraws everything, including the header, whose image and
     * text depend on valid.
     */
    public void updateTickets(ArrayList<Ticket> tickets, boolean valid) {
        this.tickets = tickets;
        this.valid = valid;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra row for the header at position 0
        return tickets.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; later positions map back to list indexes, so position 3
        // reads tickets[2].
        if (position == 0) return 0;
        else if(position>0) {
            try {
                final Ticket ticket = tickets.get(position - 1);
                if (ticket.isVerificationRequired()) {
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A ticket that does not require verification, or whose lookup throws, falls through to
        // type 1.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder built for this position's view
        // type; any other holder is treated as the header.
        if(holder instanceof ViewItemHolder){
            try {
                final ViewItemHolder itemHolder = (ViewItemHolder) holder;
                final Ticket ticket = tickets.get(position - 1);
                // Binding and then closing by id makes a reused row start with its swipe layout
                // shut; setOpenOnlyOne(true) is set on the shared helper before each bind.
                viewBinderHelper.setOpenOnlyOne(true);
                viewBinderHelper.bind(itemHolder.swipeRevealLayout, ticket.getId());
                viewBinderHelper.closeLayout(ticket.getId());
                itemHolder.bindTicket(ticket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(holder instanceof VerificationRequiredItemHolder) {
            final VerificationRequiredItemHolder itemHolder = (VerificationRequiredItemHolder) holder;
            final Ticket ticket = tickets.get(position - 1);
            viewBinderHelper.setOpenOnlyOne(true);
            viewBinderHelper.bind(itemHolder.swipeRevealLayout, ticket.getId());
            viewBinderHelper.closeLayout(ticket.getId());
            itemHolder.bindTicket(ticket);
        } else {
            final ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
            // The header content depends only on valid, not on any ticket.
            if (valid) {
                headerHolder.imageView.setImageResource(R.drawable.tickets_valid);
                headerHolder.tvInfo.setText(context.getString(R.string.tickets_header_text));
            } else {
                headerHolder.imageView.setImageResource(R.drawable.tickets_invalid);
                headerHolder.tvInfo.setText(R.string.ticket_heading_expired);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These viewType values must match getItemViewType: 0 is the header, 2 is
        // verification-required, and anything else is a normal ticket.
        if (viewType == 0) {
            final ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            return new ViewHeaderHolder(row);
        }else if (viewType == 2) {
            final ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tickets_item, parent, false);
            return new VerificationRequiredItemHolder(row);
        }else {
            final ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tickets_item, parent, false);
            return new ViewItemHolder(row);
        }
    }


    /**
     * Static because it needs no adapter state; it binds only the image and text views.
     */
    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tv_info)
        TextView tvInfo;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner, non-static class, so its handlers can read the adapter's tickets, valid,
     * clickEnabled, context, listener and viewBinderHelper.
     */
    public class ViewItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout swipeRevealLayout;

        @BindView(R.id.parent_container_ticket)
        View parentContainer;
        @BindView(R.id.delete_container)
        View deleteContainer;
        @BindView(R.id.rate_us_container)
        View rateContainer;
        @BindView(R.id.tv_branch_caption)
        TextView tvBranchCaption;
        @BindView(R.id.tv_added_time)
        TextView tvAddedTime;
        @BindView(R.id.tv_ticket_type)
        TextView tvTicketType;
        @BindView(R.id.tv_ticket_number)
        TextView tvTicketNumber;
        @BindView(R.id.tv_book_date)
        TextView tvTicketBookDate;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_move)
        TextView tvMove;
        @BindView(R.id.img_rate_move)
        ImageView imgRateMove;

        /**
         * Backgrounds that bindTicket chooses from the ticket status and the valid flag.
         */
        @BindDrawable(R.drawable.rounded_ticket_blue)
        protected Drawable blueBorder;
        @BindDrawable(R.drawable.rounded_ticket_red)
        protected Drawable redBorder;
        @BindDrawable(R.drawable.rounded_ticket_gray)
        protected Drawable grayBorder;
        @BindDrawable(R.drawable.rounded_gray)
        protected Drawable roundedGray;

        /**
         * Labels appended to the added-time line and used for the delete button text.
         */
        @BindString(R.string.online)
        String online;
        @BindString(R.string.local)
        String local;
        @BindString(R.string.rated)
        String rated;
        @BindString(R.string.storno_button)
        String cancel;
        @BindString(R.string.delete)
        String delete;


        /**
         * The whole container handles tap and long-press; taps on the delete and rate containers
         * are bound separately to cancelClicked and rateUsClicked.
         */
        ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentContainer.setOnClickListener(this);
            parentContainer.setOnLongClickListener(this);
        }

        /**
         * Because holders are reused across tickets, each call sets the background, alpha, and
         * both containers' visibility afresh. Any exception stops binding partway, and it is only
         * printed.
         */
        void bindTicket(Ticket ticket) {
            try{
                tvBranchCaption.setText(ticket.getBranchName());
                String addedTime = ticket.getRelativeTime();
                if (addedTime != null) {
                    String sourceLabel = ticket.isLocal() ? local : online;
                    // The line becomes the relative time, then the local or online label, then the
                    // rated label if the ticket is rated, joined by " - ".
                    addedTime += " - " + sourceLabel;
                    if (ticket.isRated()) {
                        addedTime += " - " + rated;
                    }
                    tvAddedTime.setText(addedTime);
                }
                if (ticket.isAppointment()) {
                    tvTicketType.setText(context.getString(R.string.tickets_type_appointment));
                    String time = ticket.getTime();
                    if(!TextUtils.isEmpty(time)) {
                        // drop the trailing seconds part
                        time = time.substring(0, time.length() - 3);
                        // VIP appointments get a trailing '*'; a time of 09:15:00, for example,
                        // shows as 09:15*.
                        if (ticket.isVip()) {
                            time += '*';
                        }
                        tvTicketNumber.setText(time);
                    }
                } else {
                    tvTicketType.setText(context.getString(R.string.tickets_type_instant));
                    tvTicketNumber.setText(ticket.getNumber());
                }
                String bookDate = ticket.getFormattedDate();
                if(bookDate!=null) {
                    tvTicketBookDate.setText(bookDate);
                }
                // The previous background is cleared before the status switch picks one: "1" gives
                // blue, "3" gives red, and anything else gives rounded gray.
                parentContainer.setBackground(null);
                String status = ticket.getStatus();
                switch (status) {
                    case "1":
                        parentContainer.setBackground(blueBorder);
                        break;
                    case "3":
                        parentContainer.setBackground(redBorder);
                        break;
                    default:
                        parentContainer.setBackground(roundedGray);
                        break;
                }
                // Expired list: every row is dimmed, rated tickets get the gray border, and the
                // rate button replaces delete (relabelled, as a recycled row may show move).
                if (!valid) {
                    parentContainer.setAlpha(0.5f);
                    if(ticket.isRated()) parentContainer.setBackground(grayBorder);
                    tvMove.setText(context.getString(R.string.rate_label));
                    imgRateMove.setImageResource(R.drawable.ic_rate_ticket);
                    rateContainer.setVisibility(View.VISIBLE);
                    deleteContainer.setVisibility(View.GONE);
                } else {
                    // On the active list, alpha follows status: "3" is half-faded, "5" is nearly
                    // transparent, and others are opaque. The rate container is hidden and shown
                    // again, as a move button, only when the ticket can move.
                    if(ticket.getStatus().equals("3")){
                        parentContainer.setAlpha(0.5f);
                    }else if(ticket.getStatus().equals("5")){
                        parentContainer.setAlpha(0.1f);
                    }else {
                        parentContainer.setAlpha(1f);
                    }
                    rateContainer.setVisibility(View.GONE);

                    if (ticket.canMove()) {
                        tvMove.setText(context.getString(R.string.move));
                        imgRateMove.setImageResource(R.drawable.ic_move_ticket);
                        rateContainer.setVisibility(View.VISIBLE);
                    }
                    deleteContainer.setVisibility(View.VISIBLE);
                }
                // Local tickets show the delete label. Online tickets show the cancel label and
                // lose the delete container when they cannot be cancelled, which overrides the
                // visibility set above.
                if (ticket.isLocal()) {
                    tvDelete.setText(delete);
                } else {
                    if (!ticket.canCancel()) {
                        deleteContainer.setVisibility(View.GONE);
                    }
                    tvDelete.setText(cancel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adapter position minus one is the list index, the same kind of index removeTicket takes,
         * and it is passed to the listener with the ticket.
         */
        @OnClick(R.id.delete_container)
        void cancelClicked(){
            final int pos = getAdapterPosition()-1;
            final Ticket ticket = tickets.get(pos);
            listener.onCancel(ticket,pos);
        }

        /**
         * Forwards only the first tap; because clickEnabled belongs to the adapter, that tap
         * blocks taps on every row until it is re-enabled.
         */
        @Override
        public void onClick(View view) {
            try {
                if (clickEnabled) {
                    clickEnabled = false;
                    final Ticket ticket = tickets.get(getAdapterPosition() - 1);
                    listener.onItemClick(ticket);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Long-press opens this ticket's swipe layout and returns true to consume the event.
         */
        @Override
        public boolean onLongClick(View view) {
            try {
                final Ticket ticket = tickets.get(getAdapterPosition() - 1);
                viewBinderHelper.openLayout(ticket.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * The container serves as both rate and move: on the expired list, or for a ticket that
         * cannot move, it rates; otherwise it moves, matching the label that bindTicket set.
         */
        @OnClick(R.id.rate_us_container)
        void rateUsClicked() {
            final Ticket ticket = tickets.get(getAdapterPosition() - 1);
            if (!valid || !ticket.canMove()) {
                listener.onRate(ticket);
            } else {
                listener.onMove(ticket);
            }
        }
    }


    /**
     * Row for a ticket that still needs verification. It uses the same layout and tap handling as
     * ViewItemHolder, but shows fixed title and caption text, no ticket details, and a fixed
     * dimming.
     */
    public class VerificationRequiredItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout swipeRevealLayout;

        @BindView(R.id.parent_container_ticket)
        View parentContainer;
        @BindView(R.id.delete_container)
        View deleteContainer;
        @BindView(R.id.rate_us_container)
        View rateContainer;
        @BindView(R.id.tv_branch_caption)
        TextView tvBranchCaption;
        @BindView(R.id.tv_added_time)
        TextView tvAddedTime;
        @BindView(R.id.tv_item_lbl)
        TextView tvTitleLbl;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        @BindString(R.string.online)
        String online;
        @BindString(R.string.local)
        String local;
        @BindString(R.string.storno_button)
        String cancel;
        @BindString(R.string.delete)
        String delete;


        VerificationRequiredItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentContainer.setOnClickListener(this);
            parentContainer.setOnLongClickListener(this);
        }

        /**
         * Always sets alpha to 0.4 whatever the status. The added-time line gets only the local or
         * online suffix, and the delete label follows the same local check.
         */
        void bindTicket(Ticket ticket) {
            tvTitleLbl.setText(R.string.unverified_appointment);
            tvBranchCaption.setText(R.string.verify_booking);

            String addedTime = ticket.getRelativeTime();
            if (addedTime != null) {
                tvAddedTime.setText(addedTime);
                if (ticket.isLocal()) {
                    addedTime += " - " + local;
                    tvDelete.setText(delete);
                }else{
                    tvDelete.setText(cancel);
                    addedTime += " - " + online;
                }
                tvAddedTime.setText(addedTime);
            }

            parentContainer.setAlpha(0.4f);

            // The expired list hides delete and shows the rate container; the active list does the
            // reverse.
            if (!valid) {
                rateContainer.setVisibility(View.VISIBLE);
                deleteContainer.setVisibility(View.GONE);
            } else {

                rateContainer.setVisibility(View.GONE);
                deleteContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same index mapping as ViewItemHolder.cancelClicked, but lookup failures are printed
         * instead of propagating.
         */
        @OnClick(R.id.delete_container)
        void cancelClicked(){
            try {
                final int pos = getAdapterPosition() - 1;
                final Ticket ticket = tickets.get(pos);
                listener.onCancel(ticket, pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            try {
                if (clickEnabled) {
                    clickEnabled = false;
                    final Ticket ticket = tickets.get(getAdapterPosition() - 1);
                    listener.onItemClick(ticket);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            try {
                final Ticket ticket = tickets.get(getAdapterPosition() - 1);
                viewBinderHelper.openLayout(ticket.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Always rates, whatever valid is, unlike ViewItemHolder, which may move instead.
         */
        @OnClick(R.id.rate_us_container)
        void rateUsClicked() {
            try {
                final Ticket ticket = tickets.get(getAdapterPosition() - 1);
                listener.onRate(ticket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
