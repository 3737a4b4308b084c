/*
 * Binds a TicketsAdapter.ViewItemHolder to the ticket row layout. It looks up each required child
 * by id into the holder's fields, routes taps on the delete and rate containers to cancelClicked
 * and rateUsClicked, and loads the border drawables and label strings that the holder uses to
 * style a ticket. The delete and rate views are also held here so unbind can clear their listeners
 * after nulling the holder's view fields. Drawables and strings stay set. A second unbind throws
 * because the first call clears target.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.SwipeLayout.SwipeRevealLayout;

public class TicketsAdapter$ViewItemHolder_ViewBinding implements Unbinder {
  private TicketsAdapter.ViewItemHolder target;

  /**
   * Saved with rateView only for unbind, which detaches both click listeners after the holder
   * fields are nulled.
   */
  private View deleteView;

  private View rateView;

  public TicketsAdapter$ViewItemHolder_ViewBinding(final TicketsAdapter.ViewItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.parentContainer = Utils.findRequiredView(source, R.id.parent_container_ticket, "field 'parentContainer'");
    view = Utils.findRequiredView(source, R.id.delete_container, "field 'deleteContainer' and method 'cancelClicked'");
    target.deleteContainer = view;
    deleteView = view;
    // Taps are forwarded to the final target captured from the constructor argument, not to
    // this.target.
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
    // The verification-required binding uses the same layout, but this binding also needs the
    // type, number, date, move and rate-icon views, so the layout must define all of them or
    // construction throws.
    target.tvBranchCaption = Utils.findRequiredViewAsType(source, R.id.tv_branch_caption, "field 'tvBranchCaption'", TextView.class);
    target.tvAddedTime = Utils.findRequiredViewAsType(source, R.id.tv_added_time, "field 'tvAddedTime'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvTicketNumber = Utils.findRequiredViewAsType(source, R.id.tv_ticket_number, "field 'tvTicketNumber'", TextView.class);
    target.tvTicketBookDate = Utils.findRequiredViewAsType(source, R.id.tv_book_date, "field 'tvTicketBookDate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", TextView.class);
    target.imgRateMove = Utils.findRequiredViewAsType(source, R.id.img_rate_move, "field 'imgRateMove'", ImageView.class);
    // The row's context supplies both the drawables, through ContextCompat, and the strings read
    // from its resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These four drawables are the backgrounds bindTicket chooses between by ticket status and
    // list validity.
    target.blueBorder = ContextCompat.getDrawable(context, R.drawable.rounded_ticket_blue);
    target.redBorder = ContextCompat.getDrawable(context, R.drawable.rounded_ticket_red);
    target.grayBorder = ContextCompat.getDrawable(context, R.drawable.rounded_ticket_gray);
    target.roundedGray = ContextCompat.getDrawable(context, R.drawable.rounded_gray);
    target.online = res.getString(R.string.online);
    target.local = res.getString(R.string.local);
    target.rated = res.getString(R.string.rated);
    target.cancel = res.getString(R.string.storno_button);
    target.delete = res.getString(R.string.delete);
  }

  @Override
  public void unbind() {
    TicketsAdapter.ViewItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    this.target = null;

    target.swipeRevealLayout = null;
    target.parentContainer = null;
    target.deleteContainer = null;
    target.rateContainer = null;
    target.tvBranchCaption = null;
    target.tvAddedTime = null;
    target.tvTicketType = null;
    target.tvTicketNumber = null;
    target.tvTicketBookDate = null;
    target.tvDelete = null;
    target.tvMove = null;
    target.imgRateMove = null;

    // Listeners are detached through the saved views because deleteContainer and rateContainer on
    // the holder were already set to null.
    deleteView.setOnClickListener(null);
    deleteView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
