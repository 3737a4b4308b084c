/*
 * Connects ScannerFragment's camera container and status text fields, and its manual-entry button
 * handler, to views in an inflated layout. Each required view is looked up by id and a missing or
 * mistyped one fails with the named field or method. unbind clears the fields and the listener and
 * can run once.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class ScannerFragment_ViewBinding implements Unbinder {
    
    private ScannerFragment target;

    private View btnAddManualView;

    public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
        this.target = target;

        target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.cameraContainer, "field 'cameraContainer'", FrameLayout.class);
        target.tvCameraSts = Utils.findRequiredViewAsType(source, R.id.tv_camera_sts, "field 'tvCameraSts'", TextView.class);
        
        View view;
        this.btnAddManualView = view = Utils.findRequiredView(source, R.id.btn_add_manual, "method 'btnAddManualClicked'");
        // The ButterKnife debouncing listener drops rapid repeat taps before forwarding to
        // btnAddManualClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnAddManualClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScannerFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraContainer = null;
        target.tvCameraSts = null;
        
        // Detaching the listener stops the button from keeping the fragment reachable.
        this.btnAddManualView.setOnClickListener(null);
        this.btnAddManualView = null;
    }
}
