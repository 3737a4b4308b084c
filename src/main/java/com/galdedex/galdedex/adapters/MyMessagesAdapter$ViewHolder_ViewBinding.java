/*
 * Wires a MyMessagesAdapter row holder to its swipe layout, card views and text views, and routes
 * clicks on the back and front cards to the holder's delete and item handlers. The two card views
 * are kept in fields so that unbind can remove their click listeners as well as null the holder's
 * fields. unbind throws if called a second time.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SwipeLayout.SwipeRevealLayout;

public class MyMessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyMessagesAdapter.ViewHolder target;
    private View viewRowBack;
    private View viewRowFront;

    public MyMessagesAdapter$ViewHolder_ViewBinding(final MyMessagesAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.swipeRevealLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout_msg, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
        View rowBack = Utils.findRequiredView(view, R.id.row_back, "field 'deleteContainer' and method 'deleteItemClicked'");
        viewHolder.deleteContainer = Utils.castView(rowBack, R.id.row_back, "field 'deleteContainer'", MaterialCardView.class);
        this.viewRowBack = rowBack;
        // A debouncing listener, so rapid repeat taps are dropped instead of running
        // deleteItemClicked again.
        rowBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                viewHolder.deleteItemClicked();
            }
        });
        // row_front also gets a long-click listener in the holder's constructor after this
        // binding, so the same view handles both taps and long presses.
        View rowFront = Utils.findRequiredView(view, R.id.row_front, "field 'itemContainer' and method 'itemClicked'");
        viewHolder.itemContainer = Utils.castView(rowFront, R.id.row_front, "field 'itemContainer'", MaterialCardView.class);
        this.viewRowFront = rowFront;
        rowFront.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                viewHolder.itemClicked();
            }
        });
        viewHolder.tvMessage = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
        viewHolder.tvCreatedRelativeTime = Utils.findRequiredViewAsType(view, R.id.tv_created_time, "field 'tvCreatedRelativeTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMessagesAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.swipeRevealLayout = null;
            viewHolder.deleteContainer = null;
            viewHolder.itemContainer = null;
            viewHolder.tvMessage = null;
            viewHolder.tvCreatedRelativeTime = null;
            // The listeners are removed before the references are dropped, so the views no longer
            // call into the holder.
            this.viewRowBack.setOnClickListener(null);
            this.viewRowBack = null;
            this.viewRowFront.setOnClickListener(null);
            this.viewRowFront = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
