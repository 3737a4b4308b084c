/*
 * Checks the validator's rules on one text input layout. Each method returns true when it rejects
 * the value and sets the layout's error to the matching string. It returns false when the value
 * passes and leaves no error, and fields that are gone are skipped.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final InputValidator validator = new InputValidator(app);
    private GaldedexTextInputLayout input;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        input = new GaldedexTextInputLayout(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    private void assertInvalid(boolean result, int error) {
        assertTrue(result);
        // String.valueOf turns a missing error into the text null, so the comparison fails instead
        // of throwing.
        assertEquals(app.getString(error), String.valueOf(input.getError()));
    }

    private void assertValid(boolean result) {
        assertFalse(result);
        // The same layout is reused after invalid calls, so a passing check must also clear the
        // earlier error.
        assertNull(input.getError());
    }

    @Test
    public void passwordsNeedEightToTwentyCharactersDifferFromTheOldOneAndMatchTheirConfirmation() {
        // The password short has 5 characters, under the minimum of 8, while long-enough has 11.
        // The password twenty-one-characters has 21, one over the maximum of 20.
        assertInvalid(validator.validatePassword(input, "short"), R.string.password_length_error);
        assertValid(validator.validatePassword(input, "long-enough"));
        assertInvalid(validator.validateCurrentPassword(input, "twenty-one-characters"), R.string.current_pass_length_error);
        assertValid(validator.validateCurrentPassword(input, "old-pass1"));
        // A new password equal to the old one is rejected for that reason, while new differs from
        // it but has only 3 characters.
        assertInvalid(validator.validateNewPassword(input, "old-pass1", "old-pass1"), R.string.new_differ_old_pass_error);
        assertInvalid(validator.validateNewPassword(input, "old-pass1", "new"), R.string.new_pass_length_error);
        assertValid(validator.validateNewPassword(input, "old-pass1", "new-pass1"));
        assertInvalid(validator.validatePasswordConfirm(input, "new-pass1", "new-pass2"), R.string.confirm_password_error);
        assertValid(validator.validatePasswordConfirm(input, "new-pass1", "new-pass1"));
    }

    @Test
    public void contactFieldsAreCheckedOnlyWhileVisible() {
        assertInvalid(validator.validateEmail(input, "anna@example"), R.string.invalid_email_msg);
        assertValid(validator.validateEmail(input, "anna@example.com"));
        assertInvalid(validator.validatePhone(input, "0151 1234"), R.string.invalid_phone_number);
        assertValid(validator.validatePhone(input, "+4915112345678"));
        assertInvalid(validator.validateRequired(input, ""), R.string.misc_complete_field);
        assertValid(validator.validateRequired(input, "Anna"));
        // Once the layout is gone, an empty required value and an email without a domain both
        // pass.
        input.setVisibility(View.GONE);
        assertValid(validator.validateRequired(input, ""));
        assertValid(validator.validateEmail(input, "anna"));
    }

    @Test
    public void birthdayMustBeALongDateAndCustomTextFitItsCounter() {
        assertInvalid(validator.validateBirthday(input, ""), R.string.misc_complete_field);
        assertInvalid(validator.validateBirthday(input, "14.03.1990"), R.string.invalid_birthday);
        assertValid(validator.validateBirthday(input, "14. Mar 1990"));
        // With a counter of 5, an empty value is still an incomplete field and 8 characters are
        // rejected. Exactly 5 characters pass, so the limit is inclusive.
        input.setCounterMaxLength(5);
        assertInvalid(validator.validateMaxLength(input, ""), R.string.misc_complete_field);
        assertTrue(validator.validateMaxLength(input, "too long"));
        assertValid(validator.validateMaxLength(input, "short"));
    }
}
