/*
 * Looks up the ticket detail screen's views in a root view and stores them in the activity's
 * fields, and routes six clickable views to handler methods on the activity. The constructor does
 * every lookup at once, so a missing id or a view of the wrong type fails when the binding is
 * built, not on first use. The six private view fields exist so that unbind can detach each
 * listener later, including the close button's, which has no activity field. unbind clears the
 * activity's fields and listeners and can succeed only once.
 */
package com.galdedex.galdedex.screen.ticketDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private TicketDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same pattern applies to the
   * five view fields below.
   */
  private View viewBtnCancelTicket;

  private View viewBtnRateTicket;

  private View viewIvEmail;

  private View viewIvPhone;

  private View viewIvLocation;

  private View viewIbCloseTicket;

  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source tree or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvTicketDate = Utils.findRequiredViewAsType(source, R.id.tv_ticket_date, "field 'tvTicketDate'", TextView.class);
    target.tvTicketTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_time, "field 'tvTicketTimeNum'", TextView.class);
    target.tvNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_ticket_number_label, "field 'tvNumberLabel'", TextView.class);
    target.tvTicketNumber = Utils.findRequiredViewAsType(source, R.id.tv_ticket_number, "field 'tvTicketNumber'", TextView.class);
    target.tvCallEstimateLbl = Utils.findRequiredViewAsType(source, R.id.tv_call_estimate_lbl, "field 'tvCallEstimateLbl'", TextView.class);
    target.tvBigTicketTime = Utils.findRequiredViewAsType(source, R.id.tv_ticket_time_below, "field 'tvBigTicketTime'", TextView.class);
    target.tvPersonBefore = Utils.findRequiredViewAsType(source, R.id.tv_person_before, "field 'tvPersonBefore'", TextView.class);
    target.personBeforeContainer = Utils.findRequiredView(source, R.id.person_before_container, "field 'personBeforeContainer'");
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'", TextView.class);
    // The clickable view is found once as a plain View, cast for the activity's typed field, and
    // that same View is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_ticket, "field 'btnCancelTicket' and method 'btnCancelClicked'");
    target.btnCancelTicket = Utils.castView(view, R.id.btn_cancel_ticket, "field 'btnCancelTicket'", GaldedexButton.class);
    viewBtnCancelTicket = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap runs
    // btnCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_ticket, "field 'btnRateTicket' and method 'btnRateClicked'");
    target.btnRateTicket = Utils.castView(view, R.id.btn_rate_ticket, "field 'btnRateTicket'", GaldedexButton.class);
    viewBtnRateTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email, "field 'ivEmail' and method 'emailIconClicked'");
    target.ivEmail = Utils.castView(view, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    viewIvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'phoneIconClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    viewIvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'locationIconClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.locationIconClicked();
      }
    });
    // Only a listener is bound here; the activity has no field for this button, so
    // viewIbCloseTicket is the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.ib_close_ticket, "method 'btnCloseClicked'");
    viewIbCloseTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TicketDetailActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer points at the activity even though the local copy is
    // used below.
    this.target = null;

    target.tvTicketDate = null;
    target.tvTicketTimeNum = null;
    target.tvNumberLabel = null;
    target.tvTicketNumber = null;
    target.tvCallEstimateLbl = null;
    target.tvBigTicketTime = null;
    target.tvPersonBefore = null;
    target.personBeforeContainer = null;
    target.contentContainer = null;
    target.tvEmptyMsg = null;
    target.btnCancelTicket = null;
    target.btnRateTicket = null;
    target.ivEmail = null;
    target.ivPhone = null;
    target.ivLocation = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity,
    // which would otherwise keep it reachable through the views.
    viewBtnCancelTicket.setOnClickListener(null);
    viewBtnCancelTicket = null;
    viewBtnRateTicket.setOnClickListener(null);
    viewBtnRateTicket = null;
    viewIvEmail.setOnClickListener(null);
    viewIvEmail = null;
    viewIvPhone.setOnClickListener(null);
    viewIvPhone = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIbCloseTicket.setOnClickListener(null);
    viewIbCloseTicket = null;
  }
}
