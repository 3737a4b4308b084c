/*
 * Looks up the header row's image view and info text view by id, stores them in a
 * ViewHeaderHolder, and nulls both in unbind, which throws if called a second time.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class TicketsAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private TicketsAdapter.ViewHeaderHolder target;

  public TicketsAdapter$ViewHeaderHolder_ViewBinding(TicketsAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    // Both ids are required; if either is missing, the lookup throws while the header holder is
    // being built.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketsAdapter.ViewHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvInfo = null;
  }
}
