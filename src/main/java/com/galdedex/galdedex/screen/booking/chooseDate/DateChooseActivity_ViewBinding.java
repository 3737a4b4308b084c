/*
 * Binds DateChooseActivity's views through ButterKnife. The constructor finds each view by id in
 * the source view, casts it to the field's type and stores it on the activity, failing with an
 * exception that names the field when one is missing. The continue button also gets a click
 * listener that calls btnContinueClicked. unbind reverses this by clearing every field and the
 * listener, and it may run only once per binding.
 */
package com.galdedex.galdedex.screen.booking.chooseDate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.calendar.GaldedexCalendarView;

public class DateChooseActivity_ViewBinding implements Unbinder {
    private DateChooseActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View btnContinueView;

    public DateChooseActivity_ViewBinding(final DateChooseActivity target, View source) {
        this.target = target;

        View view;
        target.dateToolbar = Utils.findRequiredViewAsType(source, R.id.date_toolbar, "field 'dateToolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_date_choose, "field 'progressBar'", ProgressBar.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", GaldedexCalendarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'recyclerView'", RecyclerView.class);
        target.noAvailableDateContainer = Utils.findRequiredViewAsType(source, R.id.no_date_container, "field 'noAvailableDateContainer'", FrameLayout.class);
        target.tvNoTimeSlot = Utils.findRequiredViewAsType(source, R.id.tv_no_time, "field 'tvNoTimeSlot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue_date, "field 'btnContinue' and method 'btnContinueClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue_date, "field 'btnContinue'", GaldedexButton.class);
        btnContinueView = view;
        // The debouncing listener ignores further clicks until its reset has run on the main
        // thread, so a fast double tap calls btnContinueClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DateChooseActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateToolbar = null;
        target.progressBar = null;
        target.calendarView = null;
        target.recyclerView = null;
        target.noAvailableDateContainer = null;
        target.tvNoTimeSlot = null;
        target.btnContinue = null;

        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
