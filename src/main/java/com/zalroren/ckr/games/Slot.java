/*
 * Runs a slot-machine screen whose reels, cost and chances come from a server response, and shows
 * an interstitial ad on it. onCreate starts the ad SDK, wires the views and calls loadGame, which
 * sends a SlotDataRequest through ApiClient.verifyLicense. Its ConfigCallback fills the labels and
 * numeric fields, builds the icon list and prepares a WinFlipper across reelHolder, and only then
 * attaches the control listeners. The ad is created only after SDK initialisation reports back, so
 * interstitialAd stays null until then. It is loaded again after a failed load (with backoff),
 * after it is hidden and after a failed display.
 */
package com.zalroren.ckr.games;

import handlers.SlotListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import ads.DialogUtils;

import api.ApiCallback;

import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.SecondaryClickListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import retry.RetryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.net.ApiClient;
import app.net.SlotDataRequest;
import app.net.WinFlipper;

@SuppressWarnings("ALL")
public class Slot extends AppCompatActivity implements MaxAdListener {
    public LinearLayout reelHolder;
    public ImageView startButton;
    public TextView balanceView, maxView, costView, chancesView;
    /**
     * Reel drawables built in onResult: the first n entries of iconResIds, where n is the server's
     * icons value, followed by the free and card icons.
     */
    public ArrayList<Integer> iconIds;
    public WinFlipper slotView;
    public boolean idle = true;
    /**
     * Settings parsed from the server response in ConfigCallback.onResult; until it arrives they
     * hold 0, except multiplier, which starts at 1.
     */
    public int unusedCounter, cost, multiplier = 1, remainingChances, cols, spinSpeed, maxWin, rows, freeSpins;
    public Dialog errorDialog, loadingDialog;
    public ScaleAnimation pressAnimation;
    public ActivityResultLauncher<Intent> resultLauncher;
    public String pendingText, prize;
    public int wonChances;

    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive failed ad loads, used as the backoff exponent in onAdLoadFailed and reset to 0
     * by onAdLoaded.
     */
    public int adLoadAttempts;

