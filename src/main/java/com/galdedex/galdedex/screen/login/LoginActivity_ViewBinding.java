/*
 * Connects LoginActivity's annotated fields and click handlers to the views in the given layout.
 * Each required view is looked up by id and cast to its field's type, and each clickable view gets
 * a debouncing listener that calls the matching handler. The clicked views are kept so that unbind
 * can remove their listeners and null every bound field; unbind works once and throws if called
 * again.
 */
package com.galdedex.galdedex.screen.login;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View closeView;

  private View forgotPasswordView;

  private View notMemberView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has a different type, and the quoted description
    // names the field in the error.
    target.pullDownLayout = Utils.findRequiredViewAsType(source, R.id.login_pull_down_container, "field 'pullDownLayout'", PullDownLayout.class);
    target.tiEmail = Utils.findRequiredViewAsType(source, R.id.text_input_email, "field 'tiEmail'", TextInputLayout.class);
    target.tiPassword = Utils.findRequiredViewAsType(source, R.id.text_input_password, "field 'tiPassword'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'progressBar'", ProgressBar.class);
    // The login button is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", GaldedexButton.class);
    loginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_login, "method 'btnCloseLoginClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pass, "method 'btnForgotPasswordClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_member, "method 'btnNotMemberClicked'");
    notMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNotMemberClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first marks the bindings as cleared, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullDownLayout = null;
    target.tiEmail = null;
    target.tiPassword = null;
    target.progressBar = null;
    target.btnLogin = null;

    // Removing the listeners means the views no longer hold the activity through the handlers.
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    notMemberView.setOnClickListener(null);
    notMemberView = null;
  }
}
