/*
 * Copies the rating row's three views out of the inflated row into the holder's fields when it is
 * constructed, and nulls them again on unbind. Each lookup throws if the id is absent or the view
 * has another type, and the quoted field name appears in that error.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class RatingAdapter$ViewItemHolder_ViewBinding implements Unbinder {
  private RatingAdapter.ViewItemHolder target;

  public RatingAdapter$ViewItemHolder_ViewBinding(RatingAdapter.ViewItemHolder target,
      View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'ratingBar'", RatingBar.class);
    target.tvRatingDate = Utils.findRequiredViewAsType(source, R.id.tv_rating_date, "field 'tvRatingDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    RatingAdapter.ViewItemHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvRatingDate = null;
    target.tvComment = null;
  }
}
