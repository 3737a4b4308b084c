/*
 * Provides typed, non-null references to the twenty views of the activity_profile layout, whose
 * root is a ConstraintLayout. inflate creates the tree, attaching it only by its own explicit
 * addView, and passes it to bind. bind resolves each child by id in a fixed order and jumps to an
 * error path at the first miss. That path throws NullPointerException carrying the missing id's
 * resource name. Unlike the pull-down bindings, the PullDownLayout here is an ordinary child found
 * by id, not the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontMedium;
import com.galdedex.galdedex.customViews.FontThin;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexCheckBox;
import com.galdedex.galdedex.customViews.GaldedexInput;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

/**
 * Instances come only from bind, which rejects any tree lacking one of the required ids.
 */
public final class ProfileBinding {
  /**
   * Outer ConstraintLayout returned by getRoot; it is not stored in any public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GaldedexButton btnChangePassword;

  @NonNull
  public final GaldedexButton btnDeleteAccount;

  @NonNull
  public final GaldedexButton btnSaveProfile;

  /**
   * Resolved from R.id.child_container as a RelativeLayout; a layout of another type under that id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout childContainer;

  /**
   * Bound from R.id.et_birth_day_p; the field name drops the _p suffix, so search by the id when
   * tracing layout changes.
   */
  @NonNull
  public final GaldedexInput etBirthDay;

  @NonNull
  public final GaldedexInput etEmail;

  @NonNull
  public final GaldedexInput etFirstName;

  /**
   * Bound from R.id.et_last_name_p, while etFirstName and etEmail come from ids without that
   * suffix.
   */
  @NonNull
  public final GaldedexInput etLastName;

  @NonNull
  public final GaldedexInput etPhoneNumber;

  /**
   * Bound from R.id.ib_close_profile.
   */
  @NonNull
  public final ImageButton ibCloseProfile;

  /**
   * Bound from R.id.pb_profile.
   */
  @NonNull
  public final ProgressBar pbProfile;

  /**
   * Bound from R.id.privacy_check_box_p.
   */
  @NonNull
  public final GaldedexCheckBox privacyCheckBox;

  /**
   * A child PullDownLayout found by R.id.profile_pull_down_container, not the root of this layout.
   */
  @NonNull
  public final PullDownLayout profilePullDownContainer;

  /**
   * Each text input layout comes from an id ending in _p: text_input_birthday_p,
   * text_input_email_p, text_input_fName_p, text_input_lName_p and text_input_phone_p.
   */
  @NonNull
  public final GaldedexTextInputLayout textInputBirthday;

  @NonNull
  public final GaldedexTextInputLayout textInputEmail;

  @NonNull
  public final GaldedexTextInputLayout textInputFirstName;

  @NonNull
  public final GaldedexTextInputLayout textInputLastName;

  @NonNull
  public final GaldedexTextInputLayout textInputPhone;

  /**
   * Bound from R.id.title.
   */
  @NonNull
  public final FontMedium title;

  /**
   * Bound from R.id.tv_privacy_profile; it is the only FontThin view and the last one resolved in
   * bind.
   */
  @NonNull
  public final FontThin tvPrivacyProfile;

  /**
   * Private so that the only way to obtain an instance is through bind's checked lookups.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull GaldedexButton btnChangePassword, @NonNull GaldedexButton btnDeleteAccount,
      @NonNull GaldedexButton btnSaveProfile, @NonNull RelativeLayout childContainer,
      @NonNull GaldedexInput etBirthDay, @NonNull GaldedexInput etEmail,
      @NonNull GaldedexInput etFirstName, @NonNull GaldedexInput etLastName,
      @NonNull GaldedexInput etPhoneNumber, @NonNull ImageButton ibCloseProfile,
      @NonNull ProgressBar pbProfile, @NonNull GaldedexCheckBox privacyCheckBox,
      @NonNull PullDownLayout profilePullDownContainer,
      @NonNull GaldedexTextInputLayout textInputBirthday,
      @NonNull GaldedexTextInputLayout textInputEmail,
      @NonNull GaldedexTextInputLayout textInputFirstName,
      @NonNull GaldedexTextInputLayout textInputLastName,
      @NonNull GaldedexTextInputLayout textInputPhone, @NonNull FontMedium title,
      @NonNull FontThin tvPrivacyProfile) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnSaveProfile = btnSaveProfile;
    this.childContainer = childContainer;
    this.etBirthDay = etBirthDay;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.ibCloseProfile = ibCloseProfile;
    this.pbProfile = pbProfile;
    this.privacyCheckBox = privacyCheckBox;
    this.profilePullDownContainer = profilePullDownContainer;
    this.textInputBirthday = textInputBirthday;
    this.textInputEmail = textInputEmail;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputPhone = textInputPhone;
    this.title = title;
    this.tvPrivacyProfile = tvPrivacyProfile;
  }

  /**
   * Returns the ConstraintLayout root rather than the pull-down child.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams here; the inflater is told not to attach, and the
    // branch below decides instead.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; another type fails at the final cast, but only after
   * every child lookup succeeds.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // On a miss, id still holds the failed lookup, so the error path can name it.
    missingId: {
      id = R.id.btn_change_password;
      GaldedexButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      GaldedexButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_save_profile;
      GaldedexButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      // Uses the same child_container id name as the branch filter layout, but here the assignment
      // expects a RelativeLayout.
      id = R.id.child_container;
      RelativeLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.et_birth_day_p;
      GaldedexInput etBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (etBirthDay == null) {
        break missingId;
      }

      id = R.id.et_email;
      GaldedexInput etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      GaldedexInput etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name_p;
      GaldedexInput etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      GaldedexInput etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ib_close_profile;
      ImageButton ibCloseProfile = ViewBindings.findChildViewById(rootView, id);
      if (ibCloseProfile == null) {
        break missingId;
      }

      id = R.id.pb_profile;
      ProgressBar pbProfile = ViewBindings.findChildViewById(rootView, id);
      if (pbProfile == null) {
        break missingId;
      }

      id = R.id.privacy_check_box_p;
      GaldedexCheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      // Found like any other child; a missing pull-down container reports
      // profile_pull_down_container in the error.
      id = R.id.profile_pull_down_container;
      PullDownLayout profilePullDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePullDownContainer == null) {
        break missingId;
      }

      id = R.id.text_input_birthday_p;
      GaldedexTextInputLayout textInputBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textInputBirthday == null) {
        break missingId;
      }

      id = R.id.text_input_email_p;
      GaldedexTextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.text_input_fName_p;
      GaldedexTextInputLayout textInputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFirstName == null) {
        break missingId;
      }

      id = R.id.text_input_lName_p;
      GaldedexTextInputLayout textInputLastName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLastName == null) {
        break missingId;
      }

      id = R.id.text_input_phone_p;
      GaldedexTextInputLayout textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.title;
      FontMedium title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_privacy_profile;
      FontThin tvPrivacyProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProfile == null) {
        break missingId;
      }

      // Only reached when all twenty lookups found a view; the root cast happens here, after them.
      return new ProfileBinding((ConstraintLayout) rootView, btnChangePassword, btnDeleteAccount,
          btnSaveProfile, childContainer, etBirthDay, etEmail, etFirstName, etLastName, etPhoneNumber,
          ibCloseProfile, pbProfile, privacyCheckBox, profilePullDownContainer, textInputBirthday,
          textInputEmail, textInputFirstName, textInputLastName, textInputPhone, title,
          tvPrivacyProfile);
    }
    // getResourceName turns the integer into a readable name before the NullPointerException is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
