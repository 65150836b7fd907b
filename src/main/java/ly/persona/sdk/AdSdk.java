/*
 * Owns SDK startup and the readiness check that ad classes use. initialize creates the singleton
 * at once, then on TaskExecutor fills the shared DeviceInfo. A setup step then clears the on-disk
 * ad caches, initializes SdkManager when the network is up, posts the outcome to the listener on
 * the main thread and precaches video placements. The failure paths set instance back to null, so
 * isInitialized turns false and initialize can be called again.
 */
package ly.persona.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import ads.api.DeviceInfo;
import ads2.AdException;
import utils.FileUtils;
import logging.Logger;
import app.util.TaskExecutor;

import java.io.File;
import java.util.List;

public final class AdSdk {

    // sdk instance
    public static volatile AdSdk instance;

    // application context
    public static Context appContext;

    /**
     * Shared device description: the constructor sets appId, and the background work in initialize
     * fills in screen size, package name, advertising id and app version.
     */
    public static final DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Keeps the application context rather than the given one, so a passed Activity is not held by
     * the static field.
     */
    public AdSdk(final Context context, final String appId) {
        AdSdk.appContext = context.getApplicationContext();
        deviceInfo.appId = appId;
    }

    /**
     * Starts load for each configured placement of type video_interstitial or rewarded_video,
     * skipping app_wall, native_ad and unknown types. Nothing happens when SdkManager has no
     * config or it lists no placements. A null type makes the String switch throw, which is
     * reported and ends the loop for the remaining placements.
     */
    public static void preCacheAds()
    {
        try
        {
            final Initialization initialization = SdkManager.getInstance().config;
            final List<Initialization.Placement> placements = initialization != null ? initialization.placements : null;
            if (FileUtils.isNotEmpty(placements))
            {
                for (final Initialization.Placement placement : placements)
                {
                    switch (placement.type)
                    {
                        case "app_wall":
                        case "native_ad":
                            break;
                        case "video_interstitial":
                        case "rewarded_video":
                        {
                            final AdPlacement adPlacement = AdPlacement.getInstance(placement.id);
                            adPlacement.load();
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            SdkManager.getInstance().session.reportError("Can't preCache ads after initialization", ex);
        }
    }

    /**
     * A second call while an instance exists only posts an already-initialized error to the
     * listener on the main thread. Otherwise the instance is assigned before any background work,
     * so isInitialized is true while setup is still running.
     */
    public static void initialize(final Context context, final String appId, final InitListener listener) {
        if (isInitialized())
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public final void run()
                {
                    if (listener != null) listener.onError(new AdException("Advertise already has been initialized"));
                }
            });
            return;
        }

        // Both log switches are turned off on every initialization.
        Logger.adLogEnabled = false;
        Logger.debugLogEnabled = false;
        instance = new AdSdk(context, appId);
        Logger.info("AdSdk", String.format("Initialize sdk with appId = %s", appId));
        TaskExecutor.executor.execute(new Runnable()
        {
            @Override
            public final void run()
            {
                final DeviceInfo deviceInfo = AdSdk.deviceInfo;
                final Context ctx = AdSdk.appContext;
                final Runnable setup = new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        try
                        {
                            final File popupDir = new File(
                                    AdSdk.appContext.getExternalCacheDir(),
                                    "/persona/popup_offers/"
                            );
                            // Each cache folder under the external cache dir is created if missing
                            // and passed to FileUtils.cleanDir before any campaign is loaded.
                            if (!popupDir.exists()) popupDir.mkdir();
                            FileUtils.cleanDir(popupDir);
                            File playableDir = FileUtils.getPlayableDir();
                            FileUtils.cleanDir(playableDir);
                            File videoDir = FileUtils.getVideoDir();
                            FileUtils.cleanDir(videoDir);
                            final File nativeDir = new File(
                                    AdSdk.appContext.getExternalCacheDir(),
                                    "/persona/native/"
                            );
                            if (!nativeDir.exists()) nativeDir.mkdir();
                            FileUtils.cleanDir(nativeDir);
                            // Without network, SdkManager is not initialized and only the error is
                            // delivered.
                            if (AdApiClient.isNetworkAvailable(AdSdk.appContext)) {
                                SdkManager.getInstance().init();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public final void run()
                                    {
                                        if (listener != null)
                                        {
                                            // Success means SdkManager produced a non-empty
                                            // sessionId. This check runs later on the main thread.
                                            if (!TextUtils.isEmpty(SdkManager.getInstance().sessionId))
                                            {
                                                listener.onSuccess();
                                            }
                                            else
                                            {
                                                listener.onError(new AdException("Token is empty"));
                                                AdSdk.instance = null;
                                            }
                                        }
                                        else if (TextUtils.isEmpty(SdkManager.getInstance().sessionId)) AdSdk.instance = null;
                                    }
                                });
                                // Runs on the worker thread right after posting, so placements may
                                // start loading before the listener callback runs, whatever its
                                // outcome.
                                AdSdk.preCacheAds();
                            } else {
                                Logger.warn("No network");
                                if (listener != null) {
                                    new Handler(Looper.getMainLooper()).post(new CallbackErrorRunnable(listener, new AdException("No network")));
                                }
                                AdSdk.instance = null;
                            }

                        } catch (final Throwable exc) {
                            Logger.error("init", exc);
                            if (listener != null) {
                                new Handler(Looper.getMainLooper()).post(new CallbackErrorRunnable(listener, new AdException(exc)));
                            }
                            // An exception anywhere in setup clears instance after the error has
                            // been posted.
                            AdSdk.instance = null;
                        }
                    }
                };
                // Device info is gathered in separate try blocks so that one missing value does
                // not stop the others; the finally block runs setup even if something here throws.
                try
                {
                    try {
                        final int[] screenSize;
                        if (ctx != null) {
                            final DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                            screenSize = new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
                        } else {
                            screenSize = null;
                        }

                        // A null context leaves screenSize null. The resulting exception is caught, and
                        // the screen size is left unchanged.
                        deviceInfo.screenWidth = screenSize[0];
                        deviceInfo.screenHeight = screenSize[1];
                    }
                    catch (Throwable tr)
                    {
                        Log.e("AdSdk", tr.getMessage(), tr);
                    }

                    try
                    {
                        deviceInfo.packageName = ctx.getPackageName();
                    }
                    catch (Throwable tr)
                    {
                        Log.e("AdSdk", tr.getMessage(), tr);
                    }

                    // Outside its own try: a throw here skips the app version lookups and goes to
                    // the outer catch, and setup still runs.
                    deviceInfo.fetchAdvertisingId(ctx);

                    try
                    {
                        deviceInfo.appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
                    }
                    catch (final Throwable ex)
                    {
                        Logger.error("No package info: ", ex);
                    }

                    try
                    {
                        final int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                    }
                    catch (final Throwable ex)
                    {
                        Logger.error("No package info: ", ex);
                    }
                }
                catch (Throwable ex)
                {
                    Logger.error("builder setup: ", ex);
                }
                finally
                {
                    setup.run();
                }
            }
        });
    }

    public interface InitListener
    {
        void onSuccess();
        void onError(Throwable error);
    }

    /**
     * Returns false and logs a warning while no instance is set; AdPlacement checks this before
     * loading and in isReady.
     */
    public static boolean isInitialized() {
        if (instance == null) {
            Logger.warn("You should initialize sdk first.");
            return false;
        }
        return true;
    }
}
