/*
 * Checks the store-status screen that follows a scanned "go" link. A real scanner activity scans
 * the GO_FULL or GO_OPEN link, and the intent it starts is used to open this screen. Native
 * graphics mode lets the tests draw a panel into a bitmap and read its colour: red while the store
 * is full, green when the guest may enter. framesFollowTheClock has to run before the green screen
 * opens, and the scanner field keeps the last scanner so a test can read what it started after the
 * status screen acted.
 */
package com.galdedex.galdedex.screen.go;

import static com.galdedex.galdedex.TestSupport.listedTicket;
import static com.galdedex.galdedex.TestSupport.startedScreen;
import static com.galdedex.galdedex.TestSupport.waitUntil;
import static com.galdedex.galdedex.screen.main.scanner.TicketScannerActivityTest.GO_FULL;
import static com.galdedex.galdedex.screen.main.scanner.TicketScannerActivityTest.GO_OPEN;
import static com.galdedex.galdedex.screen.main.scanner.TicketScannerActivityTest.openScanner;
import static com.galdedex.galdedex.screen.main.scanner.TicketScannerActivityTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.login.LoginActivity;
import com.galdedex.galdedex.screen.main.scanner.TicketScannerActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoStoreStatusActivityTest {

    /**
     * Replaced on each scan; TicketDetailActivity is started from this scanner, not from the
     * status screen.
     */
    private TicketScannerActivity scanner;

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private Intent scanned(String link) {
        // scan feeds the link to the scanner as if the camera had read it; startedScreen hands
        // back the intent the scanner started for GoStoreStatusActivity.
        scanner = openScanner(new Intent());
        scan(scanner, link);
        return startedScreen(scanner, GoStoreStatusActivity.class);
    }

    /**
     * The display's part, before the green state: its arrow moves for ever, and Robolectric's
     * display would draw each frame at once, never idle. Frames now come only as the clock moves.
     * A pending frame then holds back the server's answers, so this follows a test's last wait.
     */
    private static void framesFollowTheClock() {
        // The delay is set on ShadowChoreographer itself, so it holds for every screen opened
        // later in the same test, the login screen included.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    private static GoStoreStatusActivity open(Intent intent) {
        return show(GoStoreStatusActivity.class, intent);
    }

    /** Starts the screen and lets the display draw its first frames. */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 100 ms of looper time lets layout and the first frames run, so panels have a size before
        // colourAtTopLeft draws them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static int colourAtTopLeft(Activity activity, int id) {
        View panel = activity.findViewById(id);
        // The panel must already be laid out, since createBitmap throws IllegalArgumentException
        // for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        // Returns the ARGB value at (1, 1), which the tests compare with the resource colours
        // go_red, go_green and white.
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void showsWaitingTimeInRed_orEnterInGreenAndKeepsGuestTicket() {
        GoStoreStatusActivity full = open(scanned(GO_FULL));
        assertEquals(View.VISIBLE, full.findViewById(R.id.full_container).getVisibility());
        // The expected text puts the same waitingTime extra the screen received into the
        // estimated_time string.
        assertEquals(full.getString(R.string.estimated_time, full.getIntent().getStringExtra("waitingTime")),
                ((TextView) full.findViewById(R.id.tv_waiting_time)).getText().toString());
        assertEquals(full.getColor(R.color.go_red), colourAtTopLeft(full, R.id.parent_container));

        Intent enter = scanned(GO_OPEN);
        framesFollowTheClock();
        GoStoreStatusActivity open = open(enter);
        assertEquals(View.VISIBLE, open.findViewById(R.id.open_container).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.full_container).getVisibility());
        assertEquals(open.getColor(R.color.go_green), colourAtTopLeft(open, R.id.parent_container));
        // The ticket travels under the "branch" extra. The screen stores it in Paper's
        // localTickets list as a local ticket, and the test polls because the write is not awaited
        // here.
        String hash = ((Ticket) open.getIntent().getSerializableExtra("branch")).getHashCode();
        waitUntil("ticket kept", () -> Paper.book().read("localTickets", new ArrayList<Ticket>()).stream()
                .anyMatch(kept -> kept.getHashCode().equals(hash) && kept.isLocal()));

        // The same pixel check on the login screen's pull-down panel reads white.
        LoginActivity login = show(LoginActivity.class, new Intent());
        assertEquals(Color.WHITE, colourAtTopLeft(login, R.id.login_pull_down_container));
    }

    @Test
    public void afterALoginEnterAndWaitBookOnTheAccount() throws Exception {
        // Once signed in, scanning GO_OPEN books the ticket on the account, and that booking is
        // already listed when the scan helper returns.
        TestSupport.signIn("ben@example.com", "ben-pass12");
        String entered = ((Ticket) scanned(GO_OPEN).getSerializableExtra("branch")).getHashCode();
        assertTrue(TestSupport.accountTickets().contains(entered));

        GoStoreStatusActivity full = open(scanned(GO_FULL));
        // The waiting button closes the status screen; the scanner then starts the ticket detail
        // and finishes too, and the new ticket is listed as needing check-in.
        full.findViewById(R.id.btn_waiting).performClick();
        assertTrue(full.isFinishing());
        String hash = ((Ticket) startedScreen(scanner, TicketDetailActivity.class).getSerializableExtra("branch")).getHashCode();
        assertTrue(scanner.isFinishing());
        assertTrue(listedTicket(hash).getStatusGo().isNeedCheckIn());
        assertTrue(TestSupport.accountTickets().contains(hash));
    }

    @Test
    public void bookOpensTheBranch_understoodOpensTheTicket_closeAndPullDownClose() {
        // Opened without a scan, from the waitingTime and branchId extras alone; the book button
        // starts branch detail with a Branch whose id is "2".
        GoStoreStatusActivity full = open(new Intent().putExtra("waitingTime", "20").putExtra("branchId", "2"));
        full.findViewById(R.id.btn_book).performClick();
        assertEquals("2", ((Branch) startedScreen(full, BranchDetailActivity.class).getSerializableExtra("branch")).getId());
        assertTrue(full.isFinishing());

        framesFollowTheClock();
        Ticket ticket = new Ticket();
        ticket.setHashCode("ANNAAP");
        // A hand-made ticket stands in for the scanned one; the understood button passes it on to
        // the ticket detail with isValidTicket set to true.
        GoStoreStatusActivity open = open(new Intent().putExtra("branch", ticket).putExtra("branchId", "1"));
        open.findViewById(R.id.btn_understand).performClick();
        Intent detail = startedScreen(open, TicketDetailActivity.class);
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
        assertTrue(detail.getBooleanExtra("isValidTicket", false));
        assertTrue(open.isFinishing());

        // An empty intent still builds the screen, and the close button alone finishes it.
        GoStoreStatusActivity closed = open(new Intent());
        closed.findViewById(R.id.ib_close).performClick();
        assertTrue(closed.isFinishing());

        GoStoreStatusActivity pulled = open(new Intent());
        View layout = pulled.findViewById(R.id.parent_container).getRootView();
        long now = SystemClock.uptimeMillis();
        // Each step is an action and a y value, with x fixed at 100: down at 10, moves to 50 and
        // 450, then up at 450. The 440-pixel drag sent to the root view finishes the screen.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 50},
                {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        assertTrue(pulled.isFinishing());
    }
}
