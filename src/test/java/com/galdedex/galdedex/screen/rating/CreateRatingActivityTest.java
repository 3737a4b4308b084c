/*
 * Exercises the rating screen under Robolectric against the services that ServiceGenerator builds.
 * Each test books a ticket, opens CreateRatingActivity with it, sets stars and text through send,
 * and checks the dialog, field error, stored session or server data that results. The three cases
 * are form validation, a session whose user no longer exists on the server, and a first request
 * made offline and then repeated online. TestSupport.freshDevice runs before every test.
 */
package com.galdedex.galdedex.screen.rating;

import static com.galdedex.galdedex.TestSupport.confirmDialog;
import static com.galdedex.galdedex.TestSupport.dialogMessage;
import static com.galdedex.galdedex.TestSupport.listedTicket;
import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.customViews.GaldedexTextInputLayout;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.service.AuthenticationService;
import com.galdedex.galdedex.service.BranchService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.paperdb.Paper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CreateRatingActivityTest {

    /**
     * Set by open and read by send and the assertions, so open must run before send in each test.
     */
    private CreateRatingActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    /** Opens the rating screen as the ticket screen does. */
    private void open(Ticket ticket) {
        // setup() drives the activity through create, start and resume, so the form views exist
        // when send looks them up; the Ticket travels under the extra key "branch".
        activity = Robolectric.buildActivity(CreateRatingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateRatingActivity.class).putExtra("branch", ticket)).setup().get();
    }

    /**
     * Idling the main looper runs work the click posted, such as the validation dialog, before the
     * caller asserts; server replies can come later, which is why the network cases poll with
     * waitUntil.
     */
    private void send(int stars, String text) {
        ((RatingBar) activity.findViewById(R.id.rb_rate)).setRating(stars);
        ((GaldedexTextInputLayout) activity.findViewById(R.id.text_input_desc)).getEditText().setText(text);
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starsAndTextAreBothRequired() throws Exception {
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        open(ticket);
        // Only the stars are missing here, so the dialog can only come from the star check.
        send(0, "Nice");
        assertEquals("Please choose a number of stars.", dialogMessage());
        // With four stars but empty text, the error appears on the text field itself, not in a
        // dialog.
        send(4, "");
        assertEquals("Please fill in this field.", ((GaldedexTextInputLayout) activity.findViewById(R.id.text_input_desc)).getError());
        assertFalse(activity.isFinishing());
        // Re-reading the ticket by its hash shows that neither rejected send marked it as rated.
        assertFalse(listedTicket(ticket.getHashCode()).isRated());
    }

    @Test
    public void expiredSessionLogsOutToLogin() throws Exception {
        // The nanoTime suffix gives each run a new address, so registration does not clash with an
        // account left by an earlier run.
        String email = "rater" + System.nanoTime() + "@example.com";
        ServiceGenerator.createService(AuthenticationService.class).register(new FormBody.Builder()
                .add("register_user_role", "standard").add("register_email", email).add("register_password", "rater-pass1")
                .add("register_password_repeat", "rater-pass1").add("register_tacAgb", "1").build()).execute();
        String token = TestSupport.signIn(email, "rater-pass1");
        UserService users = ServiceGenerator.createService(UserService.class, token);
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        // Deleting the user on the server leaves the token on the device while the server no
        // longer has its user, which is the case the screen must report as an expired session.
        users.deleteUser().execute();
        open(ticket);

        send(5, "Great");
        waitUntil("the session dialog", () -> "Your session has expired. Please log in again.".equals(dialogMessage()));
        confirmDialog();
        // Confirming the session dialog must start LoginActivity, clear "jwtToken" from Paper and
        // finish the rating screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(Paper.book().read("jwtToken", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestsFirstRequestChecksTheNetworkAndTheTextArrivesAsTyped() throws Exception {
        Ticket ticket = listedTicket(TestSupport.bookInstant());
        // As when the app's process starts: no service has set up the HTTP client yet.
        Field client = ServiceGenerator.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        ((OkHttpClient.Builder) client.get(null)).interceptors().clear();
        ServiceGenerator.flushAuthInterceptors();
        open(ticket);
        // The internet goes off only after opening, so the screen starts normally and only the
        // send meets the missing network.
        TestSupport.setInternet(false);
        // The text holds characters that form encoding must escape, so the lookup at the end
        // checks that the comment reaches the server unchanged.
        String text = "Rolls & buns + 100% = fresh";
        send(4, text);
        waitUntil("the failure", () -> dialogMessage() != null);
        assertEquals(activity.getString(R.string.error_offline), dialogMessage());

        // The same send again shows the offline failure left the form usable.
        TestSupport.setInternet(true);
        send(4, text);
        waitUntil("the confirmation", () -> "Thank you for your rating!".equals(dialogMessage()));
        // Only page 1 of branch "1" is searched, so this relies on the new rating being listed
        // there.
        assertTrue(ServiceGenerator.createService(BranchService.class).getRatingsForBranch("1", 1).execute().body()
                .getRatings().stream().anyMatch(rating -> text.equals(rating.getComment())));
    }
}
