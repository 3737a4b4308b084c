/*
 * Shows one fixed layout as a page. newInstance stores the layout resource id in the fragment's
 * arguments under the key "layout", onCreate reads it back into layoutRes, and onCreateView
 * inflates it without attaching it to the container.
 */
package com.galdedex.galdedex.screen.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LayoutPageFragment extends Fragment {
    private int layoutRes;

    /**
     * Kept public and empty so Android can recreate the fragment itself, relying on the arguments
     * bundle for its state.
     */
    public LayoutPageFragment() {
    }

    static LayoutPageFragment newInstance(int layoutRes) {
        LayoutPageFragment slide = new LayoutPageFragment();

        Bundle args = new Bundle();
        args.putInt("layout", layoutRes);
        slide.setArguments(args);

        return slide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or the "layout" key, layoutRes stays 0 and inflation in onCreateView
        // has no valid resource.
        if (getArguments() != null && getArguments().containsKey("layout")) {
            layoutRes = getArguments().getInt("layout");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(layoutRes, container, false);
    }
}
