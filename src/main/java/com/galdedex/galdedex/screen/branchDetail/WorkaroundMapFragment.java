/*
 * Lays a transparent, full-size layer over the map fragment's view so that each press and release
 * on the map reaches a registered listener. The layer's dispatchTouchEvent reports the event and
 * then hands it to the normal FrameLayout dispatch, so the map underneath still gets the gesture.
 * A listener can be set at any time, and while it is null, touches pass through without being
 * reported.
 */
package com.galdedex.galdedex.screen.branchDetail;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {
    private MapTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        FrameLayout touchView = new TouchInterceptLayout(getActivity());
        touchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) view).addView(touchView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return view;
    }

    public void setTouchListener(MapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // This uses getAction rather than the masked action, so only the first finger down and
            // the last finger up match. Moves, cancels and extra pointers pass through without a
            // callback.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (touchListener != null) {
                        touchListener.onMapTouched();
                    }
                    break;
            }
            // With no children and no click handler, FrameLayout dispatch returns false, so the
            // touch goes on to the map below instead of being consumed.
            return super.dispatchTouchEvent(ev);
        }
    }

    public interface MapTouchListener {
        void onMapTouched();
    }
}
