package common;

import android.util.Log;

public final class JsonUtils {

    public static void logError(Exception e) {
        Log.e("OfferWall", "JSON", e);
    }
}
