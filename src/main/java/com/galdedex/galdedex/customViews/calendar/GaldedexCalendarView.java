/*
 * Builds its header, weekday row and six week rows once in the constructor; render then refills
 * every day cell from page, selectedDay, highlightedDays and the minimum and maximum dates. Each
 * setter that changes what is shown ends by calling render, and render ends by updating the
 * arrows. The arrows and horizontal flings both go through showPreviousMonth and showNextMonth,
 * which check enabled and the range, move page, redraw and then tell the matching page listener.
 * cellDays maps each tapped cell back to its date.
 */
package com.galdedex.galdedex.customViews.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdedex.galdedex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a title with previous and next arrows, the weekday names and a grid of the
 * month's days. The arrows or a horizontal swipe page months within the minimum and maximum dates;
 * days outside them are greyed and cannot be tapped. Highlighted days are drawn bold in blue and
 * the selected day in a blue circle. While disabled, nothing can be tapped or paged.
 */
public class GaldedexCalendarView extends LinearLayout {

    /**
     * A month needs at most 6 leading blanks plus 31 days, 37 cells, so six rows of seven always
     * fit.
     */
    private static final int WEEKS = 6;

    private final TextView previousButton;
    private final TextView nextButton;
    private final TextView monthTitle;
    /**
     * Index is week * 7 + column, with column 0 the locale's first day of the week.
     */
    private final TextView[] dayCells = new TextView[WEEKS * 7];
    /**
     * The day shown in each cell at midnight, null for the cells outside the month.
     */
    private final Calendar[] cellDays = new Calendar[WEEKS * 7];
    /**
     * Holds dayKey values, so the time of day of a highlighted date never matters.
     */
    private final Set<Integer> highlightedDays = new HashSet<>();
    private final GestureDetector swipeDetector;

    /**
     * The first day of the shown month, at midnight.
     */
    private Calendar page;
    /**
     * Held at midnight, but it may lie outside the shown month; render compares it by dayKey.
     */
    private Calendar selectedDay;
    private Calendar minimumDate;
    private Calendar maximumDate;
    private boolean enabled = true;
    /**
     * Off until setSwipeEnabled(true) is called.
     */
    private boolean swipeEnabled;
    private OnDayClickListener dayClickListener;
    /**
     * Told after paging forward by arrow or fling, never by setDate.
     */
    private OnCalendarPageChangeListener forwardListener;
    private OnCalendarPageChangeListener previousListener;

