/*
 * Handles the positive button of the Splash notification prompt. It dismisses the dialog, then on
 * API 33 and above asks for POST_NOTIFICATIONS through the splash's launcher, because from that
 * level the permission must be granted at runtime.
 */
package app.screens;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.zalroren.ckr.Splash;

// Positive-button listener for the Splash notification-prompt dialog.
public final class SplashNotificationClickListener implements View.OnClickListener {
    public final Splash splash;
    public final Dialog dialog;

    public SplashNotificationClickListener(Splash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            splash.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        else
        {
            // Below API 33 there is no runtime notification permission to request, so the splash
            // continues directly.
            splash.proceed();
        }
    }
}
