/*
 * Static device helpers: classify the active network as a short label, open an app's store
 * listing, test whether a string is a store link, and look for an su binary in common system
 * directories. getNetworkType reads ConnectivityManager and TelephonyManager through the AdSdk
 * application context, so that context must be set before it is called.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public final class DeviceUtils {

    /**
     * Returns WIFI, G2, G3 or G4, DATA for any other mobile radio type (including unknown and
     * newer types such as NR), or NO when neither network is connected or connecting.
     */
    public static String getNetworkType() {
        // Wi-Fi is checked first and wins when both are up.
        ConnectivityManager connectivity = (ConnectivityManager) ly.persona.sdk.AdSdk.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The radio type is read before the checks, even when Wi-Fi decides the result.
        int networkType = ((TelephonyManager) ly.persona.sdk.AdSdk.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        // Either info is null on a device without that network.
        if(wifi != null && wifi.isConnectedOrConnecting()) {
            return "WIFI";
        } else if(mobile != null && mobile.isConnectedOrConnecting()) {
            // Example: a connected mobile network reporting HSPAP falls in the third group and
            // returns "G3".
            switch(networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "G2";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "G3";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "G4";
                default:
                    return "DATA";
            }
        } else {
            return "NO";
        }
    }

    /**
     * First tries the market URI in the Play Store app itself. Only a resolver from package
     * com.android.vending is used, and its component is set explicitly so no chooser appears. When
     * no such resolver exists, it opens the web listing for the same package instead. Both paths
     * start the activity for result with request code 138.
     */
    public static void openPlayStore(Activity activity, String packageName) throws Throwable {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(packageName).toString()));
        PackageManager packageManager = activity.getPackageManager();
        boolean opened = false;

        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            if(!info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }

            ActivityInfo activityInfo = info.activityInfo;
            ComponentName component = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            intent.setComponent(component);
            activity.startActivityForResult(intent, 138);
            opened = true;
            break;
        }

        if(!opened) {
            // The web listing uses the same package id as the market URI, appended as the id query
            // parameter.
            String url = (new StringBuilder("https://play.google.com/store/apps/details?id=")).append(packageName).toString();
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setData(Uri.parse(url));
            activity.startActivityForResult(browserIntent, 138);
        }
    }

    /**
     * Empty or null input returns false. Otherwise any string that starts with "market", or that
     * contains play.google.com anywhere (even inside a query parameter), counts as a store link.
     */
    public static boolean isPlayStoreUrl(@NonNull String url) {
        boolean result;
        if(!TextUtils.isEmpty(url) && (url.startsWith("market") || url.contains("play.google.com"))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Checks eight directories for a file named su and returns true on the first hit. Any
     * Throwable raised during the checks is printed and reported as false.
     */
    public static boolean isRooted() {
        try {
            String[] paths = new String[]{"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
            // The bound 8 is the array length written out, so adding a path means raising it as
            // well.
            for(int index = 0; index < 8; ++index) {
                if((new File(new StringBuilder(paths[index]).append("su").toString())).exists()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
}
