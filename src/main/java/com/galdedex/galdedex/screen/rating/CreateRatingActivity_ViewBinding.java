/*
 * Binds CreateRatingActivity's views and click handlers through ButterKnife's Unbinder contract.
 * The constructor looks up each required view in the given source, stores it in the activity's
 * package-visible fields, and routes the send and close buttons to btnSendClicked and
 * btnCloseClicked. unbind undoes all of this and may be called only once.
 */
package com.galdedex.galdedex.screen.rating;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

public class CreateRatingActivity_ViewBinding implements Unbinder {
  private CreateRatingActivity target;

  private View sendButton;

  private View closeButton;

  public CreateRatingActivity_ViewBinding(final CreateRatingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.pullDownLayout = Utils.findRequiredViewAsType(source, R.id.pull_down_container_rating, "field 'pullDownLayout'", PullDownLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_rate, "field 'progressBar'", ProgressBar.class);
    target.tvTicketInfo = Utils.findRequiredViewAsType(source, R.id.tv_ticket_info, "field 'tvTicketInfo'", TextView.class);
    target.rbRate = Utils.findRequiredViewAsType(source, R.id.rb_rate, "field 'rbRate'", RatingBar.class);
    target.tiDesc = Utils.findRequiredViewAsType(source, R.id.text_input_desc, "field 'tiDesc'", GaldedexTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendClicked'");
    sendButton = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
    // double tap does not call btnSendClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_rating, "method 'btnCloseClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRatingActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullDownLayout = null;
    target.progressBar = null;
    target.tvTicketInfo = null;
    target.rbRate = null;
    target.tiDesc = null;

    // Each listener holds the activity as its final target, so removing it drops that reference.
    sendButton.setOnClickListener(null);
    sendButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
