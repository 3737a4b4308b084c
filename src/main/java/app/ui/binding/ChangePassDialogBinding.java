/*
 * Holds typed references into the change_pass_dialog layout: a LinearLayout root, a bottom
 * RelativeLayout, two buttons, and three input and text-input-layout pairs for the current, new
 * and repeated new password. inflate creates the view tree and hands its root to bind. bind can
 * also be called on its own for a tree inflated elsewhere. bind resolves nine children by id in a
 * fixed order and either returns a fully filled instance or throws a NullPointerException naming
 * the first id it could not find.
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

public final class ChangePassDialogBinding {
  /**
   * Private and returned by getRoot. The other fields are public and final, so callers read them
   * directly. None of them can be null once bind has returned, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final GaldedexButton btnCancelForgot;

  @NonNull
  public final GaldedexButton btnSendChangePass;

  @NonNull
  public final GaldedexInput etCurrentPassword;

  @NonNull
  public final GaldedexInput etNewPassword;

  @NonNull
  public final GaldedexInput etReNewPassword;

  @NonNull
  public final GaldedexTextInputLayout textInputCurrentPassword;

  @NonNull
  public final GaldedexTextInputLayout textInputNewPassword;

  @NonNull
  public final GaldedexTextInputLayout textInputReNewPassword;

  /**
   * Three GaldedexInputs and three GaldedexTextInputLayouts follow each other and are matched by
   * position only. Swapping two compiles silently, for example binding etNewPassword to the
   * current-password input.
   */
  private ChangePassDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull GaldedexButton btnCancelForgot,
      @NonNull GaldedexButton btnSendChangePass, @NonNull GaldedexInput etCurrentPassword,
      @NonNull GaldedexInput etNewPassword, @NonNull GaldedexInput etReNewPassword,
      @NonNull GaldedexTextInputLayout textInputCurrentPassword,
      @NonNull GaldedexTextInputLayout textInputNewPassword,
      @NonNull GaldedexTextInputLayout textInputReNewPassword) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnCancelForgot = btnCancelForgot;
    this.btnSendChangePass = btnSendChangePass;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.etReNewPassword = etReNewPassword;
    this.textInputCurrentPassword = textInputCurrentPassword;
    this.textInputNewPassword = textInputNewPassword;
    this.textInputReNewPassword = textInputReNewPassword;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the dialog root are not turned into layout
    // params, so whoever adds the root to a container later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog root and not parent. parent,
    // when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.change_pass_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePassDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below. A fully successful run
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // Lookup order decides which id gets reported when several are missing. For example, if both
      // bottom_layout and et_new_password are absent, only bottom_layout is named, because the
      // first break ends the search.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel_forgot;
      GaldedexButton btnCancelForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelForgot == null) {
        break missingId;
      }

      id = R.id.btn_send_change_pass;
      GaldedexButton btnSendChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnSendChangePass == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      GaldedexInput etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      GaldedexInput etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_re_new_password;
      GaldedexInput etReNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etReNewPassword == null) {
        break missingId;
      }

      // Each text-input layout is looked up separately from its input. Finding et_current_password
      // says nothing about text_input_current_password, and a missing layout fails the whole bind
      // just as a missing input does.
      id = R.id.text_input_current_password;
      GaldedexTextInputLayout textInputCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputCurrentPassword == null) {
        break missingId;
      }

      id = R.id.text_input_new_password;
      GaldedexTextInputLayout textInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPassword == null) {
        break missingId;
      }

      id = R.id.text_input_re_new_password;
      GaldedexTextInputLayout textInputReNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputReNewPassword == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A root of another type throws ClassCastException
      // here, even though all nine children were present.
      return new ChangePassDialogBinding((LinearLayout) rootView, bottomLayout, btnCancelForgot,
          btnSendChangePass, etCurrentPassword, etNewPassword, etReNewPassword,
          textInputCurrentPassword, textInputNewPassword, textInputReNewPassword);
    }
    // id still holds the lookup that failed, and getResourceName maps it to its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
