/*
 * Sets up the main screen and the app-wide statics that other screens read. onCreate fills prefs,
 * listener and the ad manager, wires the four-tab pager, calls refresh, and posts a startup task
 * one second later. refresh starts the licence check with a HomeResultHandler that is given the
 * listener. onResult copies the reply into CommonUtils and the statics, stores the global message,
 * starts Mobile Ads once and shows the balance. onResume reloads when refreshNeeded or
 * offerwallOpened is set. AdManager holds one loaded interstitial, and showing it loads the next.
 */
package com.zalroren.ckr;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.ActionClickListener;
import app.click.ScreenClickListener;
import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.HomeResultHandler;
import app.screens.HomeAdsInitListener;
import app.screens.HomeStartupTask;
import offerwall2.AccountHost;
import offerwall2.GameHost;
import offerwall2.TasksHost;
import offerwall2.YtHost;

/**
 * The main screen: the user's balance over four tabs (tasks, games, videos, account). Its statics are the
 * data every other screen reads.
 */
public class Home extends AppCompatActivity {
    /**
     * These statics hold the last reply and the shared handles; each onCreate replaces prefs,
     * listener, adManager, actionHandler and profileLauncher with ones bound to the new Home.
     */
    public static SharedPreferences prefs;
    public static HashMap<String, String> settings;
    public static boolean showOffers;
    public static String balance = "0";
    public static String coins;
    public static String currencyName = "";
    public static int rewardDelay;
    public static boolean refreshNeeded;
    public static boolean offerwallOpened;
    public static HomeListener listener;
    public static ActivityResultLauncher<Intent> profileLauncher;
    public static String interstitialSlot;
    public static String rewardedSlot;
    public static boolean fabEnabled;
    public static AdManager adManager;
    public static DialogUtils.ClickAction actionHandler;

    public boolean busy;
    public boolean adsStarted;
    public TextView statusView;
    public Dialog retryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        listener = new HomeListener(this);
        adManager = new AdManager(this);
        actionHandler = adManager;
        // Registered in onCreate because result launchers must be registered before the activity
        // is started.
        profileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScreenActionDispatcher(this, 6));
        statusView = findViewById(R.id.home_statusView);
        statusView.setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.home_profile).setOnClickListener(new ScreenClickListener(this, 3));

        ViewPager2 pager = findViewById(R.id.home_viewPager);
        // Positions 0 to 3 give tasks, games, videos and account; any position from 3 up falls
        // through to the account page, and getItemCount keeps it at four.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) return new TasksHost();
                if (position == 1) return new GameHost();
                if (position == 2) return new YtHost();
                return new AccountHost();
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The tab titles array needs at least four entries, or titles[position] throws.
        String[] titles = getResources().getStringArray(R.array.home_tabs);
        new TabLayoutMediator((TabLayout) findViewById(R.id.home_tabLayout), pager,
                (tab, position) -> tab.setText(titles[position])).attach();

        // The first load runs at once; the startup task of kind 1 runs one second later on the
        // main thread.
        refresh();
        new Handler(Looper.getMainLooper()).postDelayed(new HomeStartupTask(this, 1), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Games and offer walls change the balance: reload it on return.
        if (refreshNeeded || offerwallOpened) {
            refreshNeeded = false;
            offerwallOpened = false;
            refresh();
        }
    }

    /** Reloads the balance and settings; taps while a load runs are ignored. */
    public void refresh() {
        // busy is set before the request goes out, so a second tap or a resume during the load
        // returns at once.
        if (busy) return;
        busy = true;
        statusView.setText("...");
        ApiClient.verifyLicense(this, new HomeResultHandler(this, "", listener));
    }

    /** Loads the interstitial ad that games show on leaving. */
    public void loadAds() {
        // The load is skipped while interstitialSlot is null or empty; a loaded ad arrives in
        // AdManager.onAdLoaded.
        if (interstitialSlot != null && !interstitialSlot.isEmpty()) {
            InterstitialAd.load(this, interstitialSlot, new AdRequest.Builder().build(), adManager);
        }
    }

    /** Home's data: balance, currency and the settings the other screens read. */
    public static final class HomeListener extends ApiCallback implements DialogUtils.RetryListener {
        public final Home home;

        public HomeListener(Home home) {
            this.home = home;
        }

        public void refresh() {
            if (!home.isFinishing()) home.refresh();
        }

        @Override
        public void onResult(HashMap<String, String> map) {
            // Every key, including ones not read below, is copied into CommonUtils, and then the
            // whole map becomes settings.
            for (String key : map.keySet()) CommonUtils.put(key, map.get(key));
            settings = map;
            // A reply without balance or currency keeps the previous value, while showOffers
            // becomes false unless offers is exactly "1".
            if (map.get("balance") != null) balance = map.get("balance");
            if (map.get("currency") != null) currencyName = map.get("currency");
            showOffers = "1".equals(map.get("offers"));
            // the global message that HomeStartupTask shows
            SharedPreferences.Editor editor = prefs.edit();
            // A key missing from the reply is stored as null, which removes it from
            // SharedPreferences.
            for (String key : new String[]{"g_title", "g_desc", "gmid"}) editor.putString(key, map.get(key));
            editor.apply();
            // the ad settings are read from the stored reply, so AdMob starts after the first one
            if (!home.adsStarted) {
                home.adsStarted = true;
                MobileAds.initialize(home, new HomeAdsInitListener(home));
            }
            home.statusView.setText(balance + " " + currencyName);
            // The startup task of kind 0 is posted to the view's queue, so it runs after this
            // callback returns.
            home.statusView.post(new HomeStartupTask(home, 0));
        }

        @Override
        public void onError(int code, String message) {
            home.statusView.post(new HomeStartupTask(home, 0));
            home.statusView.setText(balance + " " + currencyName);
            // Code -9 gets a retry dialog whose retry calls onRetry; any other code only shows the
            // message as a toast.
            if (code == -9) home.retryDialog = DialogUtils.showRetryDialog(home.retryDialog, home, this);
            else Toast.makeText(home, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onRetry() {
            home.retryDialog.dismiss();
            home.refresh();
        }
    }

    /** Holds the loaded interstitial; games show it when they close, the enroll confirmation too. */
    public static final class AdManager extends InterstitialAdLoadCallback implements DialogUtils.ClickAction {
        public final Home home;
        public InterstitialAd ad;

        public AdManager(Home home) {
            this.home = home;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            this.ad = ad;
        }

        /**
         * Shows the held ad at most once: the field is cleared right after show, and loadAds
         * fetches a replacement.
         */
        public void show() {
            if (ad == null) return;
            ad.show(home);
            ad = null;
            home.loadAds();
        }

        @Override
        public void onConfirm() {
            show();
        }

        @Override
        public void onCancel() {
        }
    }
}