    /**
     * Ten reel icons; the server's icons count selects a prefix of this array, so it must not
     * exceed ten or the loop in onResult reads past the end.
     */
    public final int[] iconResIds = new int[] {
            R.drawable.slot_icon_0, R.drawable.slot_icon_1, R.drawable.slot_icon_2, R.drawable.slot_icon_3, R.drawable.slot_icon_4, R.drawable.slot_icon_5,
            R.drawable.slot_icon_6, R.drawable.slot_icon_7, R.drawable.slot_icon_8, R.drawable.slot_icon_9
    };

    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize ApplovinSDK
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Initialisation finishes asynchronously, so the interstitial is created later inside this
        // listener; onResume and onDestroy check it for null for that reason.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                interstitialAd = new MaxInterstitialAd(
                        "YOUR_AD_UNIT_ID",
                        Slot.this);
                interstitialAd.setListener(Slot.this);
                interstitialAd.loadAd();
            }
        } );
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        setContentView(R.layout.game_slot);
        reelHolder = findViewById(R.id.game_slot_holder);
        startButton = findViewById(R.id.game_slot_start);
        balanceView = findViewById(R.id.game_slot_balView);
        maxView = findViewById(R.id.game_slot_win);
        costView = findViewById(R.id.game_slot_use);
        chancesView = findViewById(R.id.game_slot_chances);
        findViewById(R.id.game_slot_back).setOnClickListener(new SecondaryClickListener(this, 15));
        // Press feedback: scales from 85% to full size around the view's centre with a bounce over
        // 500 ms, and setFillAfter keeps the full size once it ends.
        pressAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pressAnimation.setInterpolator(new BounceInterpolator());
        pressAnimation.setDuration(500);
        pressAnimation.setFillAfter(true);
        // The loading dialog created above must exist before this call, because loadGame shows it.
        loadGame();
        // registerForActivityResult has to run while the activity is being created, before it
        // starts, so it belongs in onCreate.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.constraintlayout.core.state.ResultDispatcher(this, 12));
    }

    public final void loadGame() {
        // The visibility check lets loadGame be called again while the dialog is already up.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // Both outcomes of the ConfigCallback dismiss the loading dialog.
        ApiClient.verifyLicense(this, new SlotDataRequest(this, new ConfigCallback()));
    }

    /** The configuration callback; the retry dialog (RetryCallback kind 14) reads the slot back from it. */
    public final class ConfigCallback extends ApiCallback {
        public final Slot slot = Slot.this;


        @Override
        public final void onResult(HashMap<String, String> data) {
            // Every key read here must be present in the response. Each numeric field goes
            // through Integer.parseInt, so a missing or non-numeric value throws inside
            // onResult.
            balanceView.setText(data.get("balance"));
            maxView.setText(data.get("max"));
            costView.setText(data.get("cost"));
            chancesView.setText(getString(R.string.available_chances) + " " + data.get("remain"));
            // Home.balance is static; onResume copies it back into balanceView, so a value changed
            // while this screen was hidden shows on return.
            Home.balance = data.get("balance");
            cost = Integer.parseInt(data.get("cost"));
            rows = Integer.parseInt(data.get("rows"));
            cols = Integer.parseInt(data.get("cols"));
            spinSpeed = Integer.parseInt(data.get("speed"));
            maxWin = Integer.parseInt(data.get("max"));
            remainingChances = Integer.parseInt(data.get("remain"));
            freeSpins = Integer.parseInt(data.get("free"));
            iconIds = new ArrayList<>();
            // The count is reparsed on each pass. Example: icons = 4 gives slot_icon_0 to
            // slot_icon_3, then icon_free and icon_card, six entries in all.
            for (int i = 0; i < Integer.parseInt(data.get("icons")); i++) iconIds.add(iconResIds[i]);
            iconIds.add(R.drawable.icon_free);
            iconIds.add(R.drawable.icon_card);
            slotView = new WinFlipper(Slot.this);
            slotView.setWinItemAnimation(R.drawable.anim_border);
            Interpolator[] interpolators = {
                    new AnticipateInterpolator(),
                    new LinearInterpolator(),
                    new LinearOutSlowInInterpolator()
            };
            // The shuffler is prepared and the rows filled before any control gets a listener, so
            // no tap reaches an unprepared WinFlipper.
            slotView.prepareShuffler(
                    interpolators,
                    cols,
                    reelHolder,
                    new SlotListener(Slot.this)
            );
            slotView.prepareItems(rows, iconIds);
            startButton.setOnClickListener(new ActionClickListener(Slot.this, 22));
            findViewById(R.id.game_slot_plus).setOnClickListener(new PageClickListener(Slot.this, 17));
            findViewById(R.id.game_slot_minus).setOnClickListener(new MenuClickListener(Slot.this, 12));
            findViewById(R.id.game_slot_offerwall).setOnClickListener(new DispatchingClickListener(Slot.this, 15));
            loadingDialog.dismiss();
        }

        @Override public final void onError(int errorCode, String message) {
            loadingDialog.dismiss();
            // Code -9 opens a retry dialog, passing in the previous one and keeping the returned
            // one in errorDialog; any other code shows the server message as a long toast.
            if (errorCode == -9) {
                errorDialog = DialogUtils.showRetryDialog(errorDialog, Slot.this, new RetryCallback(this, 14));
            } else {
                Toast.makeText(Slot.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While idle is false, back is refused with a short toast.
        if (idle) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        // Shows the interstitial on each resume once the SDK has created it; the balance label is
        // refreshed from Home.balance afterwards.
        if (interstitialAd != null) interstitialAd.showAd();
        super.onResume();
        balanceView.setText(Home.balance);
    }

    @Override
    public final void onDestroy() {
        // The ad goes with the screen; a retry still pending then loads nothing.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
        System.gc();
    }

    @Override
    public final void onAdLoaded(final MaxAd maxAd) {
        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        adLoadAttempts = 0;
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        adLoadAttempts++;
        // Example: the first failure waits 2^1 = 2 s and the third 2^3 = 8 s; from the sixth
        // failure on, the exponent stays 6, giving 64 000 ms.
        long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadAttempts)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!isDestroyed()) interstitialAd.loadAd();
            }
        }, retryDelay);

    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // A failed display starts a fresh load, so the next onResume has an ad to show.
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdDisplayed(final MaxAd maxAd) { }

    @Override
    public final void onAdClicked(final MaxAd maxAd) { }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // A new ad is loaded after this one closes, ready for the next onResume.
        interstitialAd.loadAd();
    }
}
