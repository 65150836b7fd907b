/*
 * Runs one of two UI actions picked by kind. Kind 9 starts loading a rewarded ad for Home's slot,
 * with a RewardLoadCallback that holds the button. Every other kind shows arg as a long toast.
 */
package androidx.browser.trusted;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.Home;

import promo.RewardLoadCallback;

/** The app's merged task, by kind: 9 loads the rewarded ad behind the offer button, 10 shows a message. */
public final class UiTask implements Runnable {
    public final Activity activity;
    public final Object arg;
    public final int kind;

    public UiTask(Activity activity, Object arg, int kind) {
        this.activity = activity;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            RewardedAd.load(activity, Home.rewardedSlot, new AdRequest.Builder().build(),
                    new RewardLoadCallback(activity, (FloatingActionButton) arg));
            return;
        }
        // Any kind but 9 lands here, so arg must then be a String.
        Toast.makeText(activity, (String) arg, Toast.LENGTH_LONG).show();
    }
}
