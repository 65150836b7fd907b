package adapter;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

/** Stand-in for the Unity Ads SCAR adapter: what generates a placement's signal, or reports that it cannot. */
public abstract class SignalProvider {
    public abstract void generateSignal(Context context, String placementId, boolean isInterstitialAd, a_2 group, CompletionHandler result);

    public abstract void generateDefaultSignal(Context context, boolean isInterstitialAd, a_2 group, CompletionHandler result);

    /** Keeps the error in the result; the signal counts as reported. */
    public static void reportSignalError(String errorMessage, a_2 group, CompletionHandler result) {
        result.errorMessage = errorMessage;
        group.leave();
    }
}
