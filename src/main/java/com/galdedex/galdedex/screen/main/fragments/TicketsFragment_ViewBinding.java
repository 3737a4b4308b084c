/*
 * Binds the fragment's view fields and the store button click to the inflated layout, and clears
 * them again in unbind. Each lookup throws if its view id is missing from the layout.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.creageek.segmentedbutton.SegmentedButton;
import com.galdedex.galdedex.R;

public class TicketsFragment_ViewBinding implements Unbinder {

    private TicketsFragment target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View gotoStoreButton;

    public TicketsFragment_ViewBinding(TicketsFragment target, View view) {
        this.target = target;

        target.segmentedButton = Utils.findRequiredViewAsType(view, R.id.segmented, "field 'segmentedButton'", SegmentedButton.class);
        target.swipeContainer = Utils.findRequiredViewAsType(view, R.id.ticket_swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_ticket, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_tickets, "field 'recyclerView'", RecyclerView.class);
        target.infoContainer = Utils.findRequiredViewAsType(view, R.id.info_container, "field 'infoContainer'", LinearLayout.class);
        target.infoTitle = Utils.findRequiredViewAsType(view, R.id.infoTitle, "field 'infoTitle'", TextView.class);

        View button = Utils.findRequiredView(view, R.id.btn_goto_store, "method 'btnGotoStoreClicked'");
        gotoStoreButton = button;
        // The debouncing listener ignores rapid repeated clicks, so a double tap calls
        // btnGotoStoreClicked once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnGotoStoreClicked();
            }
        });

    }

    @Override
    public void unbind() {
        TicketsFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentedButton = null;
        target.swipeContainer = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.infoContainer = null;
        target.infoTitle = null;

        // Removing the listener drops its reference to the fragment held by the button.
        gotoStoreButton.setOnClickListener(null);
        gotoStoreButton = null;

    }
}
