/*
 * Lets the user pick a day and a time slot, either for a new booking or to move an existing ticket
 * passed in the intent. On opening it loads the current month's open days; an empty month makes
 * findNextOpenMonth and advanceMonth step forward through loadOpenDays. A month with open days
 * highlights them and loads the first day's slots through loadTimesForDay. Tapping a slot either
 * sends the move request or stores the time in BookingSession and opens the summary. A change of
 * calendar page reloads that month after a one-second pause, and displayedMonth, selectedDate and
 * monthsSearched are shared by all these callbacks.
 */
package com.galdedex.galdedex.screen.booking.chooseDate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.adapters.TimeAdapter;
import com.galdedex.galdedex.customViews.GaldedexButton;
import com.galdedex.galdedex.customViews.calendar.EventDay;
import com.galdedex.galdedex.customViews.calendar.OnCalendarPageChangeListener;
import com.galdedex.galdedex.customViews.calendar.GaldedexCalendarView;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.model.TicketDateResponse;
import com.galdedex.galdedex.model.TicketTimeResponse;
import com.galdedex.galdedex.screen.booking.summary.SummaryActivity;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import listener.TimeSelectListener;

import app.util.UiUtils;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import error.ErrorHandler;

import session.BookingSession;

import app.styleable.BaseActivity;

/**
 * Registered with the calendar for both forward and previous page changes, which arrive in
 * onChange, and with the time adapter, which reports a tapped slot to onTimeSelected.
 */
public class DateChooseActivity extends BaseActivity implements OnCalendarPageChangeListener, TimeSelectListener {

    @BindView(R.id.date_toolbar)
    Toolbar dateToolbar;
    @BindView(R.id.pb_date_choose)
    ProgressBar progressBar;
    @BindView(R.id.calendarView)
    GaldedexCalendarView calendarView;
    @BindView(R.id.rv_time)
    RecyclerView recyclerView;
    @BindView(R.id.no_date_container)
    FrameLayout noAvailableDateContainer;
    @BindView(R.id.tv_no_time)
    TextView tvNoTimeSlot;
    @BindView(R.id.btn_continue_date)
    GaldedexButton btnContinue;


    /**
     * Day format for the open-days and slot queries, e.g. 5 March 2025 becomes "05.03.2025".
     */
    private final String dateFormatPattern = "dd.MM.yyyy";
    /**
     * Sets the calendar's upper limit in init; a max ticket date from the server later replaces
     * it.
     */
    private final int yearsAhead = 2;
    /**
     * Created along with the activity, so it posts to the main thread; onChange uses it to delay
     * month reloads.
     */
    private final Handler handler = new Handler();

    /**
     * Taken from the ticket when moving one, or from BookingSession otherwise; without it init
     * loads nothing.
     */
    private String queueId;
    private String servicesFilter;
    private TimeAdapter timeAdapter;
    /**
     * Day used by moveTicket. It is set to the first open day automatically and replaced when the
     * user taps a day.
     */
    private Calendar selectedDate;
    /**
     * Month the search is on. advanceMonth adds to it in place, and onChange replaces it with the
     * calendar's page.
     */
    private Calendar displayedMonth;
    /**
     * Calendar page at the time open days were last found. Past 24 months, the search keeps going
     * only while displayedMonth is still before it.
     */
    private Calendar lastPageDate;
    private Ticket ticket;
    /**
     * Only ever set to true, on a month with open days, and nothing here clears it. Later empty
     * searches therefore report no slots for the chosen date instead of none in 24 months.
     */
    private boolean hasOpenDays;
    /**
     * Months stepped since the last reset. onRefresh and reloadCurrentMonth reset it; a month with
     * open days does not.
     */
    private int monthsSearched = 0;


    // Looks ahead month by month (up to 24 months) for a month with open days
    private void findNextOpenMonth() {
        monthsSearched++;
        if (monthsSearched <= 24) {
            advanceMonth();
        } else if (!hasOpenDays || !displayedMonth.before(lastPageDate)) {
            setProgressVisible(false);
            noAvailableDateContainer.setVisibility(View.VISIBLE);
            if (hasOpenDays) {
                calendarView.enableCalendar(true);
                tvNoTimeSlot.setText(R.string.no_appointments_selected_date);
            } else {
                tvNoTimeSlot.setText(getString(R.string.no_appointments_24_months));
            }
        } else {
            advanceMonth();
        }
    }


