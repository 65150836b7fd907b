/*
 * Holds the device and user fields attached to requests. The advertising id is fetched from Google
 * Play services, and the user id is read from or created in the SDK's shared preferences, then
 * cached in the field.
 */
package ads.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import app.util.PersonaStore;
import logging.Logger;
import ly.persona.sdk.AdSdk;
import ly.persona.sdk.SdkManager;

/**
 * Device and session fields sent with requests; googleAdId and appVersion start empty rather
 * than null.
 */
public final class DeviceInfo {

  public String appId;
  public String userId;
  public String googleAdId = "";
  public String packageName;
  public String  appVersion = "";

  public int    screenWidth;
  public int    screenHeight;

  public final void fetchAdvertisingId(final Context context) {
    try {
        // Google Play services does not allow this call on the main thread; any failure, including
        // that one, is logged and googleAdId keeps its earlier value.
        final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        googleAdId = info.getId();

        Log.w("TEST_MODE_ID", "Add TEST_MODE_ID: " + googleAdId + " to admin panel in order to use TEST_MODE");
    }
    catch (final Throwable e) {

        Logger.error("retrieveAdvertising", e);
    }
  }

  public final String getUserId() {

    try {
        // Once userId is non-null, the cached value is returned without touching storage.
        if (userId == null) {

            final SdkManager sdk = SdkManager.getInstance();

            if (sdk.storage == null) {

                sdk.storage = new PersonaStore(AdSdk.appContext);
            }

            userId = sdk.storage.prefs.getString("userId", null);

            // No stored id yet: create one and persist it
            if (TextUtils.isEmpty(userId)) {

                // A random UUID is stored with apply, which writes to disk in the background; an
                // empty stored string is also replaced this way.
                userId = UUID.randomUUID().toString();

                if (sdk.storage == null) {

                    sdk.storage = new PersonaStore(AdSdk.appContext);
                }

                final SharedPreferences.Editor editor = sdk.storage.prefs.edit();
                editor.putString("userId", userId);
                editor.apply();
            }
        }
    }
    catch (final Throwable e) {

        e.printStackTrace();
    }

    return userId;
  }

}
