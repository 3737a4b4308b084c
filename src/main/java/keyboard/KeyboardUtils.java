package keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Hides the keyboard of the activity's window, also when no view has the focus any more.
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Hides the keyboard when the user touches any view of the screen that is not a text field.
     */
    public static void setupKeyboardDismissal(Activity activity) {
        setupKeyboardDismissal(activity, activity.findViewById(android.R.id.content));
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void setupKeyboardDismissal(Activity activity, View view) {
        if (!(view instanceof EditText)) {
            // Returns false, so the touch still reaches the view.
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupKeyboardDismissal(activity, group.getChildAt(i));
            }
        }
    }
}
