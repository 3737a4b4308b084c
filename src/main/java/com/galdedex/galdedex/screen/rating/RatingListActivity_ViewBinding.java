/*
 * Binds RatingListActivity's views and close button through ButterKnife's Unbinder contract. The
 * constructor fills the activity's six view fields from the given source and routes taps on the
 * close button to closeBtnClicked; unbind clears those fields and the listener again and may run
 * only once.
 */
package com.galdedex.galdedex.screen.rating;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;

public class RatingListActivity_ViewBinding implements Unbinder {
  private RatingListActivity target;

  private View closeButton;

  public RatingListActivity_ViewBinding(final RatingListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a view of another type, naming the
    // field in the message.
    target.pullDownLayout = Utils.findRequiredViewAsType(source, R.id.pull_down_container, "field 'pullDownLayout'", PullDownLayout.class);
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'childContainer'", FrameLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_rating, "field 'tvEmptyText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_rating, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'closeBtnClicked'");
    closeButton = view;
    // The debouncing listener drops taps that come right after a handled one, so a quick double
    // tap does not call closeBtnClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RatingListActivity target = this.target;
    // Clearing target before the fields makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullDownLayout = null;
    target.childContainer = null;
    target.tvCompanyName = null;
    target.recyclerView = null;
    target.tvEmptyText = null;
    target.progressBar = null;

    // Removing the listener drops its reference to the activity, which it holds as its final
    // target.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
