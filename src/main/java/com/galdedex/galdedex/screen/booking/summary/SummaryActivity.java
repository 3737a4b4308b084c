/*
 * Shows the last step of a booking: a summary of the branch, the date and time or the live queue
 * figures, a form whose visible fields and checkboxes come from server-sent requirements, and a
 * submit path that posts the entries as a form body. onCreate inflates the view and calls init,
 * which reads the ticket type, the stored user and optional instant info, then fills the screen
 * from either that instant info or BookingSession. A book-button tap runs validateFields, which
 * copies visible field text into the string fields; buildBookingBody then reads those fields plus
 * BookingSession, and enqueueBooking sends the body to the appointment or instant endpoint. A
 * successful reply shows the server message, may save the ticket locally, opens MainActivity and
 * clears BookingSession.
 */
package com.galdedex.galdedex.screen.booking.summary;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.CustomInputText;
import com.galdedex.galdedex.model.CustomTextDataOption;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.RequiredInputData;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.model.User;
import com.galdedex.galdedex.screen.main.MainActivity;
import com.galdedex.galdedex.service.BookingService;
import com.galdedex.galdedex.service.ServiceGenerator;

import app.ui.binding.SummaryBinding;

import app.util.UiUtils;
import app.util.InputValidator;

import session.BookingSession;

import error.ErrorHandler;

import keyboard.KeyboardUtils;

import listeners.ConfirmListener;

import app.styleable.BaseActivity;

import androidx.appcompat.app.ActionBar;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import intent.IntentHelper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the confirm listener, the focus listener for form fields and the
 * editor-action listener for the keyboard Done key; setupRequiredFields and setupCustomTexts
 * register it on each field they show.
 */
