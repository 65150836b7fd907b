package ly.persona.sdk;

import android.text.TextUtils;

import ads.api.ManagedAd;
import listeners.AdEventListener;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

public final class StubPlacement extends ManagedAd<StubPlacement, AdEventListener>
{
    public static final HashMap<String, StubPlacement> instances = new HashMap<>();

    @VisibleForTesting
    public StubPlacement()
    {
    }

    /**
     * Returns false in every case. The checks inside do not affect the result.
     */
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
