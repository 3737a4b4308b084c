/*
 * Runs a seven-page introduction built on AppIntro. onCreate first lets the content draw under a
 * transparent status bar, then adds one LayoutPageFragment per intro layout. Pressing done or skip
 * runs the library handler and then closes the activity.
 */
package com.galdedex.galdedex.screen.welcome;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.galdedex.galdedex.R;

/**
 * Shows the intro slides and closes when the user finishes or skips them.
 */
public class WelcomeActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            showStatusBar(true);

            Window window = getWindow();
            // LAYOUT_FULLSCREEN lets the slides extend behind the status bar, and LAYOUT_STABLE
            // keeps the insets the same whether or not the bars are shown.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));

            // ADD SLIDES
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_1));
            // Slides are shown in the order they are added, so page 1 comes first and page 7 last.
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_2));
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_3));
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_4));
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_5));
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_6));
            addSlide(LayoutPageFragment.newInstance(R.layout.intro_page_7));
        } catch (Exception e) {
            // An exception is only printed, and any slides added before the failure stay in place.
            e.printStackTrace();
        }

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // finish runs after the superclass handler so the intro closes and control returns to the
        // screen that started it.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }


    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // Only delegates to AppIntro and adds no behaviour of its own.
        super.onSlideChanged(oldFragment, newFragment);
    }

}
