/*
 * Drives the welcome intro on a Robolectric device. It walks through the seven intro texts with
 * the NEXT button and checks that DONE stays hidden until the last one. It also checks that DONE
 * and SKIP each finish the activity. Buttons are found by their label in the window's view tree,
 * and slides by whether their text is visible.
 */
package com.galdedex.galdedex.screen.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private View button(String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals the label exactly.
     * It returns null when none matches, so a missing button makes the caller fail with a
     * NullPointerException.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private boolean shows(int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Only the first view holding the text is checked for visibility, so a hidden copy found
        // first would make this false.
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void sevenSlidesThenDoneCloses() {
        int[] slides = {R.string.intro_1, R.string.intro_2, R.string.intro_3, R.string.intro_4,
                R.string.intro_5, R.string.intro_6, R.string.intro_7};
        for (int i = 0; i < slides.length; i++) {
            assertTrue("slide " + (i + 1), shows(slides[i]));
            // The last slide is not advanced, so the loop ends on slide seven, where DONE is then
            // clicked.
            if (i < slides.length - 1) {
                assertEquals(View.GONE, button("DONE").getVisibility());
                button("NEXT").performClick();
                // Runs the queued main-looper work, such as the fragment transaction that swaps
                // the slide, before the next slide is checked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        button("DONE").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipCloses() {
        button("SKIP").performClick();
        assertTrue(activity.isFinishing());
    }
}
