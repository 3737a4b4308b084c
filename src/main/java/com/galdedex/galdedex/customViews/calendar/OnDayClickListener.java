package com.galdedex.galdedex.customViews.calendar;

/**
 * Told when the user taps a day that lies between the minimum and maximum dates.
 */
public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
