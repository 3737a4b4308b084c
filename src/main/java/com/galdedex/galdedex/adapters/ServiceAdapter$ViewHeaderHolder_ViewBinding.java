/*
 * Looks up the category header text view in a header row and stores it in the holder, and unbind
 * clears it together with the stored target. The lookup throws with the quoted field name if the
 * id is missing.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class ServiceAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ViewHeaderHolder target;

  public ServiceAdapter$ViewHeaderHolder_ViewBinding(ServiceAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    target.tvCatHeader = Utils.findRequiredViewAsType(source, R.id.tv_cat_header, "field 'tvCatHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.ViewHeaderHolder target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCatHeader = null;
  }
}
