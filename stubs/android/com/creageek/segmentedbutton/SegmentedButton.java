package com.creageek.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Stand-in for SegmentedButton (com.creageek segmented), which no registry serves: a RadioGroup
 * whose buttons are the segments.
 */
public class SegmentedButton extends RadioGroup {

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks the segment at index, telling the checked-change listener. */
    public void setInitialCheckedIndex(int index) {
        check(getChildAt(index).getId());
    }
}
