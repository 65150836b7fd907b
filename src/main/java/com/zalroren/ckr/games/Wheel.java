/*
 * Activity for a spin-the-wheel game. onCreate sets up the AppLovin rewarded ad, styles the
 * window, shows a loading dialog, looks up views and may add a draggable offer button.
 * onAttachedToWindow builds the WheelView, wires the buttons and calls loadData, which requests
 * the wheel data through ApiClient.verifyLicense. A spin begins only in onUserRewarded: it lowers
 * the displayed balance, rotates the wheel and schedules the wheel's stop runnable. onDestroy
 * detaches the wheel's listeners and cancels its animator.
 */
package com.zalroren.ckr.games;

import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.DeviceIds;
import app.net.WheelDataRequest;
import app.net.WheelAnimatorListener;
import app.net.WheelListener;
import app.net.WheelView;
import app.tasks.ActionRunnable;
import app.tasks.ScratchTaskRunnable;

import ads.DialogUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShowViewTask;
import androidx.browser.trusted.UiTask;
import androidx.core.content.ContextCompat;

import com.applovin.exoplayer2.a.PrizeDispatcher;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.offers.GlobalAds;

import promo.FabLongClickListener;
import promo.FabPositionListener;
import promo.FabRewardClickListener;

public class Wheel extends AppCompatActivity implements MaxRewardedAdListener {

    public WheelView wheelView;
    public LinearLayout wheelHolder;
    public View startButton;

