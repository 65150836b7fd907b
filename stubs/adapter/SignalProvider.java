package adapter;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

/** Stand-in for the Unity Ads SCAR adapter: what generates a placement's signal, or reports that it cannot. */
public abstract class SignalProvider {
    public abstract void generateSignal(Context context, String placementId, boolean isInterstitialAd, DispatchGroup dispatchGroup, CompletionHandler result);

    public abstract void generateDefaultSignal(Context context, boolean isInterstitialAd, DispatchGroup dispatchGroup, CompletionHandler result);

    /** Keeps the error in the result; the signal counts as reported. */
    public static void reportSignalError(String errorMessage, DispatchGroup dispatchGroup, CompletionHandler result) {
        result.errorMessage = errorMessage;
        dispatchGroup.leave();
    }
}
