package dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.TestSupport;

import java.util.ArrayList;
import java.util.List;

import listeners.ConfirmListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.UiUtils;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /** A screen that asks for a confirmation and records the answer. */
    public static class Host extends AppCompatActivity implements ConfirmListener {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onConfirmAccepted() {
            answers.add("accepted");
        }

        @Override
        public void onConfirmCanceled() {
            answers.add("canceled");
        }
    }

    @Before
    public void setUp() {
        TestSupport.freshDevice();
    }

    private static void press(Host host, int button) {
        UiUtils.showConfirmDialogForActivity(host, "Cancel ticket A002?", "Yes");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Cancel ticket A002?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonTellsTheListenerItsAnswer() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        press(host, DialogInterface.BUTTON_POSITIVE);
        press(host, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("accepted", "canceled"), host.answers);
    }
}
