/*
 * Binds the title and description text views of a ticket service row into its holder and throws
 * with the quoted field name if an id is missing. unbind clears both views and the target.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class TicketServiceAdapter$ViewItemHolder_ViewBinding implements Unbinder {
  private TicketServiceAdapter.ViewItemHolder target;

  public TicketServiceAdapter$ViewItemHolder_ViewBinding(TicketServiceAdapter.ViewItemHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketServiceAdapter.ViewItemHolder target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
  }
}
