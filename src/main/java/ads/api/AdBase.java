/*
 * Base state for an ad: a listener, request and load flags, the unit id and a click flag. The
 * flags and unit id are volatile, so worker tasks and the main thread see each other's writes.
 * Errors are logged at once and delivered to the listener on the main looper.
 */
package ads.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import listeners.AdEventListener;
import logging.Logger;
import ly.persona.sdk.SdkManager;
import ads2.AdException;

public abstract class AdBase<T, L extends AdEventListener> {

    public L listener;
    public volatile boolean requesting;
    public volatile boolean adLoaded;
    public volatile String adUnitId;
    public volatile boolean clicked;

    public abstract boolean isReady();

    public String getUrl() {

        return null;
    }

    /**
     * Logs on the calling thread, then hands the error to ErrorNotifier on the main looper;
     * nothing is posted when no listener is set at this moment.
     */
    public final void reportError(final AdException error) {

        Log.e("AdSdk", error.getMessage(), error);

        if (listener != null) {

            new Handler(Looper.getMainLooper()).post(new ErrorNotifier(this, error));
        }
    }

    public void setClicked(boolean clicked) {

        this.clicked = clicked;
    }


    /**
     * Logs only when the init answer put the SDK in test mode.
     */
    public static void logTestMode(final String message) {

        if (SdkManager.getInstance().testMode) {
            Logger.log("TEST MODE", message);
        }
    }

}
