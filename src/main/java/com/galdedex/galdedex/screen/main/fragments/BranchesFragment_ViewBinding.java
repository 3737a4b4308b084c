/*
 * Connects BranchesFragment's annotated view fields to the views in its inflated layout and wires
 * the click on the total-store label. The constructor looks up each id in the source view, failing
 * if a view is missing or of the wrong type, and stores it in the target's fields. unbind later
 * nulls those fields and removes the click listener.
 */
package com.galdedex.galdedex.screen.main.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class BranchesFragment_ViewBinding implements Unbinder {
  private BranchesFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View totalStoreView;

  public BranchesFragment_ViewBinding(final BranchesFragment target, View source) {
    this.target = target;

    View view;
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_branch_list, "field 'layoutList'", ConstraintLayout.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_total_store, "field 'tvTotalInfo' and method 'totalStoreLabelClicked'");
    target.tvTotalInfo = Utils.castView(view, R.id.tv_total_store, "field 'tvTotalInfo'", TextView.class);
    totalStoreView = view;
    // The debouncing listener forwards a click to totalStoreLabelClicked, which drops search focus
    // in map mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.totalStoreLabelClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_branches, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyListText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyListText'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    BranchesFragment target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutList = null;
    target.layoutMap = null;
    target.tvTotalInfo = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.tvEmptyListText = null;
    target.swipeContainer = null;
    target.searchView = null;

    // Removing the listener drops the reference it holds to the fragment.
    totalStoreView.setOnClickListener(null);
    totalStoreView = null;
  }
}
