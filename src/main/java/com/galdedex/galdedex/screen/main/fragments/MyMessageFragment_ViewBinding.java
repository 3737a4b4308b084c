/*
 * Connects MyMessageFragment's annotated view fields and its store button handler to views in an
 * inflated layout, and disconnects them on unbind. The constructor looks up each required view by
 * id and fails, naming the field or method, if one is missing or has the wrong type. unbind nulls
 * the fields and detaches the click listener, and works once per binding.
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

import com.galdedex.galdedex.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
    
    private MyMessageFragment target;

    private View btnGotoStoreView;

    public MyMessageFragment_ViewBinding(final MyMessageFragment target, View source) {
        this.target = target;

        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.messages_swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_message, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'recyclerView'", RecyclerView.class);
        target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", LinearLayout.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.infoTitle, "field 'tvInfoTitle'", TextView.class);
        target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'tvInfoText'", TextView.class);
        
        View view;
        this.btnGotoStoreView = view = Utils.findRequiredView(source, R.id.btn_goto_store, "method 'btnGotoStoreClicked'");
        // The ButterKnife debouncing listener drops rapid repeat taps before calling
        // btnGotoStoreClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnGotoStoreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyMessageFragment target = this.target;
        // target is nulled below, so a second unbind throws here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeContainer = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.infoContainer = null;
        target.tvInfoTitle = null;
        target.tvInfoText = null;
        
        // Removing the listener stops the button view from holding a reference to the fragment.
        this.btnGotoStoreView.setOnClickListener(null);
        this.btnGotoStoreView = null;
    }
}