public class SummaryActivity extends BaseActivity implements ConfirmListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * View binding inflated in onCreate; every view access goes through it, so nothing that
     * touches it may run before onCreate sets it.
     */
    private SummaryBinding binding;
    /**
     * 1 selects the appointment endpoint and adds date and time to the body; any other value sends
     * an instant booking. Read from the intent in init with 1 as default, so a missing extra means
     * an appointment.
     */
    private int ticketType;
    /**
     * Stored signed-in user read in init, or null when none is stored. When present, its non-empty
     * name, phone, birthday and email prefill and lock the matching fields, and it hides the terms
     * checkbox container.
     */
    private User user;
    private InputValidator validator;
    private BookingService bookingService;
    /**
     * True only while submitForm runs validateFields, so the focus moves that validateFields
     * causes with requestFocus do not also trigger the per-field checks in onFocusChange.
     */
    private boolean submitting;
    /**
     * Form values copied from the visible fields by validateFields; a hidden field's value stays
     * null or keeps an earlier value, and buildBookingBody leaves empty ones out of the request.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String birthday;

    private String childFirstName;
    private String childLastName;
    private String childBirthday;
    private String customText1;
    private String customText2;
    private String customText3;
    /**
     * Comma-separated labels of the requested fields, appended in parentheses to the data-accept
     * text. It starts as the email label in init, and each field that setupRequiredFields shows
     * adds ", " and its own label.
     */
    private String requiredFieldsText;

    /**
     * The toolbar becomes the action bar with a back arrow and no title; init runs after
     * setContentView so every bound view already exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setTransparentStatusBar(this);
        setSupportActionBar(binding.summaryToolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        init();
    }

    /**
     * The home item (the back arrow) behaves like the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls submitBooking directly, without validateFields, so it sends whatever the string fields
     * hold at that moment.
     */
    @Override
    public void onConfirmAccepted() {
        submitBooking();
    }

    /**
     * Cancelling leaves the form and the book button as they are.
     */
    @Override
    public void onConfirmCanceled() {

    }

    /**
     * On the Done key the field loses focus, which through onFocusChange runs that field's check,
     * and the keyboard closes. Returning false lets the default Done handling run as well.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            KeyboardUtils.hideKeyboard(this);
        }

        return false;
    }

    /**
     * Checks one field when it loses focus, picking the check by view id: required for names,
     * phone and email formats, birthday, and maximum length for the custom texts. Any exception,
     * such as from a layout without an edit text, is printed and swallowed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // The birthday field takes no typing: when it gains focus it gives focus away and
            // opens the date picker, whose choice is written into the field. Only et_birth_day is
            // handled here; the child birthday opens its picker through its click listener.
            if (hasFocus
                    && v.getId() == R.id.et_birth_day
                    && binding.summaryContent.birthdayLayout.getEditText() != null) {
                v.clearFocus();
                KeyboardUtils.hideKeyboard(this);
                showDatePicker(binding.summaryContent.birthdayLayout.getEditText());
            }

            // Skipped during submitForm, since validateFields checks every visible field itself.
            if (!hasFocus && !submitting) {
                switch (v.getId()) {
                    case R.id.et_first_name:
                        validator.validateRequired(binding.summaryContent.firstNameLayout, binding.summaryContent.firstNameLayout.getEditText().getText());
                        break;
                    case R.id.et_last_name:
                        validator.validateRequired(binding.summaryContent.lastNameLayout, binding.summaryContent.lastNameLayout.getEditText().getText());
                        break;
                    case R.id.et_phone_number_summary:
                        validator.validatePhone(binding.summaryContent.phoneLayout, binding.summaryContent.phoneLayout.getEditText().getText());
                        break;
                    case R.id.et_email:
                        validator.validateEmail(binding.summaryContent.emailLayout, binding.summaryContent.emailLayout.getEditText().getText());
                        break;
                    case R.id.et_birth_day:
                        validator.validateBirthday(binding.summaryContent.birthdayLayout, binding.summaryContent.birthdayLayout.getEditText().getText());
                        break;
                    case R.id.et_child_first_name:
                        validator.validateRequired(binding.summaryContent.childFirstNameLayout, binding.summaryContent.childFirstNameLayout.getEditText().getText());
                        break;
                    case R.id.et_child_last_name:
                        validator.validateRequired(binding.summaryContent.childLastNameLayout, binding.summaryContent.childLastNameLayout.getEditText().getText());
                        break;
                    case R.id.et_child_bday:
                        validator.validateBirthday(binding.summaryContent.childBirthdayLayout, binding.summaryContent.childBirthdayLayout.getEditText().getText());
                        break;
                    case R.id.et_custom_text_1:
                        validator.validateMaxLength(binding.summaryContent.firstCustomTextLayout, binding.summaryContent.firstCustomTextLayout.getEditText().getText());
                        break;
                    case R.id.et_custom_text_2:
                        validator.validateMaxLength(binding.summaryContent.secondCustomTextLayout, binding.summaryContent.secondCustomTextLayout.getEditText().getText());
                        break;
                    case R.id.et_custom_text_3:
                        validator.validateMaxLength(binding.summaryContent.thirdCustomTextLayout, binding.summaryContent.thirdCustomTextLayout.getEditText().getText());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a book-button tap. A true result from validateFields means at least one error, or a
     * failure while checking, and then nothing is sent. submitBooking returns right after
     * enqueueing, so submitting is false again before the reply arrives.
     */
    protected void submitForm(){
        submitting = true;
        boolean error = validateFields();
        if(!error) {
            submitBooking();
        }
        submitting = false;
    }

    private void submitBooking() {
        // The button is disabled before the request goes out, so a repeated tap cannot send a
        // second booking. A failed or refused booking enables it again for another try.
        binding.summaryContent.bookButton.setEnabled(false);
        // The same body is built either way; only ticketType 1 adds date and time inside it. Any
        // other value, including 0 used for instant info, goes to the instant endpoint.
        if (ticketType == 1) {
            submitAppointmentBooking(buildBookingBody());
        } else {
            submitInstantBooking(buildBookingBody());
        }
    }

    /**
     * Shows the progress bar, then sends the body; true marks the reply as an appointment for
     * handleBookingResponse.
     */
    private void submitAppointmentBooking(RequestBody body) {
        showProgress(true);
        enqueueBooking(bookingService.bookAppointmentTicket(body), true);
    }

    /**
     * false marks the reply as instant, so handleBookingResponse never saves this ticket locally.
     */
    private void submitInstantBooking(RequestBody body) {
        showProgress(true);
        enqueueBooking(bookingService.bookInstantTicket(body), false);
    }

    /**
     * Branch and queue ids are always added, then each non-empty value. Birthdays are held as the
     * "dd. MMM yyyy" text that onDateSet writes and pass through UiUtils.formatLongDateToDot
     * before sending. An exception part way stops adding fields, but the fields added so far are
     * still built and returned.
     */
    private RequestBody buildBookingBody() {
        FormBody.Builder builder = new FormBody.Builder();

        try {
            // add percent-encodes names and values, so a typed "+", "&" or "%" arrives as typed.
            // Empty optional values are left out rather than sent blank.
            builder.add("branch_id", BookingSession.getBranchId());
            builder.add("queue_id", BookingSession.getQueueId());
            if(!TextUtils.isEmpty(firstName)) {
                builder.add("first_name", firstName);
            }
            if(!TextUtils.isEmpty(lastName)) {
                builder.add("last_name", lastName);
            }
            if(!TextUtils.isEmpty(email)) {
                builder.add("email", email);
            }
            if(!TextUtils.isEmpty(phone)) {
                builder.add("phone", phone);
            }
            if(!TextUtils.isEmpty(birthday)) {
                builder.add("birthday", UiUtils.formatLongDateToDot(birthday));
            }
            if(!TextUtils.isEmpty(childFirstName)) {
                builder.add("first_name_child", childFirstName);
            }
            if(!TextUtils.isEmpty(childLastName)) {
                builder.add("last_name_child", childLastName);
            }
            if(!TextUtils.isEmpty(childBirthday)) {
                builder.add("birthday_child", UiUtils.formatLongDateToDot(childBirthday));
            }
            // Selected services come from BookingSession, not from the form, and are added only
            // when non-empty.
            if(!TextUtils.isEmpty(BookingSession.getServices())) {
                builder.add("services", BookingSession.getServices());
            }
            if(!TextUtils.isEmpty(customText1)) {
                builder.add("custom_text1", customText1);
            }
            if(!TextUtils.isEmpty(customText2)) {
                builder.add("custom_text2", customText2);
            }
            if(!TextUtils.isEmpty(customText3)) {
                builder.add("custom_text3", customText3);
            }
            // Each ticked box adds its field with value 1; an unticked box is left out rather than
            // sent as 0.
            if(binding.summaryContent.covidCheck1.isChecked()) {
                builder.add("register_covid_checkbox1", "1");
            }
            if(binding.summaryContent.covidCheck2.isChecked()) {
                builder.add("register_covid_checkbox2", "1");
            }
            if(binding.summaryContent.covidCheck3.isChecked()) {
                builder.add("register_covid_checkbox3", "1");
            }
            if(binding.summaryContent.covidCheck4.isChecked()) {
                builder.add("register_covid_checkbox4", "1");
            }
            // Appointment date and time come from BookingSession; the date goes through the same
            // conversion as the birthdays.
            if (ticketType == 1) {
                builder.add("date", UiUtils.formatLongDateToDot(BookingSession.getDate()));
                builder.add("time", BookingSession.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they touch views
     * directly. Every path hides the progress bar, and every path except a successful booking
     * enables the book button again, so after success the button stays disabled.
     */
    private void enqueueBooking(Call<BookingResponse> call, boolean isAppointment) {
        call.enqueue(new Callback<BookingResponse>() {

            @Override
            public void onResponse(Call<BookingResponse> call, Response<BookingResponse> response) {
                showProgress(false);

                // An HTTP success can still carry a refused booking, which the body's success flag
                // tells apart; a non-2xx reply shows the HTTP status message instead.
                if (response.isSuccessful()) {
                    BookingResponse bookingResponse = response.body();
                    if (bookingResponse.isSuccess()) {
                        String message = bookingResponse.getMessage();
                        String spannedMessage;
                        // The message may hold HTML; it is parsed and reduced to plain text for
                        // the dialog. API 24 and up takes the flags argument, older versions use
                        // the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            spannedMessage = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT).toString();
                        } else {
                            spannedMessage = Html.fromHtml(message).toString();
                        }

                        // Navigation waits until the user closes the dialog.
                        UiUtils.showDialogWithCallback(SummaryActivity.this, spannedMessage, () -> {
                            navigateToMain(bookingResponse, isAppointment);
                        });
                    } else {
                        binding.summaryContent.bookButton.setEnabled(true);
                        UiUtils.showMessageDialog(SummaryActivity.this, bookingResponse.getMessage());
                    }
                } else {
                    binding.summaryContent.bookButton.setEnabled(true);
                    UiUtils.showMessageDialog(SummaryActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<BookingResponse> call, Throwable t) {
                t.printStackTrace();
                showProgress(false);
                binding.summaryContent.bookButton.setEnabled(true);
                ErrorHandler.handle(SummaryActivity.this, t);
            }
        });
    }

    /**
     * Passes straight through to handleBookingResponse.
     */
    private void navigateToMain(BookingResponse response, boolean isAppointment) {
        handleBookingResponse(response, isAppointment);
    }

    /**
     * Builds a Ticket from the reply and the branch name, saves it locally only for an appointment
     * that needs verification, then opens MainActivity with it. If a setter throws, the partly
     * filled ticket is still passed on. Example: a reply time "14:30" is stored as "14:30:00", and
     * the created stamp is the device's local time as "yyyy-MM-dd HH:mm:ss".
     */
    private void handleBookingResponse(BookingResponse response, boolean isAppointment) {
        Ticket ticket = new Ticket();
        try {
            ticket.setId(response.getId());
            ticket.setHashCode(response.getHashcode());
            ticket.setNumber(response.getCallNumber());
            ticket.setBranchName(BookingSession.getBranchName());

            if (response.isVerificationRequired() && isAppointment) {
                ticket.setTime(response.getTime() + ":00");
                ticket.setDate(UiUtils.formatDateToIso(response.getDate()));
                ticket.setCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                saveTicketAsync(ticket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When MainActivity is already in the task, CLEAR_TOP finishes the activities above it,
        // this one included. The ticket goes under the "branch" extra, with the verification flag
        // beside it.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("branch", ticket);
        intent.putExtra("verificationRequired", response.isVerificationRequired());
        startActivity(intent);
        // Cleared after the ticket and intent are built, so the branch name read above is still
        // present; a later booking starts from an empty session.
        BookingSession.clear();
    }

    // Returns true when a visible field is invalid or a required box is unchecked; also true if checking fails.
    private boolean validateFields() {
        // Starts true so an exception before the end reports failure and blocks sending. A true
        // return from a validator counts as an error; hidden fields are skipped and keep their
        // string field unchanged.
        boolean result = true;
        try {
            // populatedFocus lets only the first invalid field in screen order take focus and be
            // scrolled to; later invalid fields are still marked by their validator.
            boolean populatedFocus = false;
            boolean hasError = false;

            if (UiUtils.isVisible(binding.summaryContent.firstNameLayout)) {
                firstName = binding.summaryContent.firstNameLayout.getEditText().getText().toString();
                if (validator.validateRequired(binding.summaryContent.firstNameLayout, firstName)) {
                    // Prefilled fields are disabled by setupRequiredFields; an invalid one is
                    // enabled again so it can be corrected.
                    binding.summaryContent.firstNameLayout.setEnabled(true);
                    binding.summaryContent.firstNameLayout.requestFocus();
                    binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.firstNameLayout.getY());

                    populatedFocus = true;
                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.lastNameLayout)) {
                lastName = binding.summaryContent.lastNameLayout.getEditText().getText().toString();
                if (validator.validateRequired(binding.summaryContent.lastNameLayout, lastName)) {
                    binding.summaryContent.lastNameLayout.setEnabled(true);
                    if (!populatedFocus) {
                        binding.summaryContent.lastNameLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.lastNameLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.emailLayout)) {
                email = binding.summaryContent.emailLayout.getEditText().getText().toString();
                if (validator.validateEmail(binding.summaryContent.emailLayout, email)) {
                    binding.summaryContent.emailLayout.setEnabled(true);
                    if (!populatedFocus) {
                        binding.summaryContent.emailLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.emailLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.phoneLayout)) {
                phone = binding.summaryContent.phoneLayout.getEditText().getText().toString();
                if (validator.validatePhone(binding.summaryContent.phoneLayout, phone)) {
                    binding.summaryContent.phoneLayout.setEnabled(true);
                    if (!populatedFocus) {
                        binding.summaryContent.phoneLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.phoneLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.birthdayLayout)) {
                birthday = binding.summaryContent.birthdayLayout.getEditText().getText().toString();
                if (validator.validateBirthday(binding.summaryContent.birthdayLayout, birthday)) {
                    binding.summaryContent.birthdayLayout.setEnabled(true);
                    if (!populatedFocus) {
                        binding.summaryContent.birthdayLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.birthdayLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.childFirstNameLayout)) {
                childFirstName = binding.summaryContent.childFirstNameLayout.getEditText().getText().toString();
                if (validator.validateRequired(binding.summaryContent.childFirstNameLayout, childFirstName)) {
                    if (!populatedFocus) {
                        binding.summaryContent.childFirstNameLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.childFirstNameLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.childLastNameLayout)) {
                childLastName = binding.summaryContent.childLastNameLayout.getEditText().getText().toString();
                if (validator.validateRequired(binding.summaryContent.childLastNameLayout, childLastName)) {
                    if (!populatedFocus) {
                        binding.summaryContent.childLastNameLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.childLastNameLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.childBirthdayLayout)) {
                childBirthday = binding.summaryContent.childBirthdayLayout.getEditText().getText().toString();
                if (validator.validateBirthday(binding.summaryContent.childBirthdayLayout, childBirthday)) {
                    if (!populatedFocus) {
                        binding.summaryContent.childBirthdayLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.childBirthdayLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.firstCustomTextLayout)) {
                customText1 = binding.summaryContent.firstCustomTextLayout.getEditText().getText().toString();
                if (validator.validateMaxLength(binding.summaryContent.firstCustomTextLayout, customText1)) {
                    if (!populatedFocus) {
                        binding.summaryContent.firstCustomTextLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.firstCustomTextLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.secondCustomTextLayout)) {
                customText2 = binding.summaryContent.secondCustomTextLayout.getEditText().getText().toString();
                if (validator.validateMaxLength(binding.summaryContent.secondCustomTextLayout, customText2)) {
                    if (!populatedFocus) {
                        binding.summaryContent.secondCustomTextLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.secondCustomTextLayout.getY());
                        populatedFocus = true;
                    }

                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.thirdCustomTextLayout)) {
                customText3 = binding.summaryContent.thirdCustomTextLayout.getEditText().getText().toString();
                if (validator.validateMaxLength(binding.summaryContent.thirdCustomTextLayout, customText3)) {
                    if (!populatedFocus) {
                        binding.summaryContent.thirdCustomTextLayout.requestFocus();
                        binding.summaryContent.summaryScroll.scrollTo(0, (int) binding.summaryContent.thirdCustomTextLayout.getY());
                    }

                    hasError = true;
                }
            }

            // Each visible checkbox container needs its box ticked; an unticked box gets a red
            // background tint, which onCheckboxClicked replaces once it is ticked.
            if (UiUtils.isVisible(binding.summaryContent.covidContainer1)) {
                if (!binding.summaryContent.covidCheck1.isChecked()) {
                    binding.summaryContent.covidCheck1.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.covidContainer2)) {
                if (!binding.summaryContent.covidCheck2.isChecked()) {
                    binding.summaryContent.covidCheck2.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.covidContainer3)) {
                if (!binding.summaryContent.covidCheck3.isChecked()) {
                    binding.summaryContent.covidCheck3.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.covidContainer4)) {
                if (!binding.summaryContent.covidCheck4.isChecked()) {
                    binding.summaryContent.covidCheck4.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            // checkDataContainer is hidden when the terms were already accepted, and
            // checkTermsContainer when a user is stored, so in those cases their boxes are not
            // required.
            if (UiUtils.isVisible(binding.summaryContent.checkDataContainer)) {
                if (!binding.summaryContent.myDataCheck.isChecked()) {
                    binding.summaryContent.myDataCheck.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            if (UiUtils.isVisible(binding.summaryContent.checkTermsContainer)) {
                if (!binding.summaryContent.termsCheck.isChecked()) {
                    binding.summaryContent.termsCheck.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    hasError = true;
                }
            }

            result = hasError;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Click handler set in init for the terms text.
     */
    private void onTermsClicked(View view) {
        termsTextClicked();
    }

    /**
     * Click handler set in init for the book button; going through submitForm makes validation run
     * first.
     */
    private void onSubmitClicked(View view) {
        submitForm();
    }

    /**
     * Runs on a background thread through saveTicketAsync. Reads the whole "localTickets" list, or
     * an empty one when none is stored, marks the ticket as local with status "-1", appends it and
     * writes the full list back.
     */
    private static void saveLocalTicket(Ticket ticket) {
        List<Ticket> list = Paper.book().read("localTickets", new ArrayList<>());
        ticket.setLocal(true);
        ticket.setStatus("-1");
        list.add(ticket);
        Paper.book().write("localTickets", list);
    }

    /**
     * Click handler that setupRequiredFields attaches to the birthday input.
     */
    private void onBirthdayClicked(View view) {
        showDatePicker(binding.summaryContent.birthDayInput);
    }

    /**
     * Click handler that setupRequiredFields attaches to the child birthday input.
     */
    private void onChildBirthdayClicked(View view) {
        showDatePicker(binding.summaryContent.childBirthDayInput);
    }

    /**
     * requiredFieldsText is seeded before the show methods append to it, and user is read before
     * setupRequiredFields and showTermsAndPrivacy check it. Listeners, validator and booking
     * service are created after the try block, so they exist even if filling the screen throws.
     */
    private void init() {
        try {
            requiredFieldsText = getString(R.string.email);
            ticketType = getIntent().getIntExtra("ticketType", 1);
            InstantInfoResponse instantInfoResponse = (InstantInfoResponse) getIntent().getSerializableExtra("InstantInfoResponse");
            user = Paper.book().read("user", null);
            // Instant info is shown only when the extra is present and ticketType is 0; otherwise
            // the screen is filled from BookingSession.
            if (instantInfoResponse != null && ticketType == 0) {
                showInstantInfo(instantInfoResponse);
            } else {
                showBookingInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyboardUtils.setupKeyboardDismissal(this);
        validator = new InputValidator(this);
        bookingService = ServiceGenerator.createService(BookingService.class);
        binding.summaryContent.termsText.setOnClickListener(this::onTermsClicked);
        binding.summaryContent.bookButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * Writes the picked day into the target field as "dd. MMM yyyy" in the device locale, clears
     * that field's error and closes the keyboard. DatePicker months are zero-based like
     * Calendar.MONTH, so the value passes through unchanged; day 5 in month 0 gives text starting
     * "05. Jan" in an English locale.
     */
    private void onDateSet(EditText targetView, DatePicker view, int year, int month, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        targetView.setText(sdf.format(cal.getTime()));
        (targetView == binding.summaryContent.childBirthDayInput ? binding.summaryContent.childBirthdayLayout
                : binding.summaryContent.birthdayLayout).setError(null);
        targetView.clearFocus();
        KeyboardUtils.hideKeyboard(targetView);
    }

    /**
     * Hands saveLocalTicket to AsyncTask's shared background executor so storage work leaves the
     * main thread; navigation does not wait for the write.
     */
    private void saveTicketAsync(Ticket ticket) {
        try {
            AsyncTask.execute(() -> saveLocalTicket(ticket));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appointment summary: branch, the session date, and the time followed by the o_clock string,
     * then the form parts from BookingSession. showAcceptText runs last so requiredFieldsText
     * already holds every label setupRequiredFields added.
     */
    private void showBookingInfo() {
        try {
            showBranchInfo();
            binding.summaryContent.bookingDateText.setVisibility(View.VISIBLE);
            binding.summaryContent.bookingTimeText.setVisibility(View.VISIBLE);

            binding.summaryContent.bookingDateText.setText(BookingSession.getDate());
            binding.summaryContent.bookingTimeText.setText(String.format("%s%s", BookingSession.getTime(), getString(R.string.o_clock)));

            setupRequiredFields(BookingSession.getRequiredInputData());
            setupCustomTexts(BookingSession.getCustomTextDataOption());
            showTermsAndPrivacy(BookingSession.isTermAccepted(), BookingSession.getPrivacyNoticeText());
            showAcceptText(BookingSession.getDataAcceptText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * servicesText keeps its layout visibility when the session has no services description.
     */
    private void showBranchInfo() {
        try {
            binding.summaryContent.companyNameText.setText(BookingSession.getBranchName());

            String servicesText = BookingSession.getServicesDescription();
            if(servicesText != null) {
                binding.summaryContent.servicesText.setVisibility(View.VISIBLE);
                binding.summaryContent.servicesText.setText(servicesText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with accept text T, email label E and first-name label F collected, the view shows
     * "T (E, F)".
     */
    private void showAcceptText(String text) {
        binding.summaryContent.dataAcceptText.setText(text + " (" + requiredFieldsText + ")");
    }

    /**
     * Instant summary: the date shows the today string, with people ahead and the next number; the
     * waiting time appears only when the reply asks for it. The accept text set below is replaced
     * by showAcceptText at the end, which adds the field labels.
     */
    private void showInstantInfo(InstantInfoResponse instantInfoResponse) {
        try {
            showBranchInfo();
            binding.summaryContent.instantInfoLayout.setVisibility(View.VISIBLE);
            binding.summaryContent.bookingDateText.setText(R.string.today);
            binding.summaryContent.personBeforeText.setText(String.valueOf(instantInfoResponse.getTicketsBefore()));
            binding.summaryContent.nextNumberText.setText(instantInfoResponse.getNextAvailableNumber());
            binding.summaryContent.dataAcceptText.setText(instantInfoResponse.getDataAcceptText());

            if (instantInfoResponse.isShowWaitingTime()) {
                binding.summaryContent.estimatedTimeText.setVisibility(View.VISIBLE);
                binding.summaryContent.waitingTimeText.setVisibility(View.VISIBLE);
                binding.summaryContent.waitingTimeText.setText(UiUtils.formatDuration(this, instantInfoResponse.getEstimatedWaitingTime()));
            }

            setupRequiredFields(instantInfoResponse.getRequiredInputData());
            setupCustomTexts(instantInfoResponse.getCustomTextDataOption());
            showTermsAndPrivacy(instantInfoResponse.isTermAccepted(), instantInfoResponse.getPrivacyNoticeText());
            showAcceptText(instantInfoResponse.getDataAcceptText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each custom text field the server sends, with its counter limit; a null option or a
     * null entry leaves that field hidden. Hints for these fields are set separately in
     * setupRequiredFields.
     */
    private void setupCustomTexts(CustomTextDataOption customTextDataOption) {
        if (customTextDataOption == null) return;

        try {
            CustomInputText firstCustomText = customTextDataOption.getFirstCustomText();
            if (firstCustomText != null) {
                binding.summaryContent.firstCustomTextLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.firstCustomTextLayout.setCounterMaxLength(firstCustomText.getMaxLength());
                binding.summaryContent.firstCustomTextLayout.getEditText().setOnFocusChangeListener(this);
            }

            CustomInputText secondCustomText = customTextDataOption.getSecondCustomText();
            if (secondCustomText != null) {
                binding.summaryContent.secondCustomTextLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.secondCustomTextLayout.setCounterMaxLength(secondCustomText.getMaxLength());
                binding.summaryContent.secondCustomTextLayout.getEditText().setOnFocusChangeListener(this);
            }

            CustomInputText thirdCustomText = customTextDataOption.getThirdCustomText();
            if (thirdCustomText != null) {
                binding.summaryContent.thirdCustomTextLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.thirdCustomTextLayout.setCounterMaxLength(thirdCustomText.getMaxLength());
                binding.summaryContent.thirdCustomTextLayout.getEditText().setOnFocusChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored user hides the terms container and termAccepted hides the data container. The
     * privacy text is parsed as HTML and LinkMovementMethod makes its links tappable.
     */
    private void showTermsAndPrivacy(boolean termAccepted, String privacyNoticeText) {
        try {
            if (user != null) {
                binding.summaryContent.checkTermsContainer.setVisibility(View.GONE);
            }

            if (termAccepted) {
                binding.summaryContent.checkDataContainer.setVisibility(View.GONE);
            }

            if (privacyNoticeText != null) {
                binding.summaryContent.privacyNoticeText.setText(Html.fromHtml(privacyNoticeText));
                binding.summaryContent.privacyNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is shown when its entry in requiredInputData is non-empty, gets this activity as
     * focus listener (some also for the Done key) and adds its label to requiredFieldsText. For a
     * stored user with a value, the field is prefilled, disabled and its end icon removed. Null
     * requiredInputData leaves every field hidden and the label list at the email label.
     */
    private void setupRequiredFields(RequiredInputData requiredInputData) {
        if (requiredInputData == null) return;

        try {
            if (!TextUtils.isEmpty(requiredInputData.getFirstName())) {
                binding.summaryContent.firstNameLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.firstNameLayout.getEditText().setOnFocusChangeListener(this);
                if (user != null
                        && !TextUtils.isEmpty(user.getFirstName())) {
                    binding.summaryContent.firstNameLayout.getEditText().setText(user.getFirstName());
                    binding.summaryContent.firstNameLayout.setEnabled(false);
                    binding.summaryContent.firstNameLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }

                requiredFieldsText += ", " + getString(R.string.first_name);
            }

            if (!TextUtils.isEmpty(requiredInputData.getLastName())) {
                binding.summaryContent.lastNameLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.lastNameLayout.getEditText().setOnFocusChangeListener(this);
                binding.summaryContent.lastNameLayout.getEditText().setOnEditorActionListener(this);
                if (user != null
                        && !TextUtils.isEmpty(user.getLastName())) {
                    binding.summaryContent.lastNameLayout.getEditText().setText(user.getLastName());
                    binding.summaryContent.lastNameLayout.setEnabled(false);
                    binding.summaryContent.lastNameLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }

                requiredFieldsText += ", " + getString(R.string.last_name);
            }

            if (!TextUtils.isEmpty(requiredInputData.getPhone())) {
                binding.summaryContent.phoneLayout.setVisibility(View.VISIBLE);
                EditText editText = binding.summaryContent.phoneLayout.getEditText();
                if (editText != null) {
                    editText.setOnFocusChangeListener(this);
                    editText.setOnEditorActionListener(this);
                    if (user != null
                            && !TextUtils.isEmpty(user.getPhone())) {
                        editText.setText(user.getPhone());
                        binding.summaryContent.phoneLayout.setEnabled(false);
                        binding.summaryContent.phoneLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                    }
                }

                requiredFieldsText += ", " + getString(R.string.phone_number);
            }

            if (!TextUtils.isEmpty(requiredInputData.getBirthday())) {
                binding.summaryContent.birthdayLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.birthDayInput.setOnClickListener(this::onBirthdayClicked);
                binding.summaryContent.birthDayInput.setOnFocusChangeListener(this);
                binding.summaryContent.birthDayInput.setOnEditorActionListener(this);
                if (user != null
                        && !TextUtils.isEmpty(user.getBirthday())) {
                    // The stored birthday is converted to the display form; when that returns null
                    // the text is not set, while the field is still disabled below.
                    String birthday = UiUtils.formatDateToLongMonth(user.getBirthday());
                    if (birthday != null) {
                        binding.summaryContent.birthdayLayout.getEditText().setText(birthday);
                    }

                    binding.summaryContent.birthdayLayout.setEnabled(false);
                    binding.summaryContent.birthdayLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }

                requiredFieldsText += ", " + getString(R.string.birthday);
            }

            if (!TextUtils.isEmpty(requiredInputData.getChildFirstName())) {
                binding.summaryContent.childFirstNameLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.childFirstNameLayout.getEditText().setOnFocusChangeListener(this);
                requiredFieldsText += ", " + getString(R.string.first_name_child);
            }

            if (!TextUtils.isEmpty(requiredInputData.getChildLastName())) {
                binding.summaryContent.childLastNameLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.childLastNameLayout.getEditText().setOnFocusChangeListener(this);
                binding.summaryContent.childLastNameLayout.getEditText().setOnEditorActionListener(this);
                requiredFieldsText += ", " + getString(R.string.last_name_child);
            }

            if (!TextUtils.isEmpty(requiredInputData.getChildBirthday())) {
                binding.summaryContent.childBirthdayLayout.setVisibility(View.VISIBLE);
                binding.summaryContent.childBirthDayInput.setOnClickListener(this::onChildBirthdayClicked);
                binding.summaryContent.childBirthDayInput.setOnFocusChangeListener(this);
                requiredFieldsText += ", " + getString(R.string.birthday_child);
            }

            // Email visibility is not changed here; its listeners are always attached, and a
            // stored email also hides the terms checkbox container.
            binding.summaryContent.emailLayout.getEditText().setOnFocusChangeListener(this);
            binding.summaryContent.emailLayout.getEditText().setOnEditorActionListener(this);
            if (user != null
                    && !TextUtils.isEmpty(user.getEmail())) {
                binding.summaryContent.emailLayout.getEditText().setText(user.getEmail());
                binding.summaryContent.emailLayout.setEnabled(false);
                binding.summaryContent.emailLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                binding.summaryContent.checkTermsContainer.setVisibility(View.GONE);
            }

            // Custom text entries only set the hint and extend the label list; visibility comes
            // from setupCustomTexts.
            if (!TextUtils.isEmpty(requiredInputData.getFirstCustomText())) {
                binding.summaryContent.firstCustomTextLayout.setHint(requiredInputData.getFirstCustomText());
                requiredFieldsText += ", " + requiredInputData.getFirstCustomText();
            }

            if (!TextUtils.isEmpty(requiredInputData.getSecondCustomText())) {
                binding.summaryContent.secondCustomTextLayout.setHint(requiredInputData.getSecondCustomText());
                requiredFieldsText += ", " + requiredInputData.getSecondCustomText();
            }

            if (!TextUtils.isEmpty(requiredInputData.getThirdCustomText())) {
                binding.summaryContent.thirdCustomTextLayout.setHint(requiredInputData.getThirdCustomText());
                requiredFieldsText += ", " + requiredInputData.getThirdCustomText();
            }

            // A non-empty text shows that box's container, which makes validateFields require the
            // box and buildBookingBody send it when ticked.
            if (!TextUtils.isEmpty(requiredInputData.getCovidTextForCheckBox1())) {
                binding.summaryContent.covidContainer1.setVisibility(View.VISIBLE);
                binding.summaryContent.covidText1.setText(requiredInputData.getCovidTextForCheckBox1());
            }

            if (!TextUtils.isEmpty(requiredInputData.getCovidTextForCheckBox2())) {
                binding.summaryContent.covidContainer2.setVisibility(View.VISIBLE);
                binding.summaryContent.covidText2.setText(requiredInputData.getCovidTextForCheckBox2());
            }

            if (!TextUtils.isEmpty(requiredInputData.getCovidTextForCheckBox3())) {
                binding.summaryContent.covidContainer3.setVisibility(View.VISIBLE);
                binding.summaryContent.covidText3.setText(requiredInputData.getCovidTextForCheckBox3());
            }

            if (!TextUtils.isEmpty(requiredInputData.getCovidTextForCheckBox4())) {
                binding.summaryContent.covidContainer4.setVisibility(View.VISIBLE);
                binding.summaryContent.covidText4.setText(requiredInputData.getCovidTextForCheckBox4());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens on today and cannot go past the current moment, so future birthdays cannot
     * be picked.
     */
    private void showDatePicker(EditText targetView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> onDateSet(targetView, view, year, monthOfYear, dayOfMonth),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * GONE hides the progress view and also frees its layout space.
     */
    private void showProgress(boolean show) {
        if(show) {
            binding.pbSummary.setVisibility(View.VISIBLE);
        } else {
            binding.pbSummary.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler receiving a CheckBox. Ticking paints the box blue, replacing the red tint
     * validateFields set; unticking leaves the tint unchanged.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue)));
        }
    }

    /**
     * Opens a fixed legal page through IntentHelper; reached from onTermsClicked.
     */
    protected void termsTextClicked() {
        IntentHelper.openUrl(this, "https://appointments.example/legal/agb");
    }
}