    public ScaleAnimation pulseAnimation;
    public ActivityResultLauncher<Intent> resultLauncher;
    public MaxRewardedAd rewardedAd;
    public Dialog progressDialog, retryDialog, offerDialog;
    public TextView balanceView, multiplyView, requireView;
    public String label;
    /**
     * spinCost is charged per multiplier step beyond the free spins. A playedCount of 0 blocks
     * spinning, and multiplier starts at 1 to match the "1X" label.
     */
    public int spinCost = 10, playedCount, multiplier=1, freeCount;
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mediation provider is set before initialization. rewardedAd stays null until the
        // init callback runs.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, configuration -> {
            rewardedAd = MaxRewardedAd.getInstance( "YOUR_AD_UNIT_ID", Wheel.this );
            rewardedAd.setListener( Wheel.this );
            rewardedAd.loadAd();
        } );

        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Without this flag the navigation and status bar colors set below have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.violet_2));
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.violet_3));

        setContentView( R.layout.game_wheel );

        progressDialog = DialogUtils.createLoadingDialog(this);
        // The dialog stays up until a later step dismisses it. loadData relies on it to cover the
        // first data request.
        progressDialog.show();

        wheelHolder = findViewById(R.id.game_wheel_circleHolder);
        startButton = findViewById(R.id.game_wheel_start);
        balanceView = findViewById(R.id.game_wheel_balView);
        multiplyView = findViewById(R.id.game_wheel_multiplyView);
        requireView = findViewById(R.id.game_wheel_requireView);

        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new PrizeDispatcher(this, 10));

        // The offer button is added only when settings exist, offers are enabled and the server
        // value "fab_sw" equals "yes".
        if ( Home.settings!=null&& Home.showOffers ) {
            String fabSwitch = CommonUtils.getValues(new String[]{"fab_sw", "fab", "fav_iv"}).get("fab_sw");
            if (fabSwitch != null && fabSwitch.equals("yes")) {
                FloatingActionButton fab = new FloatingActionButton(this);
                View contentView = findViewById(android.R.id.content);
                ViewGroup rootView = (ViewGroup) contentView;
                // The button is added to the first child of the content root, so it floats over
                // the game layout.
                ViewGroup viewGroup = (ViewGroup) rootView.getChildAt(0);
                viewGroup.addView(fab);
                fab.post(new ScratchTaskRunnable(fab, 11));

                // Any exception while configuring the button hides it instead of stopping the
                // activity.
                try {
                    fab.setImageResource(R.drawable.anim_offer);
                    fab.setCustomSize(155);
                    fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1171a5")));
                    fab.setScaleType(ImageView.ScaleType.CENTER);
                    fab.post(new ActionRunnable(fab, 17));

                    String savedPosition = Home.prefs.getString("fab_pos", null);

                    // Without a saved "x,y" position, FabPositionListener places the button once
                    // layout completes. A saved "120.0,340.5" puts it at x 120 and y 340.5.
                    if (savedPosition == null) {
                        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new FabPositionListener(contentView, fab));
                    } else {
                        String[] coords = savedPosition.split(",");
                        float x = Float.parseFloat(coords[0]);
                        float y = Float.parseFloat(coords[1]);
                        fab.setX(x);
                        fab.setY(y);
                    }

                    fab.setOnLongClickListener(new FabLongClickListener());

                    GlobalAds.userId = DeviceIds.makeDeviceId(this);
                    // With no global rewarded ad yet, a UI-thread task handles the button;
                    // otherwise ShowViewTask runs on it.
                    if ( GlobalAds.rewardedAd == null ) {
                        if ( GlobalAds.rewardedAd == null ) runOnUiThread( new UiTask(this, fab, 9) );
                    } else fab.post( new ShowViewTask( fab,11 ));

                    fab.setOnClickListener(new FabRewardClickListener( this, fab ));
                } catch (Exception e) {
                    fab.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views are built here rather than in onCreate, and the balance is refreshed on
        // attach.
        balanceView.setText(Home.balance);
        multiplyView.setText("1X");

        // The scale goes from 1.0 to 0.9 around the view's center. REVERSE with one repeat shrinks
        // the button and then restores it, taking 160 ms in total.
        pulseAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        pulseAnimation.setRepeatCount(1);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setDuration(80L);

        wheelView = new WheelView(this); wheelView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
        );
        wheelView.centerCircleColor = Color.WHITE;
        wheelView.centerCircleStrokeWidth = 2;
        wheelView.centerCircleStrokeColor = Color.DKGRAY;
        wheelView.centerCircleSize = 10;
        // Assigning the fields directly does not redraw the wheel, so a redraw is requested
        // explicitly.
        wheelView.invalidate();

        wheelView.setBackgroundImage(
                ContextCompat.getDrawable(
                        this, R.drawable.wheel_new_dots
                ));

        wheelHolder.addView(wheelView);

        wheelView.setListener(new WheelResultListener(this));

        startButton.setOnClickListener( new PageClickListener(this,19) );
        findViewById(R.id.game_wheel_back).setOnClickListener(new MenuClickListener(this,14));
        findViewById(R.id.game_wheel_offer).setOnClickListener( new DispatchingClickListener(this,16) );
        findViewById(R.id.game_wheel_minusView).setOnClickListener( new SecondaryClickListener(this,16) );
        findViewById(R.id.game_wheel_plusView).setOnClickListener( new ScreenClickListener(this,21) );

        // Called last, so the wheel and every view the data fills already exist.
        loadData();
    }

    public final void loadData() {
        // The check keeps repeated loads from calling show on an already visible dialog.
        if ( !progressDialog.isShowing() ) progressDialog.show();
        ApiClient.verifyLicense(this, new WheelDataRequest(this, new WheelLoadCallback(this)));
    }

    /** What the wheel reports to once a spin has stopped (WheelAnimatorListener). */
    public static final class WheelResultListener implements WheelListener {
        public final Wheel wheel;

        public WheelResultListener(Wheel wheel) {
            this.wheel = wheel;
        }
    }

    @Override
    public final void onDestroy() {
        // The listeners are cleared before cancel(). Cancelling fires the animator's end
        // callbacks, which would otherwise reach a destroyed activity.
        wheelView.listener=null;
        wheelView.animatorListener=null;
        if (wheelView.animator!=null) {
            wheelView.animator.setListener(null);
            wheelView.animator.cancel();
        } wheelView.clearAnimation();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back is refused while the wheel is spinning, so a spin cannot be abandoned midway.
        if ( wheelView.isSpinning ) {
            Toast.makeText( this,
                    getString( R.string.please_wait ),
                    Toast.LENGTH_SHORT ).show();
        } else super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the balance shown after returning from another screen.
        balanceView.setText(Home.balance);
    }

    @Override public void onAdLoaded(@NonNull final MaxAd ad) {}
    /**
     * A new ad is loaded as soon as one shows, so the next one is ready.
     */
    @Override public void onAdDisplayed(@NonNull final MaxAd ad) {rewardedAd.loadAd();}
    @Override public void onAdHidden(@NonNull final MaxAd ad) {}
    @Override public void onAdClicked(@NonNull final MaxAd ad) {}
    @Override public void onAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {}
    @Override public void onAdDisplayFailed(@NonNull final MaxAd ad, @NonNull final MaxError error) {}
    @Override public void onRewardedVideoStarted(@NonNull final MaxAd ad) {}
    @Override public void onRewardedVideoCompleted(@NonNull final MaxAd ad) {rewardedAd.loadAd();}

    @Override
    public void onUserRewarded( @NonNull final MaxAd ad, @NonNull final MaxReward reward ){
        // Rewards that arrive during a spin are ignored.
        if ( wheelView.isSpinning ) return;
        startButton.startAnimation( pulseAnimation );

        // With no plays left the user is told to try tomorrow and nothing spins. Otherwise only
        // the balance text drops. For example, multiplier 3, freeCount 1 and spinCost 10 subtract
        // 20, while freeCount 3 or more subtracts 0.
        if ( playedCount == 0 ) {
            Toast.makeText( this,
                    getString( R.string.try_tomorrow ),
            Toast.LENGTH_LONG ).show();
        } else  {
            // free spins cover part of the multiplier, the rest is paid at the spin cost
            balanceView.setText(String.valueOf(Integer.parseInt(Home.balance) -
                    ((freeCount > multiplier?0:multiplier- freeCount) * spinCost)));

            // A wheel with no slices shows a message instead of spinning.
            if (wheelView.sliceCount == 0) Toast.makeText(this,
                    WheelView.STRINGS[0], Toast.LENGTH_LONG).show();
            else {
                if (wheelView.isSpinning) return;
                // Setting the flag before the animation starts blocks a second spin from
                // overlapping callbacks.
                wheelView.isSpinning = true;

                // The animator and its listener are created once and reused for later spins.
                if ( wheelView.animator == null ) {
                    wheelView.animatorListener=new WheelAnimatorListener(wheelView);
                    wheelView.animator = wheelView.animate().setListener( wheelView.animatorListener );
                }

                // Reducing the rotation modulo 360 keeps the target of 720 about one to two turns
                // ahead. A rotation of 1090 becomes 10.
                float rotation = wheelView.getRotation() % 360.0F;
                wheelView.setRotation(rotation);
                // The duration shrinks slightly as the start angle grows. Angle 10 gives 4000 -
                // (int)1.8 = 3999 ms, and angle 359 gives 4000 - 64 = 3936 ms.
                // AnticipateInterpolator pulls the wheel back a little before the spin.
                wheelView.animator.setInterpolator( new AnticipateInterpolator( 0.5F ) ).setDuration( 4000 -
                        (int) ( rotation * 360.0F / 2000.0F ) )
                        .rotation( 360.0F * 2.0F ).start();
                // The stop runnable fires 5 s after the start, which is at least 1 s after the
                // longest animation ends.
                wheelView.handler.postDelayed( wheelView.stopRunnable, 5000L );
            }
        }
    }

}
