/*
 * Connects ChooseServiceActivity's view fields to views under a root view, and sends
 * continue-button clicks to btnContinueClicked through a DebouncingOnClickListener. unbind clears
 * those fields and the click listener, and it nulls target so that a second call throws
 * IllegalStateException.
 */
package com.galdedex.galdedex.screen.booking.chooseService;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;

public class ChooseServiceActivity_ViewBinding implements Unbinder {
  private ChooseServiceActivity target;

  private View continueButtonView;

  public ChooseServiceActivity_ViewBinding(final ChooseServiceActivity target, View source) {
    this.target = target;

    View view;
    target.serviceToolbar = Utils.findRequiredViewAsType(source, R.id.service_toolbar, "field 'serviceToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_services, "field 'progressBar'", ProgressBar.class);
    // The button view is kept in continueButtonView so unbind can detach its click listener;
    // findRequiredView fails with an exception naming the field and method when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'btnContinueClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", GaldedexButton.class);
    continueButtonView = view;
    // Debouncing drops clicks that arrive too close together, on top of the activity's own
    // setClickable(false).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseServiceActivity target = this.target;
    // Guards against unbinding twice, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceToolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.btnContinue = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
