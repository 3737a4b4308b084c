/*
 * Connects RegisterActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's fields, and attaches click listeners that call the activity's handlers. The
 * clickable views are kept so unbind can detach their listeners and clear the activity fields;
 * unbind may be called only once.
 */
package com.galdedex.galdedex.screen.register;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexCheckBox;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnRegisterView;

  private View closeRegisterView;

  private View termsRegisterView;

  /**
   * findRequiredViewAsType and castView throw when a view is missing or has another type, so the
   * layout ids and field types must match.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.pullDownLayout = Utils.findRequiredViewAsType(source, R.id.pull_down_container, "field 'pullDownLayout'", PullDownLayout.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.text_input_email, "field 'tiEmail'", TextInputLayout.class);
    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.text_input_password, "field 'tiPassword'", TextInputLayout.class);
    target.tiConfirmPassword = Utils.findRequiredViewAsType(source, R.id.text_input_re_password, "field 'tiConfirmPassword'", TextInputLayout.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.terms_condition_check_box, "field 'cbTerms'", GaldedexCheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'progressBar'", ProgressBar.class);
    // The register button is found once and serves both as the btnRegister field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'btnRegisterClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", GaldedexButton.class);
    btnRegisterView = view;
    // The debouncing listener drops further clicks until the main thread has run once more, which
    // limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_register, "method 'btnCloseRegisterClicked'");
    closeRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCloseRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_register, "method 'termsTextClicked'");
    termsRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.termsTextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws because target is already null; clearing it first marks the bindings as
    // gone before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullDownLayout = null;
    target.tiEmail = null;
    target.tiPassword = null;
    target.tiConfirmPassword = null;
    target.cbTerms = null;
    target.progressBar = null;
    target.btnRegister = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    closeRegisterView.setOnClickListener(null);
    closeRegisterView = null;
    termsRegisterView.setOnClickListener(null);
    termsRegisterView = null;
  }
}
