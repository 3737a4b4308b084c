/*
 * Checks form fields and shows the outcome on their TextInputLayout. Each public validate method
 * either sets a localized error and returns true, or clears the error and returns false, so true
 * means the field failed. Callers can run several checks and combine the results. The birthday,
 * email, phone and required checks pass any field that is not visible, while the password and
 * max-length checks run whatever the visibility. The private helpers hold the shared rules for
 * password length, email shape and phone digits.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.galdedex.galdedex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    private final Context context;

    public InputValidator(Context context) {
        this.context = context;
    }

    private boolean isPasswordLengthInvalid(CharSequence password) {
        // A password is valid only at 8 to 20 characters inclusive; 7 or 21 characters, an empty
        // value or null all count as invalid.
        return !(!TextUtils.isEmpty(password) && password.length() >= 8 && password.length() <= 20);
    }

    private boolean isEmailValid(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isPhoneMatching(CharSequence number) {
        boolean result;

        try {
            // An optional leading plus, then 6 to 14 digits: "+123456" matches, while "12345"
            // (five digits) and "123-456" do not. A null number throws inside matcher, and the
            // catch turns that into false.
            Pattern pt = Pattern.compile("^\\+?[0-9]{6,14}$");
            Matcher mt = pt.matcher(number);
            result = mt.matches();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    public boolean validateBirthday(TextInputLayout input, CharSequence birthday) {
        // A visible empty field gets the complete-field message. A non-empty one must then parse
        // in the "dd. MMM yyyy" form that the date picker writes, or formatLongDateToDot returns
        // null and the invalid-birthday message shows.
        if (UiUtils.isVisible(input) && TextUtils.isEmpty(birthday)) {
            input.setError(context.getString(R.string.misc_complete_field));
            return true;
        }

        if (UiUtils.isVisible(input) && UiUtils.formatLongDateToDot(birthday.toString()) == null) {
            input.setError(context.getString(R.string.invalid_birthday));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validatePasswordConfirm(TextInputLayout input, CharSequence password, CharSequence confirm) {
        // Fails when the password is empty or the two texts differ after toString, so content is
        // compared whatever CharSequence types the fields return.
        if (TextUtils.isEmpty(password) || !password.toString().equals(confirm.toString())) {
            input.setError(context.getString(R.string.confirm_password_error));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validateCurrentPassword(TextInputLayout input, CharSequence password) {
        if (isPasswordLengthInvalid(password)) {
            input.setError(context.getString(R.string.current_pass_length_error));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validateEmail(TextInputLayout input, CharSequence email) {
        if(UiUtils.isVisible(input) && !this.isEmailValid(email)) {
            input.setError(context.getString(R.string.invalid_email_msg));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validateMaxLength(TextInputLayout input, CharSequence text) {
        if(TextUtils.isEmpty(text)) {
            input.setError(context.getString(R.string.misc_complete_field));
            return true;
        }

        // Empty text has already failed above; here the length is compared with the layout's
        // counter maximum, and the message is built in English instead of coming from resources.
        if(!TextUtils.isEmpty(text) && text.length() > input.getCounterMaxLength()) {
            input.setError("The length of the text cannot be greater than " + input.getCounterMaxLength());
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validatePassword(TextInputLayout input, CharSequence password) {
        if (isPasswordLengthInvalid(password)) {
            input.setError(context.getString(R.string.password_length_error));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validatePhone(TextInputLayout input, CharSequence phone) {
        try {
            if(UiUtils.isVisible(input) && !this.isPhoneMatching(phone)) {
                input.setError(context.getString(R.string.invalid_phone_number));
                return true;
            }

            input.setError(null);
            return false;
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean validateRequired(TextInputLayout input, CharSequence text) {
        if(UiUtils.isVisible(input) && TextUtils.isEmpty(text)) {
            input.setError(context.getString(R.string.misc_complete_field));
            return true;
        }

        input.setError(null);
        return false;
    }

    public boolean validateNewPassword(TextInputLayout input, CharSequence currentPassword, CharSequence newPassword) {
        // The new password must differ from a non-empty current one before its length is checked,
        // so an unchanged password shows the differ message even when its length is also out of
        // range.
        if (TextUtils.isEmpty(currentPassword) || newPassword.equals(currentPassword)) {
            input.setError(context.getString(R.string.new_differ_old_pass_error));
            return true;
        }

        if (isPasswordLengthInvalid(newPassword)) {
            input.setError(context.getString(R.string.new_pass_length_error));
            return true;
        }

        input.setError(null);
        return false;
    }
}
