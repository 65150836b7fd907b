/*
 * Adds app, user and device fields from AdSdk.deviceInfo and Build to a JSON body used by the
 * error-log tasks. getUserId may create and store a new id on first use, the SDK level is written
 * as a string, and any JSON failure propagates to the caller.
 */
package ads.api;

import android.os.Build;

import org.json.JSONObject;

import ly.persona.sdk.AdSdk;

public final class AppInfoWriter {

  public static void putAppInfo(final JSONObject json) throws Throwable {

    final DeviceInfo deviceInfo = AdSdk.deviceInfo;

    json.put("appId",        deviceInfo.appId);
    json.put("userId",       deviceInfo.getUserId());
    json.put("googleAdId",   deviceInfo.googleAdId);
    json.put("package",      deviceInfo.packageName);
    json.put("osVersion",    Build.VERSION.RELEASE);
    json.put("osSdk",        "" + Build.VERSION.SDK_INT);
    json.put("sdkVersion",   "1.0.678");
    json.put("model",        Build.MODEL);
    json.put("manufacturer", Build.MANUFACTURER);
    json.put("sWidth",       deviceInfo.screenWidth);
    json.put("sHeight",      deviceInfo.screenHeight);
  }
}
