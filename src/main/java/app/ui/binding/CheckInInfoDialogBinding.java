/*
 * Binds the check_in_info_dialog layout: a LinearLayout root holding a check-in MaterialButton, a
 * close ImageButton and a FontMedium waiting-time label. Both inflate methods lead to bind. bind
 * finds the three children by id and throws a NullPointerException naming the first missing one
 * instead of returning a partial holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontMedium;

import androidx.viewbinding.ViewBindings;

public final class CheckInInfoDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCheckIn;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final FontMedium tvWaitingTime;

  private CheckInInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCheckIn, @NonNull ImageButton ibClose,
      @NonNull FontMedium tvWaitingTime) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.ibClose = ibClose;
    this.tvWaitingTime = tvWaitingTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params, so the dialog
    // host has to size the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the dialog root, which bind expects.
    // Manual attaching follows, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.check_in_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.btn_check_in;
      MaterialButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_waiting_time;
      FontMedium tvWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTime == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type, and a mismatch throws
      // ClassCastException rather than the missing-view error.
      return new CheckInInfoDialogBinding((LinearLayout) rootView, btnCheckIn, ibClose,
          tvWaitingTime);
    }
    // Runs only after a break. The resource name makes the message readable, for example naming
    // ib_close instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
