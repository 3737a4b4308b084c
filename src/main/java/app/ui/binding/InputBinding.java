/*
 * Inflates the input layout of the forgotten-password dialog and finds its cancel button, send
 * button and e-mail input layout by id. The one-argument inflate passes no parent, so the root
 * comes back detached; the three-argument form may add it to a parent. Both forms end in bind,
 * which checks each id in turn and throws a NullPointerException naming the first view it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

/**
 * Holds the views of input, the forgotten-password dialog. Every field is non-null once bind
 * returns.
 */
public final class InputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GaldedexButton btnCancel;

  @NonNull
  public final GaldedexButton btnSend;

  @NonNull
  public final GaldedexTextInputLayout textInputEmail;

  private InputBinding(@NonNull LinearLayout rootView, @NonNull GaldedexButton btnCancel,
      @NonNull GaldedexButton btnSend, @NonNull GaldedexTextInputLayout textInputEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.textInputEmail = textInputEmail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root tag are not turned into layout
    // params; the root gets none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added on the next line, if at all,
    // so bind always runs on the same tree.
    View root = inflater.inflate(R.layout.input, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    missingId: {
      // Checked in the order cancel, send, e-mail; when several are missing, only the first one is
      // reported.
      id = R.id.btn_cancel;
      GaldedexButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      GaldedexButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      GaldedexTextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a LinearLayout.
      return new InputBinding((LinearLayout) rootView, btnCancel, btnSend, textInputEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
