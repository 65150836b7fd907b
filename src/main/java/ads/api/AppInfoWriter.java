package ads.api;

import android.os.Build;

import org.json.JSONObject;

import ly.persona.sdk.AdSdk;

public final class AppInfoWriter {

  /**
   * Fills common device and app fields; JSONObject.put drops a key whose value is null.
   */
  public static void putAppInfo(final JSONObject params) throws Throwable {

    final DeviceInfo session = AdSdk.config;

    params.put("appId",        session.appId);
    // May create and persist a new user id as a side effect.
    params.put("userId",       session.getUserId());
    params.put("googleAdId",   session.googleAdId);
    params.put("package",      session.packageName);
    params.put("osVersion",    Build.VERSION.RELEASE);
    // Sent as a string, unlike the numeric screen size fields.
    params.put("osSdk",        "" + Build.VERSION.SDK_INT);
    params.put("sdkVersion",   "1.0.678");
    params.put("model",        Build.MODEL);
    params.put("manufacturer", Build.MANUFACTURER);
    params.put("sWidth",       session.screenWidth);
    params.put("sHeight",      session.screenHeight);
  }
}
