/*
 * Lets the user give a star rating and a written comment for one ticket, then sends both to the
 * server. onCreate binds the views, and init reads the ticket from the intent extra "branch" and
 * the token from Paper storage before filling in the ticket info text. A send click runs
 * validateInput, then submitRating posts a form through TicketService. On success a dialog
 * appears, and confirming it hands the ticket to the static ratingListener and closes the screen;
 * failures go to handleError or ErrorHandler. The close button or a completed pull-down only
 * finishes the screen.
 */
package com.galdedex.galdedex.screen.rating;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.layout.pulldown.PullDownLayout;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import listeners.TicketUpdateListener;

import app.util.UiUtils;

import error.ErrorHandler;

import keyboard.KeyboardUtils;

import app.styleable.BaseActivity;

import io.paperdb.Paper;

import java.util.Objects;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PullDownLayout.Callback so that dragging the screen down all the way closes it; the
 * other pull callbacks are left empty.
 */
public class CreateRatingActivity extends BaseActivity implements PullDownLayout.Callback {
    /**
     * Set from outside before this screen starts. It receives the rated ticket and is cleared
     * again in onDestroy once this screen finishes (a rotation keeps it).
     */
    public static TicketUpdateListener ratingListener;

    @BindView(R.id.pull_down_container_rating) PullDownLayout pullDownLayout;
    @BindView(R.id.pb_rate) ProgressBar progressBar;
    @BindView(R.id.tv_ticket_info) TextView tvTicketInfo;
    @BindView(R.id.rb_rate) RatingBar rbRate;

    @BindView(R.id.text_input_desc) GaldedexTextInputLayout tiDesc;

    private Ticket ticket;
    /**
     * ratingValue and ratingText are set by validateInput and read by submitRating, so validation
     * has to run before each send.
     */
    private String authToken, ratingValue, ratingText;

    @OnClick(R.id.ib_close_rating)
    protected void btnCloseClicked() {
        finish();
    }

    @OnClick(R.id.btn_send)
    protected void btnSendClicked() {
        // validateInput returns true on error, so the keyboard is hidden and the request sent only
        // when it returns false.
        if (!validateInput()) {
            KeyboardUtils.hideKeyboard(this);
            submitRating();
        }
    }

    @Override
    public void onPullComplete() {
        finish();
    }


    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float percent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rating);
        UiUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) ratingListener = null;
    }

    // Returns true when the input is incomplete or could not be read.
    private boolean validateInput() {
        // hasError starts true and is cleared only when the text is non-empty, where it takes the
        // star check's result. For example, 3 stars with empty text gives true, 0 stars with text
        // gives true plus a dialog, and 3 stars with text gives false. An exception leaves it
        // true.
        boolean hasError = true;
        try {
            // getRating returns a float, so 3 stars is sent as "3.0" rather than "3".
            ratingValue = String.valueOf(rbRate.getRating());
            boolean ratingMissing = false;
            if (rbRate.getRating() <= 0) {
                ratingMissing = true;
                UiUtils.showMessageDialog(this, getString(R.string.rate_star_msg));
            }
            EditText etRatingDesc = tiDesc.getEditText();
            // A missing EditText throws here and is caught below, leaving hasError true, so
            // nothing is sent.
            Objects.requireNonNull(etRatingDesc);
            ratingText = etRatingDesc.getText().toString();
            if (TextUtils.isEmpty(ratingText)) {
                tiDesc.requestFocus();
                tiDesc.setError(getString(R.string.misc_complete_field));
            } else {
                tiDesc.setError(null);
                hasError = ratingMissing;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return hasError;
    }

    private void logout() {
        // Removes the same "jwtToken" key that init reads, along with "user", before the
        // interceptors are flushed and login opens.
        Paper.book().delete("jwtToken");
        Paper.book().delete("user");
        ServiceGenerator.flushAuthInterceptors();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void handleError(Response<CustomResponse> response) {
        try {
            // 401: the session is rejected. Confirming the dialog removes the stored token and
            // user and opens login in place of this screen.
            if (response.code() == 401) {
                UiUtils.showDialogWithCallback(this, getString(R.string.session_expired),
                        () -> logout());
            }
            else {
                // Only the first message is shown. A null body (a non-2xx status) shows
                // status_false; an empty array or any other failure is caught and only printed.
                if (response.body() == null) {
                    UiUtils.showMessageDialog(this, getString(R.string.status_false));
                    return;
                }
                String message = response.body().getResponseMessage()[0];
                if (!TextUtils.isEmpty(message)) {
                    UiUtils.showMessageDialog(this, message);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitRating() {
        // The progress bar is hidden again in both onResponse and onFailure.
        showLoading(true);
        // addEncoded treats the hash code and value as already form-encoded, so OkHttp does not
        // escape them again; the typed text goes through add, which percent-encodes it.
        FormBody payload = new FormBody.Builder()
                .addEncoded("hashcode", ticket.getHashCode())
                .addEncoded("value", ratingValue)
                .add("text", ratingText)
                .build();
        // The service is built with the token read in init; if nothing was stored, that token is
        // null and is passed on as is.
        TicketService ticketService = ServiceGenerator.createService(TicketService.class, authToken);
        ticketService.rateTicket(payload).enqueue(new Callback<CustomResponse>() {
            @Override
            public void onResponse(Call<CustomResponse> call, Response<CustomResponse> response) {
                showLoading(false);
                // A 2xx response whose body reports isSuccess false also goes to handleError,
                // which then shows the body's first message.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    UiUtils.showDialogWithCallback(CreateRatingActivity.this, getString(R.string.rate_success),
                            () -> onRatingSuccess());
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onFailure(Call<CustomResponse> call, Throwable t) {
                t.printStackTrace();
                showLoading(false);
                ErrorHandler.handle(CreateRatingActivity.this, t);
            }

            // Runs only after the user confirms the success dialog, so the listener gets the
            // ticket and the screen closes at that point, not when the response arrives.
            private void onRatingSuccess() {
                if (ratingListener != null) {
                    ratingListener.onTicketClosed(ticket);
                }
                finish();
            }
        });
    }

    private void showTicketInfo() {
        if (ticket != null) {
            String info = ticket.getBranchName();
            try {
                if (ticket.getServiceName() != null)
                    info += " - " + ticket.getServiceName();
                // Without a service name, the text is the branch name, the number label and
                // number, a line break, then the formatted date.
                info += getString(R.string.number) + ticket.getNumber() + "\n" + ticket.getFormattedDate();
                if (ticket.isAppointment()) {
                    // Drops the last three characters of the time (for example "14:30:00" becomes
                    // "14:30") before appending o_clock. A time shorter than three characters
                    // throws and is caught, and the text built so far is still shown.
                    info += " - " + ticket.getTime().substring(0, ticket.getTime().length() - 3) + getString(R.string.o_clock);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            tvTicketInfo.setText(info);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void init() {
        pullDownLayout.setCallback(this);
        try {
            // A missing extra gives null, and a value of another type throws a ClassCastException
            // that is caught; either way ticket stays null and showTicketInfo leaves the text
            // unset.
            ticket = (Ticket) getIntent().getSerializableExtra("branch");
            authToken = Paper.book().read("jwtToken", null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        showTicketInfo();
    }

}
