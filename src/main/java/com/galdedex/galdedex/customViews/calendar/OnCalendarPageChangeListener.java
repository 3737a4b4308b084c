package com.galdedex.galdedex.customViews.calendar;

/**
 * Told when the user pages GaldedexCalendarView to another month.
 */
public interface OnCalendarPageChangeListener {
    void onChange();
}
