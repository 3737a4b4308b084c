package com.galdedex.galdedex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.service.BookingService;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared by the app's tests: waiting for the stub server's answers, and a signed-in user. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Call first in every test (@Before): a device as after a fresh install, online. Robolectric
     * keeps static state between the tests of one run, so the stored data (Paper caches its first
     * folder), the HTTP client's sign-in and the local broadcasts (whose receivers would still be
     * earlier tests' screens) are cleared here. Its default network has no internet
     * capability, so the app would see itself offline: the device's part is played here. Its clock
     * starts in 1970 (the framework's "today", e.g. DateUtils.isToday): it is set to the real time.
     */
    public static void freshDevice() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Paper.book().destroy();
        ServiceGenerator.flushAuthInterceptors();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        setInternet(true);
        // A device creates the manifest's providers as the app starts (Picasso's gives Picasso.get()
        // its context); Robolectric creates one only when it is queried.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Plays the device: its network offers internet or not. */
    public static void setInternet(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Runs the main looper, where the app's network callbacks arrive, until the condition holds;
     * fails after 15 s.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Plays the backend failing once: its next answer on the route (e.g. "GET /api/user/ticketlist") has this HTTP code, status false and the message. */
    public static void serverFails(String route, int code, String message) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("booking.url") + "stub/fault").post(new FormBody.Builder()
                .add("route", route).add("code", String.valueOf(code)).add("message", message).build()).build()).execute().close();
    }

    /** The user logs in through LoginActivity, as from the settings tab; returns the token it keeps. */
    public static String signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_email_reg)).setText(email);
        ((TextView) login.findViewById(R.id.et_password_reg)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login of " + email, login::isFinishing);
        return Paper.book().read("jwtToken");
    }

    /** The hashcodes of the signed-in user's tickets at the stub server, as the tickets tab gets them. */
    public static List<String> accountTickets() throws Exception {
        return ServiceGenerator.createService(TicketService.class).getTicketList().execute().body().getTickets()
                .stream().map(Ticket::getHashCode).collect(Collectors.toList());
    }

    /** The message of the dialog shown last, while it shows; else null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Clicks the positive button (OK, yes) of the dialog shown last. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent the activity started for the given screen, skipping others; else null. */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !screen.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** Waits until the activity has started the given screen (e.g. on the server's answer); returns its intent. */
    public static Intent startedScreen(Activity activity, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> (started[0] = nextStarted(activity, screen)) != null);
        return started[0];
    }

    /** A ticket as the server's JSON gives it (keys as the model reads them). */
    public static Ticket ticket(String json) {
        return new Gson().fromJson(json, Ticket.class);
    }

    /** The day offset days from today, as tickets give their date (yyyy-MM-dd). */
    public static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Takes an instant ticket of queue 11 (2 bread loaves) at the stub server; returns its hashcode. */
    public static String bookInstant() throws Exception {
        BookingResponse r = ServiceGenerator.createService(BookingService.class).bookInstantTicket(new FormBody.Builder()
                .add("branch_id", "1").add("queue_id", "11").add("first_name", "Tess").add("last_name", "Test")
                .add("phone", "+491234567").add("custom_text1", "rolls").add("register_covid_checkbox1", "1")
                .add("services", "[{\"id\":\"1111\",\"amount\":\"2\"}]").build()).execute().body();
        assertTrue(r.isSuccess());
        return r.getHashcode();
    }

    /** The ticket as the tickets tab gets it from the server for a hashcode kept on the device. */
    public static Ticket listedTicket(String hash) throws Exception {
        return ServiceGenerator.createService(TicketService.class).getTicketList("[\"" + hash + "\"]").execute()
                .body().getTickets().stream().filter(ticket -> hash.equals(ticket.getHashCode())).findFirst().get();
    }
}