    /**
     * month is 1-based, as callers add one to Calendar.MONTH. A month with open days ends in
     * highlightOpenDays, which starts the slot load. An empty month hands on to findNextOpenMonth,
     * so the spinner stays up through the whole chain.
     */
    private void loadOpenDays(final int year, final int month) {
        setProgressVisible(true);
        Map<String, String> params = new HashMap<>();
        params.put("queue_id", queueId);
        params.put("year", String.valueOf(year));
        params.put("month", String.valueOf(month));
        params.put("days_format", "keys");
        if (servicesFilter != null) {
            params.put("services", servicesFilter);
        }
        ServiceGenerator.createService(BranchService.class).getOpenDaysForMonth(params).enqueue(new Callback<TicketDateResponse>() {
            @Override
            public void onResponse(Call<TicketDateResponse> call, Response<TicketDateResponse> response) {
                if (response.isSuccessful()) {
                    TicketDateResponse ticketDateResponse = response.body();
                    if (ticketDateResponse.isSuccess()) {
                        ArrayList<Integer> openDays = ticketDateResponse.getOpenDays();
                        Calendar maxTicketDate = ticketDateResponse.getMaxTicketDate();
                        // The server's limit narrows the two-years-ahead maximum set in init; a
                        // missing one leaves that in place.
                        if (maxTicketDate != null) {
                            calendarView.setMaximumDate(maxTicketDate);
                        }
                        if(openDays != null && openDays.size() > 0) {
                            highlightOpenDays(openDays, year, month);
                            hasOpenDays = true;
                            // Remembered so that a search past 24 months knows where open days
                            // were last seen.
                            lastPageDate = calendarView.getCurrentPageDate();
                            calendarView.checkAndEnableNavButtons();
                        } else {
                            findNextOpenMonth();
                        }
                        // Returns without hiding the spinner, because the slot load or the next
                        // month's load now owns it.
                        return;
                    }
                }
                // An error status, or a reply whose success flag is false, only stops the spinner;
                // the calendar stays as it was.
                setProgressVisible(false);
            }

            @Override
            public void onFailure(Call<TicketDateResponse> call, Throwable t) {
                t.printStackTrace();
                setProgressVisible(false);
                ErrorHandler.handle(DateChooseActivity.this, t);
            }
        });
    }

    /**
     * date is in dd.MM.yyyy form. A non-empty slot list replaces the shown times and copies the
     * reply's input, terms and notice fields into BookingSession for later screens. Anything else
     * shows the no-times message.
     */
    private void loadTimesForDay(String date) {
        // Disabled while slots load. This screen does not enable it again here; only onResume
        // does, when a time is already chosen.
        btnContinue.enableGaldedexBtn(false);
        setProgressVisible(true);
        Map<String, String> params = new HashMap<>();
        params.put("queue_id", queueId);
        params.put("date", date);
        if (servicesFilter != null) {
            params.put("services", servicesFilter);
        }
        ServiceGenerator.createService(BranchService.class).getTimesForDay(params).enqueue(new Callback<TicketTimeResponse>() {
            @Override
            public void onResponse(Call<TicketTimeResponse> call, Response<TicketTimeResponse> response) {
                if (response.isSuccessful()) {
                    TicketTimeResponse times = response.body();
                    if (times != null) {
                        ArrayList<String> allTimes = times.getTimes();
                        if (allTimes != null && allTimes.size() > 0) {
                            setNoTimesVisible(false);
                            // Reuses the adapter once it exists, so the grid just swaps its slot
                            // list.
                            showTimes(allTimes);
                            // Set custom fields
                            BookingSession.setRequiredInputData(times.getRequiredInputData());
                            BookingSession.setCustomTextDataOption(times.getCustomTextDataOption());
                            BookingSession.setTermAccepted(times.isTermAccepted());
                            BookingSession.setPrivacyNoticeText(times.getPrivacyNoticeText());
                            BookingSession.setDataAcceptText(times.getDataAcceptText());
                            setProgressVisible(false);
                            return;
                        }
                    }
                }
                // No times, an error reply or no body: the last day's times are hidden so none of
                // them can be picked for this day.
                setNoTimesVisible(true);
                setProgressVisible(false);
            }

            @Override
            public void onFailure(Call<TicketTimeResponse> call, Throwable t) {
                // Ends like an empty reply, and ErrorHandler is also given the failure to report.
                setProgressVisible(false);
                setNoTimesVisible(true);
                ErrorHandler.handle(DateChooseActivity.this, t);
            }
        });
    }


