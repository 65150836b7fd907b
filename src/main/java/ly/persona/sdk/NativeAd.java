/*
 * Native-ad subclass of ManagedAd with a static, string-keyed instances map; its isReady calls
 * AdSdk.isInitialized, which logs a warning when no instance exists.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import ads.api.ManagedAd;
import listeners.AdEventListener;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

public final class NativeAd extends ManagedAd<NativeAd, AdEventListener>
{
    public static final HashMap<String, NativeAd> instances = new HashMap<>();

    @VisibleForTesting
    public NativeAd()
    {
    }

    @Override
    public final boolean isReady()
    {
        if (AdSdk.isInitialized())
        {
            TextUtils.isEmpty(adUnitId);
        }

        return false;
    }
}
