/*
 * Fills a service row holder: four views are looked up by id, and three colors are read from
 * resources. A missing id throws with the quoted field name, and unbind nulls the views and the
 * target.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.galdedex.galdedex.R;

public class ServiceAdapter$ViewItemHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ViewItemHolder target;

  public ServiceAdapter$ViewItemHolder_ViewBinding(ServiceAdapter.ViewItemHolder target,
      View source) {
    this.target = target;

    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_selection_count, "field 'tvCount'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardView'", MaterialCardView.class);
    // Colors are resolved from the row view's own context, once per holder, so each holder carries
    // the ints for the disabled, enabled and selected looks.
    Context context = source.getContext();
    target.disableColor = ContextCompat.getColor(context, R.color.disableColor);
    target.enabledColor = ContextCompat.getColor(context, R.color.lightGray);
    target.blueColor = ContextCompat.getColor(context, R.color.blue);
  }

  @Override
  public void unbind() {
    ServiceAdapter.ViewItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws, since target is already null.
    this.target = null;

    // The color fields are plain ints and keep their values after unbind.
    target.tvCaption = null;
    target.tvDesc = null;
    target.tvCount = null;
    target.cardView = null;
  }
}
