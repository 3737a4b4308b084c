/*
 * Static helpers shared by screens: dialogs, status-bar styling, keyboard hiding, and text, date
 * and duration formatting. Dates move through fixed patterns. The date picker writes "dd. MMM
 * yyyy" in the device locale, formatLongDateToDot turns that back into "dd.MM.yyyy", and
 * formatDateToIso and formatDateToLongMonth convert from that dotted form. Most helpers print and
 * swallow exceptions, and the date converters return null when parsing fails. Login state is read
 * from the "jwtToken" entry in Paper storage, the key that SessionHelper.logout deletes.
 */
package app.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dialogs.ConfirmDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.galdedex.galdedex.R;

import io.paperdb.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import keyboard.KeyboardUtils;
import listeners.ConfirmCallback;

public class UiUtils {

    /**
     * The pattern is anchored at both ends, so find acts as a full match: letters only, any case.
     * An empty string also matches; isValidCode rejects it by length.
     */
    private static final Pattern lettersPattern = Pattern.compile("^[a-zA-Z]*$");
    /**
     * Filled on the first call to getLanguage and never refreshed, so a later locale change is
     * not picked up.
     */
    private static String language;

    public static void showConfirmDialog(Fragment fragment, String message, String buttonTitle) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(message, buttonTitle);
        // Request code 0 with setTargetFragment lets the dialog reach the calling fragment as its
        // target; the activity variant below sets no target.
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    public static void showConfirmDialogForActivity(FragmentActivity activity, String message, String buttonTitle) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(message, buttonTitle);
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    public static void showDatePicker(Context context, EditText view) {
        // Opens on today's date, and with the max date set to now no future day can be picked;
        // onDateSet writes the chosen date into view.
        DatePickerDialog picker = new DatePickerDialog(context, (datePicker, year, month, day) -> onDateSet(view, datePicker, year, month, day), Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    public static void showMessageDialog(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setPositiveButton(context.getString(R.string.dialog_ok), (d, i) -> dismissDialog(d, i));

            Dialog dialog = builder.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(Vibrator vibrator) {
        try {

            // Both branches vibrate for 200 ms. VibrationEffect exists only from API 26 (O), so
            // older devices use the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else {
                vibrator.vibrate(200);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The light-status-bar flag, which gives dark icons, exists only from API 23 (M).
            // Below that the icons stay light, so the bar is painted black instead of transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            else {
                window.setStatusBarColor(Color.BLACK);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardOnTouchOutside(View view, MotionEvent event, Activity activity) {
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)) {
            // Web-view input fields are skipped by class name, so only native EditText fields are
            // handled.
            if (view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {

                int[] scrcoords = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the parent's coordinates, where left, top,
                // right and bottom are measured. Example: view on screen at x 100, left 20, touch
                // at raw x 50 gives x = 50 + 20 - 100 = -30. That is left of 20, so the touch is
                // outside and the keyboard closes.
                float x = event.getRawX() + view.getLeft() - scrcoords[0];
                float y = event.getRawY() + view.getTop() - scrcoords[1];

                if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                    KeyboardUtils.hideKeyboard(activity);
                    view.clearFocus();
                }
            }
        }
    }

    public static String formatDuration(Context context, int duration) {
        // Duration is integer format, all durations are stored in minutes
        String result;
        // Example: 125 gives 2 hours and 5 minutes, joined with the localized unit strings. 45
        // uses the plural unit, while 1 and also 0 take the singular one.
        if (duration >= 60) {
            int hours = duration / 60;
            int minutes = duration % 60;
            result = hours + context.getString(R.string.hours) + minutes + context.getString(R.string.minutes);
        }
        else {
            if(duration > 1) result = duration + context.getString(R.string.minutes);
            else result = duration + context.getString(R.string.minute);
        }
        return result;
    }

    public static String formatDateToLongMonth(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Turns the dotted form into day, abbreviated month name and year in the device locale;
        // text that fails to parse leaves the result null.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        String formattedDate = null;

        try {
            formattedDate = outputFormat.format(inputFormat.parse(date));
        }
        catch (ParseException parseException) {
        }

        return formattedDate;
    }

    public static Bitmap getDrawableBitmap(Context context, int id) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, id);
        // Draws the resource at its intrinsic pixel size onto a new ARGB bitmap, so a vector
        // drawable comes out as a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }

    public static String formatTimestamp(long timeStamp) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getDefault());
        // The input is in seconds and is scaled to milliseconds; because timeStamp is a long, the
        // multiplication is done in long arithmetic.
        return outputFormat.format(new Date(timeStamp * 1000));
    }

