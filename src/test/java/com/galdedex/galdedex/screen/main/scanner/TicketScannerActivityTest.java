/*
 * Robolectric tests drive TicketScannerActivity as a user would: scannerScreen grants the camera
 * feature and permission and builds the screen, scan hands decoded text straight to the activity's
 * QR listener, and cameraShown checks whether the reader view is mounted. Each test then reads the
 * outcome from the intent the scanner started, a toast, a dialog message or the camera container.
 * Server calls go to whatever ServiceGenerator points at. Several tests wait with waitUntil
 * because their results arrive asynchronously. The campaign test changes the static OkHttp builder
 * in ServiceGenerator and must undo that change in its finally block.
 */
package com.galdedex.galdedex.screen.main.scanner;

import static com.galdedex.galdedex.TestSupport.dialogMessage;
import static com.galdedex.galdedex.TestSupport.startedScreen;
import static com.galdedex.galdedex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;
import com.galdedex.galdedex.model.Branch;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.branchDetail.BranchDetailActivity;
import com.galdedex.galdedex.screen.go.GoStoreStatusActivity;
import com.galdedex.galdedex.screen.ticketDetail.TicketDetailActivity;
import com.galdedex.galdedex.service.ServiceGenerator;
import com.galdedex.galdedex.service.TicketService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TicketScannerActivityTest {

    /**
     * Public so other test classes can reuse it. Tests derive their variants by deleting or
     * replacing a single query parameter, e.g. dropping "&outside=12" or swapping the daily_code
     * value.
     */
    public static final String GO_OPEN = "https://queue.example/ticket/go?branch_id=1&row_id=11&outside=12&daily_code=MORNING";
    /**
     * Used only by the check-in test, where a ticket for branch 2 with inside 21 and outside 22 is
     * booked first. This link carries the same branch, queue and code values.
     */
    public static final String GO_FULL = "https://queue.example/ticket/go?branch_id=2&row_id=21&outside=22&daily_code=TOWNHALL";

    /**
     * The Robolectric application, used for resource strings and for the shadows that record
     * toasts and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the state TestSupport.freshDevice
        // prepares. Several tests write to Paper and to shadows and rely on that starting point.
        TestSupport.freshDevice();
    }

    /** The device's part: it has a camera, and the user allows the app to use it. */
    public static ActivityController<TicketScannerActivity> scannerScreen(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the camera feature and the granted permission must be in place before setup().
        // Otherwise the screen starts on the permission-request path that the first test
        // exercises.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // setup() runs create, start and resume, so the returned controller already holds a
        // resumed scanner.
        return Robolectric.buildActivity(TicketScannerActivity.class, intent).setup();
    }

    public static TicketScannerActivity openScanner(Intent intent) {
        return scannerScreen(intent).get();
    }

    /** The camera's part: the reader decodes a QR code and tells its listener. */
    public static void scan(TicketScannerActivity scanner, String text) {
        // Skips the camera and calls the activity's QRCodeReaderView listener directly. The empty
        // point array means no corner positions are reported.
        scanner.onQRCodeRead(text, new PointF[0]);
    }

    private static boolean cameraShown(TicketScannerActivity scanner) {
        FrameLayout container = scanner.findViewById(R.id.cameraContainer);
        // "Scanning" means exactly one child in the container and that child is the reader view. A
        // hidden or removed reader counts as not shown.
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof QRCodeReaderView;
    }

    @Test
    public void asksForCameraThenShowsCameraNavigationAndBadge_BackLeavesTheApp() {
        // Only the feature is set, and the permission is deliberately not granted. The first
        // launch must therefore request CAMERA and show the no-permission toast instead of the
        // camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Seeds the count that the messages tab badge should render as "3" below.
        Paper.book().write("notificationCount", 3);
        ActivityController<TicketScannerActivity> controller = Robolectric.buildActivity(TicketScannerActivity.class).setup();
        TicketScannerActivity scanner = controller.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(app.getString(R.string.error_camera_no_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(cameraShown(scanner));

        // the permission dialog covers the scanner while the user answers
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Request code 1 and a single granted result are passed. The shadow grant just above
        // ensures that any permission check inside the callback also sees CAMERA as granted.
        scanner.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        assertTrue(cameraShown(scanner));
        TextView hint = scanner.findViewById(R.id.tv_camera_sts);
        assertEquals(app.getString(R.string.camera_scanning), hint.getText().toString());
        BottomNavigationView nav = scanner.findViewById(R.id.scanner_bottomNav);
        assertEquals(R.id.menu_scanner, nav.getSelectedItemId());
        List<String> drawn = new ArrayList<>();
        // The badge text can't be read from a view property here. This canvas subclass records
        // every string passed to drawText, so drawing the menu item reveals whether "3" was
        // painted.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        scanner.findViewById(R.id.menu_my_messages).draw(canvas);
        assertTrue(drawn.contains("3"));

        // The scanner is the task's root in this test, so back finishes it instead of returning
        // elsewhere.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void ticketLinkOpensTheTicketAndClosesTheScanner() {
        TicketScannerActivity scanner = openScanner(new Intent());
        // For a /ticket/ link, the last path segment becomes the ticket's hash code. Here that is
        // ANNAAP.
        scan(scanner, "https://queue.example/ticket/ANNAAP");
        Intent detail = startedScreen(scanner, TicketDetailActivity.class);
        // The ticket travels under the extra key "branch", just as the Branch does in the branch
        // test.
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
        assertTrue(detail.getBooleanExtra("isValidTicket", false));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void branchLinkOpensTheBranch() {
        TicketScannerActivity scanner = openScanner(new Intent());
        // The id and row_id path pairs map to the Branch id "3" and the selectedQueueId extra
        // "31".
        scan(scanner, "https://queue.example/business/index/id/3/row_id/31");
        Intent detail = startedScreen(scanner, BranchDetailActivity.class);
        assertEquals("3", ((Branch) detail.getSerializableExtra("branch")).getId());
        assertEquals("31", detail.getStringExtra("selectedQueueId"));
    }

    @Test
    public void checkInScanChecksTheTicketInOrSaysItFailed() throws Exception {
        // Books a ticket synchronously through the service, so the test has a real ticket id to
        // put into the check-in intent.
        String ticketId = ServiceGenerator.createService(TicketService.class).bookEnterTicket(new FormBody.Builder()
                .add("branch_id", "2").add("code", "TOWNHALL").add("inside", "21").add("outside", "22")
                .add("for_outside", "1").build()).execute().body().getId();
        // This extra switches the scanner into check-in mode. In that mode the manual-code button
        // is hidden, as checked below.
        Intent fromTimer = new Intent().putExtra("checkInTicketId", ticketId);
        TicketScannerActivity scanner = openScanner(fromTimer);
        assertEquals(View.GONE, scanner.findViewById(R.id.btn_add_manual).getVisibility());
        scan(scanner, GO_FULL);
        Intent status = startedScreen(scanner, GoStoreStatusActivity.class);
        // A successful check-in opens the status screen without a waitingTime extra.
        assertNull(status.getStringExtra("waitingTime"));
        assertTrue(scanner.isFinishing());

        // Scanning the same booked ticket again must fail. The failure dialog is shown and
        // scanning resumes without leaving the screen.
        TicketScannerActivity again = openScanner(fromTimer);
        scan(again, GO_FULL);
        waitUntil("failure", () -> dialogMessage() != null);
        assertEquals(app.getString(R.string.check_in_failed), dialogMessage());
        assertTrue(cameraShown(again));

        TicketScannerActivity noQueue = openScanner(fromTimer);
        // Without row_id the go link is refused with status_false, even in check-in mode.
        scan(noQueue, GO_FULL.replace("&row_id=21", ""));
        waitUntil("refusal", () -> app.getString(R.string.status_false).equals(dialogMessage()));
        assertTrue(cameraShown(noQueue));
    }

    @Test
    public void goLinkWithoutQueueOutsideLetsTheCustomerIn() {
        TicketScannerActivity scanner = openScanner(new Intent());
        // With outside removed, the link is treated as having no queue outside. The status screen
        // opens at once with the branch extra.
        scan(scanner, GO_OPEN.replace("&outside=12", ""));
        assertNotNull(startedScreen(scanner, GoStoreStatusActivity.class).getSerializableExtra("branch"));
    }

    @Test
    public void campaignLinkIsFollowedToItsTicket() throws Exception {
        // The campaign's web host is absent here: it is played by answering the link as after its
        // redirect to the ticket's page.
        Interceptor webHost = chain -> !chain.request().url().host().equals("queue.example") ? chain.proceed(chain.request())
                : new Response.Builder().request(new Request.Builder().url("https://queue.example/ticket/ANNAAP").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("", null)).build();
        // httpClient is a private static OkHttpClient.Builder. It is reached by reflection, and
        // the interceptor is inserted at index 0 so it runs before any interceptor already on the
        // builder.
        Field client = ServiceGenerator.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        List<Interceptor> interceptors = ((OkHttpClient.Builder) client.get(null)).interceptors();
        interceptors.add(0, webHost);
        // Called after adding the interceptor here and again after removing it in finally. The
        // test relies on this to make the builder change apply to the services the scanner uses.
        ServiceGenerator.flushAuthInterceptors();
        try {
            TicketScannerActivity scanner = openScanner(new Intent());
            scan(scanner, "https://queue.example/c/SPRING");
            Intent detail = startedScreen(scanner, TicketDetailActivity.class);
            assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
            assertTrue(scanner.isFinishing());
        } finally {
            // The builder is static, so leaving the interceptor in place would answer
            // queue.example requests in every later test.
            interceptors.remove(webHost);
            ServiceGenerator.flushAuthInterceptors();
        }
    }

    @Test
    public void refusedLinksSayWhyAndScanningGoesOn() {
        TicketScannerActivity scanner = openScanner(new Intent());
        // Same link with a different daily_code. The test expects it to be refused without opening
        // a screen, then waits for scanning to resume.
        scan(scanner, GO_OPEN.replace("MORNING", "EVENING"));
        waitUntil("camera back", () -> cameraShown(scanner));
        // Branch id 99 is unknown to the server, and the server's own message is shown in the
        // dialog.
        scan(scanner, "https://queue.example/business/index/id/99");
        waitUntil("message", () -> dialogMessage() != null);
        assertEquals("This store does not exist.", dialogMessage());
        waitUntil("camera back", () -> cameraShown(scanner));
        // An id key with no value: the camera is asserted immediately without waiting, so this
        // link is rejected before any asynchronous work.
        scan(scanner, "https://queue.example/business/index/id");
        assertTrue(cameraShown(scanner));
        scan(scanner, GO_OPEN.replace("&row_id=11", ""));
        waitUntil("refusal", () -> app.getString(R.string.status_false).equals(dialogMessage()));
        assertTrue(cameraShown(scanner));
        // None of the four refused links may have started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherTextIsNoTicketAndScanningGoesOn() {
        TicketScannerActivity scanner = openScanner(new Intent());
        scan(scanner, "hello");
        assertEquals(app.getString(R.string.no_galdedex_ticket), ShadowToast.getTextOfLatestToast());
        assertTrue(cameraShown(scanner));
        // Cleared so the next assertion can't pass on the toast left over from "hello".
        ShadowToast.reset();
        // A queue.example campaign link that appears only inside another host's query string must
        // still count as no ticket.
        scan(scanner, "https://shop.example/deals?from=https://queue.example/c/SPRING");
        assertEquals(app.getString(R.string.no_galdedex_ticket), ShadowToast.getTextOfLatestToast());
        assertTrue(cameraShown(scanner));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manualCodeOpensThatTicketAndClosingResumesScanning() {
        TicketScannerActivity scanner = openScanner(new Intent());
        scanner.findViewById(R.id.btn_add_manual).performClick();
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null);
        // While the manual-code dialog is open, the reader view is removed from the container.
        assertFalse(cameraShown(scanner));
        DialogFragment dialog = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        TextView code = dialog.getDialog().findViewById(R.id.et_hash_code);
        // A five-character code is rejected inside the dialog with booking_code_error_msg, and the
        // dialog stays open for correction.
        code.setText("ABC12");
        dialog.getDialog().findViewById(R.id.btn_send_code).performClick();
        TextInputLayout input = dialog.getDialog().findViewById(R.id.text_input_hashcode);
        assertEquals(app.getString(R.string.booking_code_error_msg), input.getError().toString());
        assertTrue(dialog.getDialog().isShowing());
        code.setText("ANNAAP");
        dialog.getDialog().findViewById(R.id.btn_send_code).performClick();
        Intent detail = startedScreen(scanner, TicketDetailActivity.class);
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());

        scanner = openScanner(new Intent());
        scanner.findViewById(R.id.btn_add_manual).performClick();
        // Waits until the dialog is both created and showing, so cancel() acts on the visible
        // dialog.
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        // Copied into a final local because the waitUntil lambda can't capture the reassigned
        // scanner variable.
        TicketScannerActivity closed = scanner;
        // Cancelling the dialog must bring the camera back.
        waitUntil("camera", () -> cameraShown(closed));
    }

    @Test
    public void manualCodeDialogOutlivesRotation() {
        ActivityController<TicketScannerActivity> controller = scannerScreen(new Intent());
        controller.get().findViewById(R.id.btn_add_manual).performClick();
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Recreation destroys the activity. The DialogFragment is expected to be restored under
        // the same tag, and its dialog still opens the ticket from the new activity.
        controller.recreate();
        TicketScannerActivity scanner = controller.get();
        DialogFragment dialog = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        ((TextView) dialog.getDialog().findViewById(R.id.et_hash_code)).setText("ANNAAP");
        dialog.getDialog().findViewById(R.id.btn_send_code).performClick();
        Intent detail = startedScreen(scanner, TicketDetailActivity.class);
        assertEquals("ANNAAP", ((Ticket) detail.getSerializableExtra("branch")).getHashCode());
    }
}
