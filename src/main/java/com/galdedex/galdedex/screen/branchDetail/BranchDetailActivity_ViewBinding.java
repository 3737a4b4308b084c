/*
 * Binds the annotated fields of BranchDetailActivity to their views and attaches its click
 * handlers. The constructor finds each required view by id, casts it to the field's type, and
 * assigns it to the activity. The five clickable views are also kept here, so that unbind can
 * remove their listeners. unbind clears every field and listener, and it may run only once.
 */
package com.galdedex.galdedex.screen.branchDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;

public class BranchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private BranchDetailActivity target;

  /**
   * Each stored clickable view lets unbind detach its listener even after the target's fields are
   * cleared.
   */
  private View viewBookInstant;

  private View viewBookAppointment;

  private View viewRatingContainer;

  private View viewSelectQueueContainer;

  private View viewBack;

  public BranchDetailActivity_ViewBinding(final BranchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_branch_detail, "field 'toolbar'", Toolbar.class);
    target.mapParentLayout = Utils.findRequiredViewAsType(source, R.id.map_parent_layout, "field 'mapParentLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tv_rating_count_detail, "field 'tvRatingCount'", TextView.class);
    target.ratingBarDetail = Utils.findRequiredViewAsType(source, R.id.ratingBar_detail, "field 'ratingBarDetail'", RatingBar.class);
    target.tvShortDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_short, "field 'tvShortDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_branch_info, "field 'recyclerView'", RecyclerView.class);
    target.detailProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_detail, "field 'detailProgressBar'", ProgressBar.class);
    target.bookingContainer = Utils.findRequiredViewAsType(source, R.id.booking_container, "field 'bookingContainer'", LinearLayout.class);
    // Found as a plain view first because it serves both as a field and as a click source; it is
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_book_instant, "field 'btnBookInstant' and method 'instantBtnClicked'");
    target.btnBookInstant = Utils.castView(view, R.id.btn_book_instant, "field 'btnBookInstant'", GaldedexButton.class);
    viewBookInstant = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding one to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.instantBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book_appointment, "field 'btnBookAppointment' and method 'appointmentBtnClicked'");
    target.btnBookAppointment = Utils.castView(view, R.id.btn_book_appointment, "field 'btnBookAppointment'", GaldedexButton.class);
    viewBookAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appointmentBtnClicked();
      }
    });
    target.tvCloseInfoText = Utils.findRequiredViewAsType(source, R.id.tv_close_info_text, "field 'tvCloseInfoText'", TextView.class);
    target.expansionLayout = Utils.findRequiredViewAsType(source, R.id.expansionLayout, "field 'expansionLayout'", ExpansionLayout.class);
    view = Utils.findRequiredView(source, R.id.rating_container, "field 'ratingContainer' and method 'ratingContainerClicked'");
    // This field is a plain View, so no cast is needed.
    target.ratingContainer = view;
    viewRatingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ratingContainerClicked();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_queue_container, "field 'selectQueueContainer' and method 'selectQueueContainerClicked'");
    target.selectQueueContainer = view;
    viewSelectQueueContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectQueueContainerClicked();
      }
    });
    target.tvSelectedQueue = Utils.findRequiredViewAsType(source, R.id.tv_selected_queue, "field 'tvSelectedQueue'", TextView.class);
    // The back button has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.ib_back_b_detail, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BranchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapParentLayout = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvRatingCount = null;
    target.ratingBarDetail = null;
    target.tvShortDesc = null;
    target.recyclerView = null;
    target.detailProgressBar = null;
    target.bookingContainer = null;
    target.btnBookInstant = null;
    target.btnBookAppointment = null;
    target.tvCloseInfoText = null;
    target.expansionLayout = null;
    target.ratingContainer = null;
    target.ivLogo = null;
    target.selectQueueContainer = null;
    target.tvSelectedQueue = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    viewBookInstant.setOnClickListener(null);
    viewBookInstant = null;
    viewBookAppointment.setOnClickListener(null);
    viewBookAppointment = null;
    viewRatingContainer.setOnClickListener(null);
    viewRatingContainer = null;
    viewSelectQueueContainer.setOnClickListener(null);
    viewSelectQueueContainer = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
