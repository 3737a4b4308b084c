/*
 * Binds a booking form layout. bind looks up each required child view by resource id under a root
 * view, and the private constructor stores the results in public final fields that callers then
 * use directly. Lookups run in a fixed order, and the first id that finds no view ends the chain.
 * So bind either returns an instance with every field set or throws a NullPointerException naming
 * that one id. The root must itself be a ConstraintLayout, and that is checked only after every
 * child has been found. The instance keeps no other state and never searches the view tree again
 * after binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.FontLight;
import com.galdedex.galdedex.customViews.FontMedium;
import com.galdedex.galdedex.customViews.FontThin;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.GaldedexCheckBox;
import com.galdedex.galdedex.customViews.GaldedexInput;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Each public field refers to a view found once during bind. None can be null after construction,
 * because bind throws on a missing view before the constructor is ever called.
 */
public final class BookingFormBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. Unlike the children, it is not looked
   * up by id, and it is private rather than public.
   */
  private final ConstraintLayout rootView;

  /**
   * From bottom_view. It is looked up first, so a layout lacking it reports this id even when
   * later ids are missing too.
   */
  public final RelativeLayout bottomView;

  public final GaldedexButton bookButton;

  /**
   * covidCheck1 to covidCheck4 come from cb_covid1 to cb_covid4. The containers below use
   * cb_covid_container1 to 4, and covidText1 to 4 use tv_covid_text1 to 4. Only the digit in each
   * id ties the three families together; this class does not link them.
   */
  public final GaldedexCheckBox covidCheck1;

  public final GaldedexCheckBox covidCheck2;

  public final GaldedexCheckBox covidCheck3;

  public final GaldedexCheckBox covidCheck4;

  public final LinearLayout covidContainer1;

  public final LinearLayout covidContainer2;

  public final LinearLayout covidContainer3;

  public final LinearLayout covidContainer4;

  /**
   * From cb_my_data. checkDataContainer and dataAcceptText are bound from their own ids,
   * check_data_container and tv_data_accept, and nothing here connects the three.
   */
  public final GaldedexCheckBox myDataCheck;

  /**
   * From cb_terms. Its neighbours come from check_terms_container and tv_terms, each found
   * separately.
   */
  public final GaldedexCheckBox termsCheck;

  public final LinearLayout checkDataContainer;

  public final LinearLayout checkTermsContainer;

  /**
   * From et_birth_day. Its wrapper field birthdayLayout comes from ti_birthday, which is spelled
   * without the second word break.
   */
  public final GaldedexInput birthDayInput;

  /**
   * From et_child_bday, which shortens the word used by the wrapper id ti_child_birthday.
   */
  public final GaldedexInput childBirthDayInput;

  public final GaldedexInput childFirstNameInput;

  public final GaldedexInput childLastNameInput;

  /**
   * customText1Input to customText3Input come from et_custom_text_1 to 3. Their wrappers use
   * ordinal ids instead: ti_first_custom_text, ti_second_custom_text and ti_third_custom_text.
   */
  public final GaldedexInput customText1Input;

  public final GaldedexInput customText2Input;

  public final GaldedexInput customText3Input;

  public final GaldedexInput emailInput;

  public final GaldedexInput firstNameInput;

  public final GaldedexInput lastNameInput;

  /**
   * From et_phone_number_summary. Its wrapper field phoneLayout uses the shorter id ti_phone.
   */
  public final GaldedexInput phoneSummaryInput;

  public final LinearLayout instantInfoLayout;

  /**
   * From spinner_gender. It is the only MaterialSpinner, and unlike the text inputs it has no
   * GaldedexTextInputLayout field.
   */
  public final MaterialSpinner genderSpinner;

  public final ScrollView summaryScroll;

  /**
   * The eleven wrapper fields match the eleven input fields in count. Their names cannot be
   * derived from the input names, for example birthdayLayout beside birthDayInput and phoneLayout
   * beside phoneSummaryInput.
   */
  public final GaldedexTextInputLayout birthdayLayout;

  public final GaldedexTextInputLayout childBirthdayLayout;

  public final GaldedexTextInputLayout childFirstNameLayout;

  public final GaldedexTextInputLayout childLastNameLayout;

  public final GaldedexTextInputLayout emailLayout;

  public final GaldedexTextInputLayout firstCustomTextLayout;

  public final GaldedexTextInputLayout firstNameLayout;

  public final GaldedexTextInputLayout lastNameLayout;

  public final GaldedexTextInputLayout phoneLayout;

  public final GaldedexTextInputLayout secondCustomTextLayout;

  public final GaldedexTextInputLayout thirdCustomTextLayout;

  public final FontMedium bookingDateText;

  public final FontMedium bookingTimeText;

  public final FontMedium companyNameText;

  public final FontThin covidText1;

  public final FontThin covidText2;

  public final FontThin covidText3;

  public final FontThin covidText4;

  public final FontThin dataAcceptText;

  public final FontMedium estimatedTimeText;

  /**
   * nextNumberText, personBeforeText, servicesText and waitingTimeText are the FontLight fields.
   * They come from tv_next_number, tv_person_before, tv_services and tv_waiting_time.
   */
  public final FontLight nextNumberText;

  public final FontLight personBeforeText;

  public final FontMedium privacyNoticeText;

  public final FontLight servicesText;

  public final FontThin termsText;

  public final FontLight waitingTimeText;

  /**
   * Private so that bind is the only way to build an instance, which keeps every argument
   * non-null. Arguments are matched by position, and many share a type (eleven GaldedexInput,
   * eleven GaldedexTextInputLayout, six FontThin). Swapping two of the same type still compiles
   * but wires a field to the wrong view.
   */
  private BookingFormBinding(ConstraintLayout rootView, RelativeLayout bottomView,
      GaldedexButton bookButton, GaldedexCheckBox covidCheck1, GaldedexCheckBox covidCheck2,
      GaldedexCheckBox covidCheck3, GaldedexCheckBox covidCheck4, LinearLayout covidContainer1,
      LinearLayout covidContainer2, LinearLayout covidContainer3, LinearLayout covidContainer4,
      GaldedexCheckBox myDataCheck, GaldedexCheckBox termsCheck, LinearLayout checkDataContainer,
      LinearLayout checkTermsContainer, GaldedexInput birthDayInput,
      GaldedexInput childBirthDayInput, GaldedexInput childFirstNameInput,
      GaldedexInput childLastNameInput, GaldedexInput customText1Input, GaldedexInput customText2Input,
      GaldedexInput customText3Input, GaldedexInput emailInput, GaldedexInput firstNameInput,
      GaldedexInput lastNameInput, GaldedexInput phoneSummaryInput, LinearLayout instantInfoLayout,
      MaterialSpinner genderSpinner, ScrollView summaryScroll,
      GaldedexTextInputLayout birthdayLayout, GaldedexTextInputLayout childBirthdayLayout,
      GaldedexTextInputLayout childFirstNameLayout, GaldedexTextInputLayout childLastNameLayout,
      GaldedexTextInputLayout emailLayout, GaldedexTextInputLayout firstCustomTextLayout,
      GaldedexTextInputLayout firstNameLayout, GaldedexTextInputLayout lastNameLayout,
      GaldedexTextInputLayout phoneLayout, GaldedexTextInputLayout secondCustomTextLayout,
      GaldedexTextInputLayout thirdCustomTextLayout, FontMedium bookingDateText,
      FontMedium bookingTimeText, FontMedium companyNameText, FontThin covidText1, FontThin covidText2,
      FontThin covidText3, FontThin covidText4, FontThin dataAcceptText,
      FontMedium estimatedTimeText, FontLight nextNumberText, FontLight personBeforeText,
      FontMedium privacyNoticeText, FontLight servicesText, FontThin termsText,
      FontLight waitingTimeText) {
    // Stores each argument in the field of the same name, in declaration order. No view is
    // configured or read here.
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.bookButton = bookButton;
    this.covidCheck1 = covidCheck1;
    this.covidCheck2 = covidCheck2;
    this.covidCheck3 = covidCheck3;
    this.covidCheck4 = covidCheck4;
    this.covidContainer1 = covidContainer1;
    this.covidContainer2 = covidContainer2;
    this.covidContainer3 = covidContainer3;
    this.covidContainer4 = covidContainer4;
    this.myDataCheck = myDataCheck;
    this.termsCheck = termsCheck;
    this.checkDataContainer = checkDataContainer;
    this.checkTermsContainer = checkTermsContainer;
    this.birthDayInput = birthDayInput;
    this.childBirthDayInput = childBirthDayInput;
    this.childFirstNameInput = childFirstNameInput;
    this.childLastNameInput = childLastNameInput;
    this.customText1Input = customText1Input;
    this.customText2Input = customText2Input;
    this.customText3Input = customText3Input;
    this.emailInput = emailInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.phoneSummaryInput = phoneSummaryInput;
    this.instantInfoLayout = instantInfoLayout;
    this.genderSpinner = genderSpinner;
    this.summaryScroll = summaryScroll;
    this.birthdayLayout = birthdayLayout;
    this.childBirthdayLayout = childBirthdayLayout;
    this.childFirstNameLayout = childFirstNameLayout;
    this.childLastNameLayout = childLastNameLayout;
    this.emailLayout = emailLayout;
    this.firstCustomTextLayout = firstCustomTextLayout;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.phoneLayout = phoneLayout;
    this.secondCustomTextLayout = secondCustomTextLayout;
    this.thirdCustomTextLayout = thirdCustomTextLayout;
    this.bookingDateText = bookingDateText;
    this.bookingTimeText = bookingTimeText;
    this.companyNameText = companyNameText;
    this.covidText1 = covidText1;
    this.covidText2 = covidText2;
    this.covidText3 = covidText3;
    this.covidText4 = covidText4;
    this.dataAcceptText = dataAcceptText;
    this.estimatedTimeText = estimatedTimeText;
    this.nextNumberText = nextNumberText;
    this.personBeforeText = personBeforeText;
    this.privacyNoticeText = privacyNoticeText;
    this.servicesText = servicesText;
    this.termsText = termsText;
    this.waitingTimeText = waitingTimeText;
  }

  /**
   * Binds an already inflated view tree; nothing is inflated or attached. Each lookup goes through
   * ViewBindings.findChildViewById, which searches only the descendants of rootView. rootView's
   * own id is therefore never matched, and a rootView that is not a ViewGroup finds nothing and
   * fails at bottom_view. Each result is assigned to a typed local. A view of the wrong class at
   * an id throws ClassCastException at that step instead of taking the missing-view path.
   */
  public static BookingFormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block lets every null check jump to the same throw below. Only the return at
    // its end skips that throw, so the code after the block runs only on failure.
    missingId: {
      // The order of these lookups decides which id is reported. For example, if bottom_view is
      // present but btn_book and cb_terms are both absent, the chain stops at btn_book and
      // cb_terms is never searched for.
      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_book;
      GaldedexButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.cb_covid1;
      GaldedexCheckBox covidCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (covidCheck1 == null) {
        break missingId;
      }

      id = R.id.cb_covid2;
      GaldedexCheckBox covidCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (covidCheck2 == null) {
        break missingId;
      }

      id = R.id.cb_covid3;
      GaldedexCheckBox covidCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (covidCheck3 == null) {
        break missingId;
      }

      id = R.id.cb_covid4;
      GaldedexCheckBox covidCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (covidCheck4 == null) {
        break missingId;
      }

      id = R.id.cb_covid_container1;
      LinearLayout covidContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (covidContainer1 == null) {
        break missingId;
      }

      id = R.id.cb_covid_container2;
      LinearLayout covidContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (covidContainer2 == null) {
        break missingId;
      }

      id = R.id.cb_covid_container3;
      LinearLayout covidContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (covidContainer3 == null) {
        break missingId;
      }

      id = R.id.cb_covid_container4;
      LinearLayout covidContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (covidContainer4 == null) {
        break missingId;
      }

      id = R.id.cb_my_data;
      GaldedexCheckBox myDataCheck = ViewBindings.findChildViewById(rootView, id);
      if (myDataCheck == null) {
        break missingId;
      }

      id = R.id.cb_terms;
      GaldedexCheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsCheck == null) {
        break missingId;
      }

      id = R.id.check_data_container;
      LinearLayout checkDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkDataContainer == null) {
        break missingId;
      }

      id = R.id.check_terms_container;
      LinearLayout checkTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsContainer == null) {
        break missingId;
      }

      // Inputs and their GaldedexTextInputLayout wrappers (the ti_ ids below) are bound as
      // separate fields, and the layout must contain both.
      id = R.id.et_birth_day;
      // The et_ input and its ti_ wrapper are each searched from rootView, not from one another.
      // So bind succeeds wherever each sits under the root, whether or not the input is a direct
      // child of its wrapper.
      GaldedexInput birthDayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthDayInput == null) {
        break missingId;
      }

      id = R.id.et_child_bday;
      GaldedexInput childBirthDayInput = ViewBindings.findChildViewById(rootView, id);
      if (childBirthDayInput == null) {
        break missingId;
      }

      id = R.id.et_child_first_name;
      GaldedexInput childFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (childFirstNameInput == null) {
        break missingId;
      }

      id = R.id.et_child_last_name;
      GaldedexInput childLastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (childLastNameInput == null) {
        break missingId;
      }

      id = R.id.et_custom_text_1;
      GaldedexInput customText1Input = ViewBindings.findChildViewById(rootView, id);
      if (customText1Input == null) {
        break missingId;
      }

      id = R.id.et_custom_text_2;
      GaldedexInput customText2Input = ViewBindings.findChildViewById(rootView, id);
      if (customText2Input == null) {
        break missingId;
      }

      id = R.id.et_custom_text_3;
      GaldedexInput customText3Input = ViewBindings.findChildViewById(rootView, id);
      if (customText3Input == null) {
        break missingId;
      }

      id = R.id.et_email;
      GaldedexInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      GaldedexInput firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      GaldedexInput lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.et_phone_number_summary;
      GaldedexInput phoneSummaryInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneSummaryInput == null) {
        break missingId;
      }

      // instant_info_layout is required like every other view here. A layout that leaves it out
      // cannot be bound, whether or not that section is ever shown.
      id = R.id.instant_info_layout;
      LinearLayout instantInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (instantInfoLayout == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      MaterialSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.sv_summary;
      ScrollView summaryScroll = ViewBindings.findChildViewById(rootView, id);
      if (summaryScroll == null) {
        break missingId;
      }

      // Wrappers are looked up after all the inputs, the spinner and the scroll view. A layout
      // missing both et_email and ti_email therefore reports et_email.
      id = R.id.ti_birthday;
      GaldedexTextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.ti_child_birthday;
      GaldedexTextInputLayout childBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (childBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.ti_child_first_name;
      GaldedexTextInputLayout childFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (childFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.ti_child_last_name;
      GaldedexTextInputLayout childLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLastNameLayout == null) {
        break missingId;
      }

      id = R.id.ti_email;
      GaldedexTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ti_first_custom_text;
      GaldedexTextInputLayout firstCustomTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCustomTextLayout == null) {
        break missingId;
      }

      id = R.id.ti_first_name;
      GaldedexTextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.ti_last_name;
      GaldedexTextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.ti_phone;
      GaldedexTextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ti_second_custom_text;
      GaldedexTextInputLayout secondCustomTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCustomTextLayout == null) {
        break missingId;
      }

      id = R.id.ti_third_custom_text;
      GaldedexTextInputLayout thirdCustomTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdCustomTextLayout == null) {
        break missingId;
      }

      // Text views come last. Their declared classes (FontMedium, FontThin, FontLight) are
      // enforced by the cast at each assignment. Changing a view's font class in the layout
      // without changing the field type here can make bind throw ClassCastException.
      id = R.id.tv_booking_date;
      FontMedium bookingDateText = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateText == null) {
        break missingId;
      }

      id = R.id.tv_booking_time;
      FontMedium bookingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (bookingTimeText == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      FontMedium companyNameText = ViewBindings.findChildViewById(rootView, id);
      if (companyNameText == null) {
        break missingId;
      }

      id = R.id.tv_covid_text1;
      FontThin covidText1 = ViewBindings.findChildViewById(rootView, id);
      if (covidText1 == null) {
        break missingId;
      }

      id = R.id.tv_covid_text2;
      FontThin covidText2 = ViewBindings.findChildViewById(rootView, id);
      if (covidText2 == null) {
        break missingId;
      }

      id = R.id.tv_covid_text3;
      FontThin covidText3 = ViewBindings.findChildViewById(rootView, id);
      if (covidText3 == null) {
        break missingId;
      }

      id = R.id.tv_covid_text4;
      FontThin covidText4 = ViewBindings.findChildViewById(rootView, id);
      if (covidText4 == null) {
        break missingId;
      }

      id = R.id.tv_data_accept;
      FontThin dataAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (dataAcceptText == null) {
        break missingId;
      }

      id = R.id.tv_estimated_time;
      FontMedium estimatedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeText == null) {
        break missingId;
      }

      id = R.id.tv_next_number;
      FontLight nextNumberText = ViewBindings.findChildViewById(rootView, id);
      if (nextNumberText == null) {
        break missingId;
      }

      id = R.id.tv_person_before;
      FontLight personBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (personBeforeText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_notice;
      FontMedium privacyNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_services;
      FontLight servicesText = ViewBindings.findChildViewById(rootView, id);
      if (servicesText == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      FontThin termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tv_waiting_time;
      FontLight waitingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeText == null) {
        break missingId;
      }

      // Reached only when all 54 child lookups succeeded. The cast of rootView to ConstraintLayout
      // happens here, so a root of another class fails with ClassCastException only after every
      // child has been found.
      return new BookingFormBinding((ConstraintLayout) rootView, bottomView, bookButton, covidCheck1,
          covidCheck2, covidCheck3, covidCheck4, covidContainer1, covidContainer2, covidContainer3,
          covidContainer4, myDataCheck, termsCheck, checkDataContainer, checkTermsContainer,
          birthDayInput, childBirthDayInput, childFirstNameInput, childLastNameInput,
          customText1Input, customText2Input, customText3Input, emailInput, firstNameInput,
          lastNameInput, phoneSummaryInput, instantInfoLayout, genderSpinner, summaryScroll,
          birthdayLayout, childBirthdayLayout, childFirstNameLayout, childLastNameLayout,
          emailLayout, firstCustomTextLayout, firstNameLayout, lastNameLayout, phoneLayout,
          secondCustomTextLayout, thirdCustomTextLayout, bookingDateText, bookingTimeText,
          companyNameText, covidText1, covidText2, covidText3, covidText4, dataAcceptText,
          estimatedTimeText, nextNumberText, personBeforeText, privacyNoticeText, servicesText,
          termsText, waitingTimeText);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so a missing btn_book yields a message ending in id/btn_book rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a partly bound instance. The message
    // names only the first missing id, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
