/*
 * Builds a ten-digit lotto keypad. onCreate starts the AppLovin SDK and loads an interstitial ad
 * once the SDK is ready. It then creates ten digit slots and ten keys, wires the screen's buttons
 * and calls submit. submit sends a LottoRequest through the license check, and LottoListener
 * updates the chance count or shows an error. Each ad callback returns through the activity, which
 * reloads the ad after it is hidden or fails to display.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import api.ApiCallback;

import app.click.ActionClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.net.ApiClient;
import app.net.LottoRequest;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zalroren.ckr.R;

import java.util.HashMap;

/**
 * The lotto: the user keys in ten digits and sends them while chances are left. Sending an empty
 * number only asks for the chances left.
 */
public class Lotto extends AppCompatActivity implements MaxAdListener {
    public static int flag;

    /**
     * count is how many of the ten slots are filled, from 0 to 10. chances is the last value the
     * server returned.
     */
    public int count, chances;
    /**
     * The ten digit slots, filled left to right by the keypad.
     */
    public final TextView[] numberViews = new TextView[10];
    public TextView chancesView;
    public MaxInterstitialAd ad;
    public ActivityResultLauncher<Intent> resultLauncher;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The SDK starts asynchronously, so ad stays null until this callback creates and loads
        // it.
        AppLovinSdk.initializeSdk(this, configuration -> {
            ad = new MaxInterstitialAd("YOUR_AD_UNIT_ID", Lotto.this);
            ad.setListener(Lotto.this);
            ad.loadAd();
        });
        setContentView(R.layout.game_lotto);
        chancesView = findViewById(R.id.game_lotto_chances);
        LinearLayout digits = findViewById(R.id.game_lotto_digits);
        GridLayout keys = findViewById(R.id.game_lotto_keys);
        // Each pass builds the slot at position i and the key for digit i.
        for (int i = 0; i < 10; i++) {
            numberViews[i] = new TextView(this);
            numberViews[i].setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row evenly, giving each slot a tenth.
            digits.addView(numberViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button key = new Button(this);
            // digit is a new String on each pass, so every key's lambda keeps its own digit.
            String digit = String.valueOf(i);
            key.setText(digit);
            key.setOnClickListener(v -> {
                // Once count reaches 10 the check fails, so an eleventh tap writes nothing.
                if (count < numberViews.length) numberViews[count++].setText(digit);
            });
            keys.addView(key);
        }
        findViewById(R.id.game_lotto_submit).setOnClickListener(new PageClickListener(this, 15));
        findViewById(R.id.game_lotto_clear).setOnClickListener(new ActionClickListener(this, 18));
        findViewById(R.id.game_lotto_history).setOnClickListener(new MenuClickListener(this, 10));
        findViewById(R.id.game_lotto_back).setOnClickListener(new ScreenClickListener(this, 17));
        // Results of activities started through this launcher are ignored.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {});
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // The loading dialog is created just above because submit shows it.
        submit("");
    }

    public final void submit(String number) {
        // show is skipped while the dialog is already up, so back-to-back sends share one dialog.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        ApiClient.verifyLicense(this, new LottoRequest(this, number, new LottoListener()));
    }

    /** The chances left, and the server's message for a sent number. */
    public final class LottoListener extends ApiCallback {
        @Override
        public void onResult(HashMap<String, String> map) {
            loadingDialog.dismiss();
            // "chances" must be a decimal string, or Integer.parseInt throws. A value of "3" shows
            // the label followed by " 3".
            chances = Integer.parseInt(map.get("chances"));
            chancesView.setText(getString(R.string.available_chances) + " " + chances);
            String message = map.get("message");
            // "message" must be present. An empty message shows no toast.
            if (!message.isEmpty()) Toast.makeText(Lotto.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(int code, String message) {
            // On error the chance count and the digit slots stay as they were.
            loadingDialog.dismiss();
            Toast.makeText(Lotto.this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onAdLoaded(MaxAd maxAd) {}
    @Override public void onAdDisplayed(MaxAd maxAd) {}
    @Override public void onAdClicked(MaxAd maxAd) {}
    @Override public void onAdLoadFailed(String adUnitId, MaxError error) {}
    // A shown or failed ad is used up, so the next one is loaded for the next tap.
    @Override public void onAdHidden(MaxAd maxAd) {ad.loadAd();}
    @Override public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {ad.loadAd();}
}