    public static String getLanguage() {
        if (language != null) {
            return language;
        }
        else {
            language = Locale.getDefault().getLanguage();
            return language;
        }
    }

    /**
     * Reverse of formatDateToLongMonth. It returns null when parsing fails, and validateBirthday
     * relies on that null. The result goes to the server, so it has Latin digits in any locale.
     */
    public static String formatLongDateToDot(String date) {
        // Parses with the device locale because onDateSet wrote the month name in that locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        String formattedDate = null;

        try {
            formattedDate = outputFormat.format(inputFormat.parse(date));
        }
        catch (ParseException parseException) {
        }

        return formattedDate;
    }

    public static String htmlToText(String s) {
        try {
            // The overload that takes flags exists only from API 24 (N); older versions use the
            // single-argument form. On any exception the raw string is returned unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT).toString();
            }
            else {
                return Html.fromHtml(s).toString();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    public static Spanned htmlToSpanned(String html) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            }
            else {
                return Html.fromHtml(html);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            // On failure the raw markup is shown as plain spanned text instead of rendered HTML.
            return new SpannedString(html);
        }
    }

    public static String formatDateToIso(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Produces the year-first form from the dotted one; returns null when parsing fails.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = null;

        try {
            formattedDate = outputFormat.format(inputFormat.parse(date));
        }
        catch (ParseException parseException) {
        }

        return formattedDate;
    }

    public static boolean hasText(String htmlToCheck) {
        boolean isNullOrEmptyHtml = TextUtils.isEmpty(htmlToCheck);

        // The literal text "null" counts as having no text, as do null and the empty string.
        return !isNullOrEmptyHtml && !htmlToCheck.equals("null");
    }

    public static boolean isLoggedIn() {
        boolean loggedIn = false;

        try {
            // Only the presence of a stored token is checked, not whether the server still accepts
            // it; a failed read counts as logged out.
            String currentToken = Paper.book().read("jwtToken", null);
            loggedIn = currentToken != null;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return loggedIn;
    }

    public static boolean isValidCode(String code) {
        // Exactly six letters: "ABCdef" passes, "ABC12f" fails the pattern, and a five-letter code
        // fails the length check.
        return !TextUtils.isEmpty(code) && code.length() == 6 && lettersPattern.matcher(code).find();
    }

    public static boolean isVisible(View view) {
        // INVISIBLE and GONE both count as hidden, and the validators skip hidden fields.
        return view.getVisibility() == View.VISIBLE;
    }

    private static void onConfirmClicked(ConfirmCallback callback, DialogInterface dialog, int id) {
        // Dismisses before calling back; with a null callback the button only closes the dialog.
        dialog.dismiss();
        if (callback != null) callback.onConfirm();
    }

    private static void onConfirmClickedTitled(ConfirmCallback callback, DialogInterface dialog, int id) {
        dialog.dismiss();
        if (callback != null) callback.onConfirm();
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so month is set as given. Only the
     * date fields change; the time of day stays current, and the output format ignores it.
     */
    private static void onDateSet(EditText birthdayText, DatePicker datePicker, int year, int month, int day) {
        SimpleDateFormat format = new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        birthdayText.setText(format.format(c.getTime()));
        birthdayText.clearFocus();
        KeyboardUtils.hideKeyboard(birthdayText);
    }

    private static void dismissDialog(DialogInterface d, int id) {
        d.dismiss();
    }

    public static void setLightStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LAYOUT_FULLSCREEN lets content draw behind the status bar, which is made
                // transparent on every version; the light-bar flag for dark icons is added only
                // from API 23.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            window.setStatusBarColor(Color.TRANSPARENT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openLicenses(Activity activity) {
        Intent i = new Intent(activity, OssLicensesMenuActivity.class);
        // The licenses screen gets its title through the "title" extra.
        i.putExtra("title", activity.getString(R.string.open_soucrce_liscence));
        activity.startActivity(i);
    }

    public static void showDialogWithCallback(Context context, String message, ConfirmCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setPositiveButton(context.getString(R.string.dialog_ok), (d, i) -> onConfirmClicked(callback, d, i));
            Dialog dialog = builder.create();
            // Outside taps cannot dismiss the dialog, so the callback runs through the OK button.
            // The back key is not blocked, though, and cancelling that way skips the callback.
            dialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTitledDialog(Context context, String title, String message, ConfirmCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // A null title leaves the dialog with no title area.
            if (title != null) {
                builder.setTitle(title);
            }

            builder.setMessage(message).setPositiveButton(context.getString(R.string.dialog_ok), (d, i) -> onConfirmClickedTitled(callback, d, i));
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
