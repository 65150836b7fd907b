package helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import java.util.HashMap;

/** What the sdkoffers hosts share: the offer row they were started with, and their wait dialog. */
public final class OfferHelper {

    /** The row ("info" extra) that the offers list put in; null without one. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> parseExtras(Intent intent) {
        // The cast checks only for HashMap, so a non-String value fails later where it is read.
        return (HashMap<String, String>) intent.getSerializableExtra("info");
    }

    public static ProgressDialog createProgressDialog(Activity activity) {
        // Returned unshown; the caller shows and dismisses it.
        return new ProgressDialog(activity);
    }
}
