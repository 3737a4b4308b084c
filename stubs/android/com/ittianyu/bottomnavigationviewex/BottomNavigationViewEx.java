package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenuView;

/**
 * Stand-in for BottomNavigationViewEx (com.ittianyu), which no registry serves: Material's
 * BottomNavigationView with the index-based switches the app calls.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view of the item at index (a badge target). */
    public View getBottomNavigationItemView(int index) {
        return ((NavigationBarMenuView) getMenuView()).findItemView(getMenu().getItem(index).getItemId());
    }

    /** Text visibility: every item shows its label, or none does. */
    public void setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
    }

    /** Shifting mode: only the selected item shows its label. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
    }

    /** Animation: off, the selected label keeps the size of the others instead of growing. */
    public void enableAnimation(boolean enable) {
        if (!enable) {
            setItemTextAppearanceInactive(R.style.TextAppearance_MaterialComponents_Caption);
            setItemTextAppearanceActive(R.style.TextAppearance_MaterialComponents_Caption);
        }
    }

    /** Item shifting: the selected item's icon and label move sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Selects the item at index as a tap would, telling the selection listener. */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /** The index of the selected item, -1 when none is. */
    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }
}
