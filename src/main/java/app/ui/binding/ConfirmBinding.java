/*
 * Inflates confirm_dialog and wraps its root LinearLayout and its tv_message TextView; the private
 * constructor leaves inflate as the only way to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdedex.galdedex.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of confirm_dialog, the message of ConfirmDialog; its two buttons are the
 * AlertDialog's own.
 */
public final class ConfirmBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  private ConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container.
    View root = inflater.inflate(R.layout.confirm_dialog, null, false);
    int id = R.id.tv_message;
    TextView tvMessage = ViewBindings.findChildViewById(root, id);
    // A layout without tv_message fails here at once, naming the missing id.
    if (tvMessage == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast holds only while the layout's root is a LinearLayout.
    return new ConfirmBinding((LinearLayout) root, tvMessage);
  }
}
