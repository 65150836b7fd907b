/*
 * Runs the start sequence in order. initNetwork reports a code to InitCallback, and code 1 starts
 * the licence check. A status of 1 sends the config request with a SplashListener, and onConfig
 * compares the least version with this build. An outdated build gets a blocking update dialog.
 * Android 13 and up without "nfprm" set get the notification prompt, and otherwise proceed picks
 * the next screen. A -9 at any of these steps leads to the retry dialog.
 */
package com.zalroren.ckr;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.applovin.exoplayer2.a.ScreenRetryDispatcher;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.PageClickListener;
import app.net.ApiClient;
import app.net.CodeResultHandler;
import app.net.DeviceIds;
import app.net.ResultCallback;
import app.net.SecurePrefs;
import app.net.SplashResponseHandler;
import app.screens.DialogClickListener;
import app.screens.SplashNotificationClickListener;
import app.screens.SplashTosClickListener;

/**
 * The first screen: the start pipeline, the licence check, the app's config (the least version), the notification
 * prompt, then Login, Tos or Home.
 */
public class Splash extends AppCompatActivity {
    public static int flag;

    public SharedPreferences prefs;
    public ActivityResultLauncher<String> notificationLauncher;
    public Dialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Registered during onCreate as result launchers require; the permission answer goes to
        // the dispatcher of kind 7.
        notificationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ScreenRetryDispatcher(this, 7));
        startLoading();
    }

    public void startLoading() {
        ApiClient.initNetwork(this, new InitCallback(this));
    }

    /** The least version the server accepts: older builds are sent to the store, the others go on. */
    public void onConfig(String value) {
        // A blank or non-numeric value counts as 0, so "abc" means no least version; " 42 " is
        // trimmed and read as 42.
        int least;
        try {
            least = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            least = 0;
        }
        long version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            version = 0;
        }
        // E.g. a least of 42 with versionCode 40 shows the update dialog, and 42 or more goes on;
        // a failed version lookup counts as 0.
        if (version < least) {
            Dialog dialog = DialogUtils.createDialog(this, R.layout.splash_update, 0.8f);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.splash_update_btn).setOnClickListener(new PageClickListener(this, 5));
            dialog.show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !prefs.getBoolean("nfprm", false)) {
            Dialog dialog = DialogUtils.createDialog(this, R.layout.splash_notif, 0.8f);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.splash_notif_allow).setOnClickListener(new SplashNotificationClickListener(this, dialog));
            dialog.findViewById(R.id.splash_notif_later).setOnClickListener(new DialogClickListener(this, dialog, 0));
            dialog.show();
        } else proceed();
    }

    /** Signed in: Home, or Tos until it was accepted; else Login. */
    public void proceed() {
        // Calls the Tos listener's onClick directly with a null view and a new Dialog that is
        // never shown here, passing whether a saved token exists.
        new SplashTosClickListener(this, new Dialog(this), DeviceIds.getSavedToken(this) != null).onClick(null);
    }

    public void showPermissionRationale() {
        new AlertDialog.Builder(this).setMessage(R.string.notif_rationale).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS))
                .setNegativeButton(R.string.later, (dialog, which) -> proceed()).show();
    }

    /** The start pipeline's code, then the licence check's answer. */
    public static final class InitCallback implements CodeResultHandler, ResultCallback {
        public final Splash splash;

        public InitCallback(Splash splash) {
            this.splash = splash;
        }

        @Override
        public void onResult(int code) {
            // Any start code other than 1 is handled as the -9 network failure, which leads to the
            // retry dialog.
            if (code == 1) ApiClient.verifyLicense(splash, this);
            else onResult(-9, "");
        }

        @Override
        public void onResult(int status, String message) {
            if (status == 1) {
                // The config request goes to the bare server URL with the saved token; its answer
                // comes back through a SplashListener tied to this callback.
                SecurePrefs.sendRequest(splash, ApiClient.serverUrl, DeviceIds.getSavedToken(splash),
                        new SplashResponseHandler(splash, new SplashListener(this)));
            } else if (status == -9) {
                splash.errorDialog = DialogUtils.showRetryDialog(splash.errorDialog, splash, new ScreenActionDispatcher(this, 7));
            } else {
                DialogUtils.showMessage(splash, message, true);
            }
        }
    }

    /** The config value (the least version) that SplashResponseHandler fetches. */
    public static final class SplashListener extends ApiCallback {
        public final InitCallback init;

        public SplashListener(InitCallback init) {
            this.init = init;
        }

        // Without a config answer (a network failure aside) the start goes on with no least version.
        @Override
        public void onError(int code, String message) {
            // A -9 goes back to InitCallback for the retry dialog; otherwise onConfig("") parses
            // to 0, so no least version applies.
            if (code == -9) init.onResult(code, message);
            else init.splash.onConfig("");
        }

        @Override
        public void onSuccess(String value) {
            init.splash.onConfig(value);
        }
    }
}
