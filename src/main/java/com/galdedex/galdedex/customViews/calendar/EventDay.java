package com.galdedex.galdedex.customViews.calendar;

import java.util.Calendar;

/**
 * A day the user tapped in GaldedexCalendarView, at midnight.
 */
public class EventDay {

    private final Calendar calendar;

    public EventDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
