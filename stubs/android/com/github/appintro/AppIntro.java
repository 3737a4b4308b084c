/*
 * Slides change only through the NEXT button, each one replacing the previous one in a single
 * container. The AppIntro library instead pages them in a swipeable pager with indicator dots, and
 * this has neither.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppIntro (com.github.appintro, version 6), which no registry serves: an activity
 * that shows the slides given to addSlide one at a time, with Skip, Next and Done buttons.
 */
public abstract class AppIntro extends AppCompatActivity {

    /** A fixed id, so that a recreated activity finds the slide's container again. */
    private static final int CONTAINER_ID = android.R.id.tabcontent;

    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private Button next, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            current = savedInstanceState.getInt("slide");
        }
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x66000000);
        bar.addView(button("SKIP", v -> onSkipPressed(slides.get(current))));
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));
        next = button("NEXT", v -> show(current + 1));
        done = button("DONE", v -> onDonePressed(slides.get(current)));
        bar.addView(next);
        bar.addView(done);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (current < slides.size()) {
            show(current);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("slide", current);
    }

    private void show(int index) {
        Fragment old = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        current = index;
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, slides.get(index)).commit();
        boolean last = index == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
        onSlideChanged(old, slides.get(index));
    }

    protected void addSlide(Fragment fragment) {
        slides.add(fragment);
    }

    protected void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
