/*
 * Robolectric tests of DialogUtils on real activities. One checks that a retry dialog passed back
 * in is reused with its listener replaced. The other checks that the message dialog's yes button
 * finishes its activity only when asked to.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zalroren.ckr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private int retries;

    @Test
    public void retryDialogIsMadeOnceAndResendsThroughTheNewestListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing null makes a new dialog. This listener would add 1.
        Dialog dialog = DialogUtils.showRetryDialog(null, activity, () -> retries += 1);
        dialog.dismiss();
        // The dismissed dialog is passed back in and must be shown again as the same object, now
        // with a listener that adds 10.
        Dialog again = DialogUtils.showRetryDialog(dialog, activity, () -> retries += 10);
        assertSame(dialog, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.dialog_common_yes).performClick();
        // The result is 10 and not 11, which proves that only the newest listener ran.
        assertEquals(10, retries);
    }

    @Test
    public void messageDialogClosesItsScreenOnlyWhenAsked() {
        Activity stays = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showMessage(stays, "m", false);
        // messageDialog is a static field holding the dialog from the latest showMessage call, so
        // it is read again after each call.
        DialogUtils.messageDialog.findViewById(R.id.dialog_common_yes).performClick();
        assertFalse(DialogUtils.messageDialog.isShowing());
        assertFalse(stays.isFinishing());

        // A fresh activity is used, because the first one must stay unfinished for the first check
        // to mean anything.
        Activity ends = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showMessage(ends, "m", true);
        DialogUtils.messageDialog.findViewById(R.id.dialog_common_yes).performClick();
        assertTrue(ends.isFinishing());
    }
}
