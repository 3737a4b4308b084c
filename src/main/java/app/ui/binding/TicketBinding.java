/*
 * Binds a ticket layout whose root is a LinearLayout. bind finds the date, time and title views by
 * id below the root, in that order. It either returns all three in public final fields or throws a
 * NullPointerException naming the first id that has no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontCondensed;
import com.galdedex.galdedex.customViews.FontMedium;

public final class TicketBinding {
  private final LinearLayout rootView;

  public final FontCondensed ticketDateText;

  public final FontMedium ticketTimeText;

  public final FontMedium ticketTitleText;

  private TicketBinding(LinearLayout rootView, FontCondensed ticketDateText,
      FontMedium ticketTimeText, FontMedium ticketTitleText) {
    this.rootView = rootView;
    this.ticketDateText = ticketDateText;
    this.ticketTimeText = ticketTimeText;
    this.ticketTitleText = ticketTitleText;
  }

  /**
   * Lookup order sets the reported id: if tv_ticket_date exists but tv_ticket_time and
   * tv_ticket_title do not, the message names tv_ticket_time. The LinearLayout cast of rootView
   * happens only after all three views are found.
   */
  public static TicketBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_ticket_date;
      FontCondensed ticketDateText = ViewBindings.findChildViewById(rootView, id);
      if (ticketDateText == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time;
      FontMedium ticketTimeText = ViewBindings.findChildViewById(rootView, id);
      if (ticketTimeText == null) {
        break missingId;
      }

      id = R.id.tv_ticket_title;
      FontMedium ticketTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitleText == null) {
        break missingId;
      }

      return new TicketBinding((LinearLayout) rootView, ticketDateText, ticketTimeText,
          ticketTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