    public GaldedexCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = addCell(header, "\u2039", 48);
        monthTitle = addCell(header, "", 48);
        nextButton = addCell(header, "\u203A", 48);
        ((LayoutParams) previousButton.getLayoutParams()).weight = 0;
        ((LayoutParams) nextButton.getLayoutParams()).weight = 0;
        // With weight 0 and a fixed width, the arrows keep 48dp each and the title's weight of 1
        // takes the rest of the row.
        previousButton.getLayoutParams().width = dp(48);
        nextButton.getLayoutParams().width = dp(48);
        previousButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        previousButton.setOnClickListener(v -> showPreviousMonth());
        nextButton.setOnClickListener(v -> showNextMonth());
        // Children end up as header 0, weekdays 1 and week rows 2 to 7; enableCalendar reaches the
        // rows by these indices.
        addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EE", Locale.getDefault());
        Calendar weekday = Calendar.getInstance();
        // The names start at the locale's first day of the week, the same origin render uses to
        // count leading blanks.
        weekday.set(Calendar.DAY_OF_WEEK, weekday.getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            addCell(weekdays, weekdayFormat.format(weekday.getTime()), 24)
                    .setTextColor(ContextCompat.getColor(context, R.color.gray));
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(weekdays);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                // A fresh final index per cell lets each click lambda capture its own position.
                final int index = week * 7 + i;
                dayCells[index] = addCell(row, "", 40);
                dayCells[index].setOnClickListener(v -> onDayClicked(index));
            }
            addView(row);
        }

        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                return onSwipe(start, end, velocityX, velocityY);
            }
        });

        // The calendar opens on the current month.
        page = monthStart(Calendar.getInstance());
        render();
    }

    private int dp(int value) {
        // For example, 48dp at density 2.0 gives 96 pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView addCell(LinearLayout row, String text, int heightDp) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, dp(heightDp), 1));
        return cell;
    }

    private static Calendar dayStart(Calendar date) {
        // Works on a clone, so the caller's Calendar keeps its time.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar monthStart(Calendar date) {
        Calendar month = dayStart(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        return month;
    }

    private static int dayKey(Calendar date) {
        // MONTH is zero-based, so 5 March 2024 gives 2024 * 10000 + 2 * 100 + 5 = 20240205; month
        // and day stay below 100, so keys never collide.
        return date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A day counts from its midnight, so a minimum of yesterday at noon leaves today as the first
     * day that can be tapped.
     */
    private boolean isInRange(Calendar day) {
        return (minimumDate == null || !day.before(minimumDate))
                && (maximumDate == null || !day.after(maximumDate));
    }

    private boolean canShowPrevious() {
        // For page 1 March, this is the last day of February at midnight; back paging is allowed
        // only if that day is not before the minimum.
        Calendar lastDayBefore = (Calendar) page.clone();
        lastDayBefore.add(Calendar.DAY_OF_MONTH, -1);
        return minimumDate == null || !lastDayBefore.before(minimumDate);
    }

    private boolean canShowNext() {
        // For page 1 March, this is 1 April at midnight; forward paging is allowed only if that
        // day is not after the maximum.
        Calendar firstDayAfter = (Calendar) page.clone();
        firstDayAfter.add(Calendar.MONTH, 1);
        return maximumDate == null || !firstDayAfter.after(maximumDate);
    }

    private void showPreviousMonth() {
        if (enabled && canShowPrevious()) {
            // page is changed in place and drawn before the listener runs, so a listener calling
            // getCurrentPageDate already sees the new month.
            page.add(Calendar.MONTH, -1);
            render();
            if (previousListener != null) {
                previousListener.onChange();
            }
        }
    }

    private void showNextMonth() {
        if (enabled && canShowNext()) {
            page.add(Calendar.MONTH, 1);
            render();
            if (forwardListener != null) {
                forwardListener.onChange();
            }
        }
    }

    private boolean onSwipe(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // start may be null, so it is checked first; only flings faster sideways than vertically,
        // covering at least 48dp, page.
        if (!swipeEnabled || start == null || Math.abs(velocityX) <= Math.abs(velocityY)
                || Math.abs(end.getX() - start.getX()) < dp(48)) {
            return false;
        }
        // A negative velocity means the finger moved left, which shows the next month.
        if (velocityX < 0) {
            showNextMonth();
        } else {
            showPreviousMonth();
        }
        // The fling counts as handled even when paging was refused for being disabled or at a
        // limit.
        return true;
    }

    private void onDayClicked(int index) {
        Calendar day = cellDays[index];
        // Blank cells hold null, and out-of-range days are ignored as well.
        if (!enabled || day == null || !isInRange(day)) {
            return;
        }
        selectedDay = day;
        render();
        if (dayClickListener != null) {
            // The listener gets a copy, so changing it cannot move the selection.
            dayClickListener.onDayClick(new EventDay((Calendar) day.clone()));
        }
    }

    private void render() {
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(page.getTime()));
        int blue = ContextCompat.getColor(getContext(), R.color.blue);
        // Counts the blank cells before day 1: a month starting on Sunday (1) with Monday (2)
        // first gives (1 - 2 + 7) % 7 = 6.
        int leading = (page.get(Calendar.DAY_OF_WEEK) - page.getFirstDayOfWeek() + 7) % 7;
        int daysInMonth = page.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int index = 0; index < dayCells.length; index++) {
            TextView cell = dayCells[index];
            // With 6 leading blanks, index 6 maps to day 1 and index 5 to day 0, a blank.
            int dayOfMonth = index - leading + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cellDays[index] = null;
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            Calendar day = (Calendar) page.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cellDays[index] = day;
            cell.setText(String.valueOf(dayOfMonth));
            boolean selected = selectedDay != null && dayKey(selectedDay) == dayKey(day);
            boolean highlighted = highlightedDays.contains(dayKey(day));
            cell.setTypeface(highlighted || selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The selected circle is drawn even for a day outside the range, ahead of the grey.
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(blue);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(!isInRange(day) ? ContextCompat.getColor(getContext(), R.color.lightGray)
                        : highlighted ? blue : ContextCompat.getColor(getContext(), R.color.black));
            }
        }
        // Keeps the arrows in step with the new page and limits.
        checkAndEnableNavButtons();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A swipe that starts on a day takes the gesture from it, so the day is not tapped too.
        return swipeDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipeDetector.onTouchEvent(event);
        // Returning true claims the down event, so the detector also receives the moves and the up
        // that make a fling.
        return true;
    }

    /**
     * Enables or disables tapping days and paging months, e.g. while a month's open days load.
     */
    public void enableCalendar(boolean enable) {
        enabled = enable;
        for (int week = 0; week < WEEKS; week++) {
            // Only the six week rows are dimmed; the header and weekday names keep full opacity.
            getChildAt(2 + week).setAlpha(enable ? 1f : 0.5f);
        }
        // No redraw is needed, because onDayClicked and the paging methods check enabled
        // themselves.
        checkAndEnableNavButtons();
    }

    /**
     * An arrow is usable only while the calendar is enabled and the month it leads to has a day
     * within the minimum and maximum dates.
     */
    public void checkAndEnableNavButtons() {
        boolean previous = enabled && canShowPrevious();
        boolean next = enabled && canShowNext();
        previousButton.setEnabled(previous);
        previousButton.setAlpha(previous ? 1f : 0.3f);
        nextButton.setEnabled(next);
        nextButton.setAlpha(next ? 1f : 0.3f);
    }

    public void setMinimumDate(Calendar minimumDate) {
        // Stores a copy, so later changes to the caller's Calendar cannot move the limit; render
        // then greys days again.
        this.minimumDate = (Calendar) minimumDate.clone();
        render();
    }

    public void setMaximumDate(Calendar maximumDate) {
        this.maximumDate = (Calendar) maximumDate.clone();
        render();
    }

    /**
     * A copy of the first day of the shown month, at midnight.
     */
    public Calendar getCurrentPageDate() {
        // A copy, so callers cannot move the shown month.
        return (Calendar) page.clone();
    }

    /**
     * Only the day of each date counts; the time is ignored.
     */
    public void setHighlightedDays(List<Calendar> days) {
        highlightedDays.clear();
        for (Calendar day : days) {
            highlightedDays.add(dayKey(day));
        }
        render();
    }

    /**
     * Selects the day and shows its month. The day-click listener is not told.
     */
    public void setDate(Calendar date) {
        // The date is not checked against the minimum or maximum.
        selectedDay = dayStart(date);
        page = monthStart(date);
        render();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        // Read only when a fling arrives, so nothing is redrawn.
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    public void setOnForwardPageChangeListener(OnCalendarPageChangeListener listener) {
        forwardListener = listener;
    }

    public void setOnPreviousPageChangeListener(OnCalendarPageChangeListener listener) {
        previousListener = listener;
    }
}
