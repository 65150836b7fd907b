package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroren.ckr.R;

/**
 * The dialogs every screen shares: loading, retry, message, choice and confirm dialogs, plus small view
 * helpers.
 */
public final class DialogUtils {

    /** The message dialog last shown; its button closes it (and its screen when asked to). */
    public static Dialog messageDialog;

    /** Retry of a failed request, from the retry dialog's button. */
    public interface RetryListener {
        void onRetry();
    }

    /** The retry listener under its dispatcher name. */
    public interface Callback extends RetryListener {
        void b();

        /**
         * Callback implementers write only b(). The retry dialog reaches it through onRetry.
         */
        default void onRetry() {
            b();
        }
    }

    /** The retry listener under its other dispatcher name. */
    public interface ClickListener extends RetryListener {
        void onClick();

        /**
         * ClickListener implementers write only onClick(). The retry dialog reaches it through
         * onRetry.
         */
        default void onRetry() {
            onClick();
        }
    }

    public interface ChoiceListener {
        void onPositive();

        void onNegative();
    }

    public interface ClickAction {
        void onConfirm();

        void onCancel();
    }

    public interface DialogAction {
        void perform();
    }

    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // Back and outside taps can't close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /** A dialog of the given layout, as wide as the given part of the screen. */
    public static Dialog createDialog(Activity activity, int layout, float width) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The width is a fraction of the screen's pixel width, truncated. For example, 0.8 on a
        // 1080 px screen gives 864 px.
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * width),
                WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static Dialog createCommon(Activity activity, int desc, View.OnClickListener yes, View.OnClickListener no) {
        // Either listener may be null; that button then does nothing on click.
        Dialog dialog = createDialog(activity, R.layout.dialog_common, 0.8f);
        ((TextView) dialog.findViewById(R.id.dialog_common_desc)).setText(desc);
        dialog.findViewById(R.id.dialog_common_yes).setOnClickListener(yes);
        dialog.findViewById(R.id.dialog_common_no).setOnClickListener(no);
        return dialog;
    }

    /** Dialog whose button runs the action (Wheel's offer). */
    public static Dialog createConfirmDialog(Activity activity, DialogAction action) {
        // The one-element array lets the cancel lambda reach a dialog that is assigned only after
        // createCommon returns. The confirm button does not dismiss, so the action has to.
        Dialog[] dialog = new Dialog[1];
        return dialog[0] = createCommon(activity, R.string.dialog_confirm_desc, v -> action.perform(), v -> dialog[0].dismiss());
    }

    /**
     * Shows the retry dialog, made once per screen; its button calls the newest listener, which resends
     * the request and dismisses the dialog.
     */
    public static Dialog showRetryDialog(Dialog dialog, Activity activity, RetryListener listener) {
        // A null dialog is built once. Pass the returned dialog back in later so it is reused.
        if (dialog == null) {
            dialog = createCommon(activity, R.string.dialog_retry_desc, null, null);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.dialog_common_no).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.dialog_common_yes)).setText(R.string.dialog_retry);
        }
        // The button is rebound on every call, so it always calls the newest listener, not the
        // first.
        dialog.findViewById(R.id.dialog_common_yes).setOnClickListener(v -> listener.onRetry());
        // A finishing screen gets no dialog shown, but the built dialog is still returned.
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }

    /** Shows a message; with finish, its button also closes the screen. */
    public static void showMessage(Activity activity, String message, boolean finish) {
        // Each call builds a new dialog and replaces the static field. The button dismisses
        // whichever dialog is in the field at click time.
        messageDialog = createCommon(activity, R.string.dialog_retry_desc, v -> {
            messageDialog.dismiss();
            if (finish) activity.finish();
        }, null);
        ((TextView) messageDialog.findViewById(R.id.dialog_common_desc)).setText(message);
        messageDialog.findViewById(R.id.dialog_common_no).setVisibility(View.GONE);
        ((TextView) messageDialog.findViewById(R.id.dialog_common_yes)).setText(android.R.string.ok);
        // With finish set, the dialog can't be cancelled, so the only way out is the button that
        // closes the screen.
        messageDialog.setCancelable(!finish);
        messageDialog.show();
    }

    public static Dialog createChoiceDialog(Activity activity, ChoiceListener listener) {
        return createCommon(activity, R.string.dialog_leave_desc, v -> listener.onPositive(), v -> listener.onNegative());
    }

    public static Dialog createConfirmDialog(Activity activity, ClickAction action) {
        return createCommon(activity, R.string.dialog_confirm_desc, v -> action.onConfirm(), v -> action.onCancel());
    }

    /** Intent for an HTML5 game served from a URL. */
    public static Intent createGameIntent(Context context, String url, boolean landscape, boolean na) {
        // The game screen is resolved by class name when the intent starts. The extra keys url,
        // landscape and na must match what that screen reads.
        return new Intent().setClassName(context, "org.mintsoft.mintlib.HtmlGame")
                .putExtra("url", url).putExtra("landscape", landscape).putExtra("na", na);
    }

    public static CharSequence formatText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void styleTitle(Activity activity, View title) {
        ((TextView) title).setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, giving 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