    /**
     * Called for any move reply that is not a success, including a 200 whose body reports failure.
     */
    private void showMoveError(Response<CustomResponse> response) {
        try {
            if (response.code() == 401) {
                // A 401 means the stored token was refused. The user confirms the dialog, then
                // logout clears the token and opens login.
                UiUtils.showDialogWithCallback(this, getString(R.string.session_expired), this::logout);
            } else {
                // An error reply has no body, so it shows the general failure text. An empty message
                // array throws here and is swallowed below, so no dialog appears.
                String serverMsg = response.body() != null ? response.body().getResponseMessage()[0] : getString(R.string.status_false);
                if (!TextUtils.isEmpty(serverMsg)) {
                    UiUtils.showMessageDialog(this, serverMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void reloadCurrentMonth() {
        // A new search gets its own 24 months.
        monthsSearched = 0;
        loadOpenDays(calendarView.getCurrentPageDate().get(Calendar.YEAR), calendarView.getCurrentPageDate().get(Calendar.MONTH) + 1);
        // The open-days reply arrives later, so this disabling still happens before
        // highlightOpenDays enables the calendar again.
        calendarView.enableCalendar(false);
        btnContinue.enableGaldedexBtn(false);
        // Empties the slot grid, so times from the previous month cannot be tapped while the new
        // month loads.
        showTimes(new ArrayList<>());
    }

    /**
     * Moves displayedMonth on by one and loads it; Calendar months count from 0, hence the + 1.
     * Example: December 2024 (MONTH 11) becomes January 2025, sent as year 2025, month 1.
     */
    private void advanceMonth() {
        displayedMonth.add(Calendar.MONTH, 1);
        loadOpenDays(displayedMonth.get(Calendar.YEAR), displayedMonth.get(Calendar.MONTH) + 1);
    }

    /**
     * Removes the stored token and user and flushes the auth interceptors before the login screen
     * opens in place of this one.
     */
    private void logout() {
        Paper.book().delete("jwtToken");
        Paper.book().delete("user");
        ServiceGenerator.flushAuthInterceptors();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * time is sent as the slot string the adapter reported. On success a dialog confirms the move
     * and its callback closes the activity; other replies go to showMoveError.
     */
    private void moveTicket(String time) {
        setProgressVisible(true);
        try {
            // The move request uses yyyy-MM-dd, e.g. "2025-03-05", unlike the dd.MM.yyyy used for
            // the slot queries. Dates for the server are written with Latin digits in any locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            FormBody formBody = new FormBody.Builder()
                    .addEncoded("hashcode", ticket.getHashCode())
                    .addEncoded("date", simpleDateFormat.format(selectedDate.getTime()))
                    .addEncoded("time", time)
                    .build();
            // The token is read from Paper for each move and is null if none is stored.
            String jwtToken = Paper.book().read("jwtToken", null);
            ServiceGenerator.createService(TicketService.class, jwtToken).moveTicket(formBody).enqueue(new Callback<CustomResponse>() {
                @Override
                public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {
                    setProgressVisible(false);
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        UiUtils.showDialogWithCallback(DateChooseActivity.this, getString(R.string.move_ticket_success), () -> finish());
                    } else {
                        showMoveError(response);
                    }
                }

                @Override
                public void onFailure(Call<CustomResponse> call, Throwable t) {
                    t.printStackTrace();
                    setProgressVisible(false);
                    ErrorHandler.handle(DateChooseActivity.this, t);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request only stops the spinner; no
            // message is shown.
            e.printStackTrace();
            setProgressVisible(false);
        }

    }

    private void onDaySelected(EventDay eventDay) {
        try {
            // Set before the times load so moveTicket uses the tapped day.
            selectedDate = eventDay.getCalendar();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);
            loadTimesForDay(simpleDateFormat.format(selectedDate.getTime()));
            // The summary's display date uses the device locale, e.g. "05. Mar 2025" in English,
            // while the query above uses US formatting.
            BookingSession.setDisplayDate(new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault()).format(selectedDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * month is 1-based. Each day number becomes a Calendar with that date at the current time of
     * day. Example: year 2025, month 3, days [5, 12] give 5 and 12 March 2025 (MONTH 2). The first
     * listed day becomes the default: its slots load, the calendar jumps to it, and it is stored
     * as the display and selected date. loadOpenDays calls this only with a non-empty list, so
     * get(0) has an element.
     */
    private void highlightOpenDays(ArrayList<Integer> days, int year, int month) {
        try {
            List<Calendar> daysToHighlight = new ArrayList<>();
            for (int day : days) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                daysToHighlight.add(calendar);
            }
            Calendar firstHighlightedDate = daysToHighlight.get(0);
            loadTimesForDay(new SimpleDateFormat(dateFormatPattern, Locale.US).format(firstHighlightedDate.getTime()));
            calendarView.setHighlightedDays(daysToHighlight);
            calendarView.enableCalendar(true);
            calendarView.setDate(firstHighlightedDate);
            BookingSession.setDisplayDate(new SimpleDateFormat("dd. MMM yyyy", Locale.getDefault()).format(firstHighlightedDate.getTime()));
            selectedDate = firstHighlightedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the calendar's range and listeners, then picks move or booking mode from the intent and
     * starts the first month's load.
     */
    private void init() {
        try {
            Calendar minCal = Calendar.getInstance();
            // The lower bound is one day back from now, so today lies inside the allowed range.
            minCal.add(Calendar.DAY_OF_MONTH, -1);
            calendarView.setMinimumDate(minCal);
            Calendar maxCal = Calendar.getInstance();
            maxCal.add(Calendar.YEAR, yearsAhead);
            calendarView.setMaximumDate(maxCal);
            calendarView.setSwipeEnabled(true);
            calendarView.setOnDayClickListener(this::onDaySelected);
            calendarView.setOnForwardPageChangeListener(this);
            calendarView.setOnPreviousPageChangeListener(this);
            displayedMonth = Calendar.getInstance();
            int year = displayedMonth.get(Calendar.YEAR);
            int month = displayedMonth.get(Calendar.MONTH);
            // A ticket under the "branch" key means an existing ticket is being moved. Without it,
            // the queue and services come from the booking in progress.
            ticket = (Ticket) getIntent().getSerializableExtra("branch");
            if (ticket != null) {
                queueId = ticket.getQueueId();
                servicesFilter = ticket.getServicesString();
            } else {
                queueId = BookingSession.getQueueId();
                servicesFilter = BookingSession.getServices();
            }
            // With no queue id nothing loads, and the calendar stays disabled.
            if (queueId != null) {
                loadOpenDays(year, month + 1);
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Replaced by a four-column grid when showTimes first creates the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            btnContinue.enableGaldedexBtn(false);
            // Stays disabled until highlightOpenDays has days to show.
            calendarView.enableCalendar(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the adapter with this activity as its listener; later calls only
     * update the list.
     */
    private void showTimes(ArrayList<String> times) {
        try {
            if (timeAdapter != null) {
                timeAdapter.updateTimes(times);
            } else {
                timeAdapter = new TimeAdapter(this, times, this);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                recyclerView.setAdapter(timeAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProgressVisible(boolean visibility) {
        if (visibility) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The container is shared with the no-dates message, so its text is set again each time it is
     * shown.
     */
    private void setNoTimesVisible(boolean visibility) {
        if (visibility) {
            recyclerView.setVisibility(View.GONE);
            tvNoTimeSlot.setText(R.string.no_times_available);
            noAvailableDateContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noAvailableDateContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_continue_date)
    protected void btnContinueClicked() {
        // Disabled so a second tap cannot open the summary twice; onResume turns it back on when a
        // time has been chosen.
        btnContinue.setEnabled(false);
        startActivity(new Intent(this, SummaryActivity.class));
    }

    /**
     * Restarts the search from the page the calendar shows, with a fresh 24-month count. Unlike
     * reloadCurrentMonth, it neither disables the calendar nor clears the slots.
     */
    @Override
    public void onRefresh() {
        try {
            monthsSearched = 0;
            loadOpenDays(calendarView.getCurrentPageDate().get(Calendar.YEAR), calendarView.getCurrentPageDate().get(Calendar.MONTH) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page changes are debounced: all pending handler work is cleared and the reload is posted
     * 1000 ms later. After several quick swipes, only the last page reloads, one second after the
     * final swipe.
     */
    @Override
    public void onChange() {
        try {
            if (!displayedMonth.equals(calendarView.getCurrentPageDate())) {
                displayedMonth = calendarView.getCurrentPageDate();
                Runnable runnable = this::reloadCurrentMonth;
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1000);
            } else {
                // Same month as before, so nothing reloads.
                displayedMonth = calendarView.getCurrentPageDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_choose);
        ButterKnife.bind(this);
        UiUtils.setTransparentStatusBar(this);
        setSupportActionBar(dateToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Coming back from the summary, the continue button is enabled again only if the adapter still
     * holds a chosen time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (timeAdapter != null && timeAdapter.getSelectedTime() != null) {
                btnContinue.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a ticket is being moved, the tapped time goes straight to moveTicket. Otherwise it is
     * stored in BookingSession and the summary opens.
     */
    @Override
    public void onTimeSelected(String time) {
        if (ticket != null) {
            moveTicket(time);
        } else {
            BookingSession.setSelectedTime(time);
            startActivity(new Intent(this, SummaryActivity.class));
        }
    }
}
