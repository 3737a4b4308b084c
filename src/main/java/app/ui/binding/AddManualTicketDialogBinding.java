/*
 * Wraps the add_manual_ticket_dialog layout with typed, non-null references to its LinearLayout
 * root and four child views: a bottom RelativeLayout, a send button, a hash-code input and its
 * text-input layout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind, and both paths end in bind. bind looks up each child by
 * id and builds the holder only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so a partly filled instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexInput;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class AddManualTicketDialogBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final GaldedexButton btnSendCode;

  @NonNull
  public final GaldedexInput etHashCode;

  @NonNull
  public final GaldedexTextInputLayout textInputHashcode;

  private AddManualTicketDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull GaldedexButton btnSendCode,
      @NonNull GaldedexInput etHashCode, @NonNull GaldedexTextInputLayout textInputHashcode) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnSendCode = btnSendCode;
    this.etHashCode = etHashCode;
    this.textInputHashcode = textInputHashcode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddManualTicketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddManualTicketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that parent only supplies layout params and inflate
    // returns the layout's own root rather than parent. Attaching is done by hand below, so bind
    // always receives the dialog root.
    View root = inflater.inflate(R.layout.add_manual_ticket_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddManualTicketDialogBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      GaldedexButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.et_hash_code;
      GaldedexInput etHashCode = ViewBindings.findChildViewById(rootView, id);
      if (etHashCode == null) {
        break missingId;
      }

      id = R.id.text_input_hashcode;
      GaldedexTextInputLayout textInputHashcode = ViewBindings.findChildViewById(rootView, id);
      if (textInputHashcode == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, even though all four children were found.
      return new AddManualTicketDialogBinding((LinearLayout) rootView, bottomLayout, btnSendCode,
          etHashCode, textInputHashcode);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so a missing et_hash_code is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
