/*
 * Binds a BranchAdapter row holder's fields to the views of its inflated row and clears them
 * again. The constructor looks up each view by id with ButterKnife, which throws when a view is
 * missing or has another type, and reads the distance label prefix from resources. unbind nulls
 * the view fields and may run only once per binding.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class BranchAdapter$ViewItemHolder_ViewBinding implements Unbinder {
    private BranchAdapter.ViewItemHolder target;

    public BranchAdapter$ViewItemHolder_ViewBinding(BranchAdapter.ViewItemHolder viewItemHolder, View view) {
        this.target = viewItemHolder;
        viewItemHolder.ivLogo = Utils.findRequiredViewAsType(view, R.id.iv_branch_logo, "field 'ivLogo'", ImageView.class);
        viewItemHolder.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        viewItemHolder.subtitleTextView = Utils.findRequiredViewAsType(view, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
        viewItemHolder.ratingBar = Utils.findRequiredViewAsType(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        viewItemHolder.tvTotalRating = Utils.findRequiredViewAsType(view, R.id.tv_rating_count, "field 'tvTotalRating'", TextView.class);
        viewItemHolder.tvDistance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        // The prefix is read through the row view's own context, so it follows that context's
        // resources and locale.
        viewItemHolder.distance = view.getContext().getResources().getString(R.string.distance);
    }

    @Override
    public void unbind() {
        BranchAdapter.ViewItemHolder viewItemHolder = this.target;
        if (viewItemHolder != null) {
            this.target = null;
            viewItemHolder.ivLogo = null;
            viewItemHolder.titleTextView = null;
            viewItemHolder.subtitleTextView = null;
            viewItemHolder.ratingBar = null;
            viewItemHolder.tvTotalRating = null;
            viewItemHolder.tvDistance = null;
            return;
        }
        // A second unbind finds target already null and ends here with an exception.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
