/*
 * Wires a TicketsAdapter.VerificationRequiredItemHolder to its row layout. The constructor looks
 * up each required child view by id and stores it in the holder's fields, attaches click listeners
 * that forward delete and rate taps to the holder's cancelClicked and rateUsClicked, and copies
 * four label strings from resources. The two clickable views are also kept here so unbind can
 * detach their listeners. unbind works once; a second call throws because target is already
 * cleared.
 */
package com.galdedex.galdedex.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SwipeLayout.SwipeRevealLayout;

public class TicketsAdapter$VerificationRequiredItemHolder_ViewBinding implements Unbinder {
  private TicketsAdapter.VerificationRequiredItemHolder target;

  /**
   * Kept with rateView only so unbind can remove the listeners set in the constructor, after the
   * holder's own references are nulled.
   */
  private View deleteView;

  private View rateView;

  public TicketsAdapter$VerificationRequiredItemHolder_ViewBinding(
      final TicketsAdapter.VerificationRequiredItemHolder target, View source) {
    this.target = target;

    View view;
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.parentContainer = Utils.findRequiredView(source, R.id.parent_container_ticket, "field 'parentContainer'");
    // findRequiredView throws if the id is missing, so the row layout must contain every id looked
    // up here; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.delete_container, "field 'deleteContainer' and method 'cancelClicked'");
    target.deleteContainer = view;
    deleteView = view;
    // The listener calls the final target captured from the constructor argument, so it does not
    // depend on this.target and stays active until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_container, "field 'rateContainer' and method 'rateUsClicked'");
    target.rateContainer = view;
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rateUsClicked();
      }
    });
    target.tvTitleLbl = Utils.findRequiredViewAsType(source, R.id.tv_item_lbl, "field 'tvTitleLbl'", TextView.class);
    target.tvBranchCaption = Utils.findRequiredViewAsType(source, R.id.tv_branch_caption, "field 'tvBranchCaption'", TextView.class);
    target.tvAddedTime = Utils.findRequiredViewAsType(source, R.id.tv_added_time, "field 'tvAddedTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // Strings are resolved through the row's own context, so they follow that context's
    // configuration.
    Resources res = source.getContext().getResources();
    target.online = res.getString(R.string.online);
    target.local = res.getString(R.string.local);
    target.cancel = res.getString(R.string.storno_button);
    target.delete = res.getString(R.string.delete);
  }

  @Override
  public void unbind() {
    TicketsAdapter.VerificationRequiredItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRevealLayout = null;
    target.parentContainer = null;
    target.deleteContainer = null;
    target.rateContainer = null;
    target.tvTitleLbl = null;
    target.tvBranchCaption = null;
    target.tvAddedTime = null;
    target.tvDelete = null;

    // The saved views are used because the holder's deleteContainer and rateContainer were nulled
    // just above.
    deleteView.setOnClickListener(null);
    deleteView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
