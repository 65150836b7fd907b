// Stand-in for the ayeT-Studios publisher SDK (not served): only the members sdkoffers/ayetstudios.java calls.
// Shows nothing: init answers initializationFailed for an empty app key, else userBalanceInitialized.
package com.ayetstudios.publishersdk;

import android.app.Application;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {
    public static void init(Application application, String userId, UserBalanceCallback callback, String appKey) {
        if (appKey == null || appKey.isEmpty())
            callback.initializationFailed();
        else
            callback.userBalanceInitialized(new SdkUserBalance());
    }

    public static void showOfferwall(Application application, String slotName) {
    }
}
