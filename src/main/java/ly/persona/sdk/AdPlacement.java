/*
 * Manages one ad placement per placement id. getInstance keeps a process-wide map from id to a
 * single AdPlacement, and load checks the placement's state before handing an AdLoader to the
 * shared TaskExecutor. The static loadCampaigns fetches campaigns from the server and caches their
 * files on disk. Each placement's CampaignCache holds its cached campaigns, and nearly every
 * accessor reads only the first one. Downloaded campaigns are also recorded in the static
 * CampaignCache.cache, so another placement can reuse them without downloading again. When caching
 * still fails after its retries, an hourly CampaignAlarmReceiver broadcast is registered once per
 * process.
 */
package ly.persona.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import ads.api.AdBase;
import ads.api.AdLoader;
import ads.api.ApiRequest;
import ads.api.CampaignQuery;
import ads.api.ManagedAd;
import ads2.AdException;
import utils.FileUtils;
import listeners.AdEventListener;
import logging.Logger;
import app.util.DeviceUtils;
import app.util.TaskExecutor;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AdPlacement extends ManagedAd<AdPlacement, AdEventListener>
{
    /**
     * Registry that getInstance fills, keyed by placement id, with a null id stored under the
     * empty string.
     */
    public static final ConcurrentHashMap<String, AdPlacement> placements = new ConcurrentHashMap<>();

    /**
     * Per-placement campaigns: its campaigns SparseArray is keyed by campaignKey(), and
     * getFirstCampaign() is what load, getUrl, isReady and the other accessors consult.
     */
    @VisibleForTesting
    public final CampaignCache campaigns;

    @VisibleForTesting
    public AdPlacement() {
        campaigns = new CampaignCache();
    }

    //имеет видео для просмотра 
    public final boolean isVideoCampaign() {
        final CampaignResponse.Campaign campaign;
        if ((campaign = campaigns.getFirstCampaign()) != null) {
            return campaign.isRewardedType();
        }
        return false;
    }

    /**
     * Each failed precondition is passed to reportError and returns without starting work; the
     * request and caching run asynchronously on TaskExecutor.executor through an AdLoader bound to
     * this placement.
     */
    @RequiresPermission("android.permission.INTERNET")
    @VisibleForTesting
    public final void load() {
        if (!AdSdk.isInitialized()) {
            reportError(new AdException("You should initialize sdk first."));
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            reportError(new AdException("placementId should not be empty."));
            return;
        }
        // loadCampaigns sets requesting for the whole fetch and clears it at the end, so a second
        // load during that time is refused.
        if (requesting) {
            reportError(new AdException("This ad is loading now, please wait some while"));
            return;
        }

        // A cached campaign that is not yet playable blocks further loads; setClicked(true) sets
        // playable, after which load may proceed.
        final CampaignResponse.Campaign campaign = campaigns.getFirstCampaign();
        if (campaign != null && !campaign.playable) {
            reportError(new AdException("Please show an cached ad in order to load more"));
            return;
        }


        final AdLoader loader = new AdLoader(this);
        TaskExecutor.executor.execute(loader);
    }

    /**
     * Double-checked lookup: the unlocked read serves the common case. The second read under the
     * class lock makes two threads asking for a new id end up with the same instance, since only
     * one of them can reach the put.
     */
    public static AdPlacement getInstance(@NonNull String placementId)
    {
        // A null id becomes the empty string because ConcurrentHashMap rejects null keys; that
        // placement then fails load's empty-id check.
        if (placementId == null) placementId = "";
        AdPlacement placement = placements.containsKey(placementId) ? placements.get(placementId) : null;
        if (placement == null)
        {
            synchronized (AdPlacement.class)
            {
                placement = placements.containsKey(placementId) ? placements.get(placementId) : null;
                if (placement == null)
                {
                    placement = new AdPlacement();
                    placement.adUnitId = placementId;
                    placements.put(placementId, placement);
                }
            }
        }
        return placement;
    }

    @Override
    public final String getUrl() {
        if (isReady())
        {
            String url = null;
            final CampaignResponse.Campaign campaign;
            if ((campaign = campaigns.getFirstCampaign()).isRewardedType()) {
                try {
                    final File dir = new File(FileUtils.getVideoDir(), campaign.hash);
                    final File file = new File(dir, "index.html");
                    url = FileUtils.readText(file);
                    // Braces have meaning in regex syntax, so the placeholder is quoted to be
                    // matched as literal text.
                    url = url.replaceAll(Pattern.quote("{{impressionId}}"), campaign.impressionId);
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            } else {
                final File dir = new File(FileUtils.getPlayableDir(), campaign.hash);
                final File file = new File(dir, "index.html");
                if (file.exists()) {
                    if (file.exists()) {
                        final String uri = Uri.fromFile(file).getPath();
                        url = "file://" + uri;
                    }
                } else {
                    url = "";
                }
            }
            return url;
        }
        return null;
    }

    @Override
    public final boolean isReady() {
        // Readiness needs an SDK instance, at least one cached campaign and a non-empty id;
        // isInitialized logs a warning when the first part fails.
        return AdSdk.isInitialized() && campaigns.getFirstCampaign() != null && !TextUtils.isEmpty(adUnitId);
    }

    /**
     * A click marks the first cached campaign playable, which lifts the guard in load that rejects
     * loading while an unplayed campaign is cached; passing false leaves playable untouched.
     */
    @Override
    public final void setClicked(boolean clicked) {
        this.clicked = clicked;
        final CampaignResponse.Campaign campaign = campaigns.getFirstCampaign();
        if (clicked && campaign != null) {
            campaign.playable = true;
        }
    }

    /**
     * Only logs. For a rewarded video whose rewardMethod equals client in any letter case, it
     * writes a test-mode line such as User rewarded: Impression{impressionId='i1',
     * type='rewardedVideo', ...}. Other campaigns produce nothing.
     */
    @Override
    public final void onReady() {
        CampaignCache campaignCache = this.campaigns;
        if (campaignCache.getFirstCampaign() != null && campaignCache.getFirstCampaign().isRewardedVideo())
        {
            CampaignResponse.Campaign firstCampaign = campaignCache.getFirstCampaign();
            if (!TextUtils.isEmpty(firstCampaign.rewardMethod) && firstCampaign.rewardMethod.equalsIgnoreCase("client"))
            {
                CampaignResponse.Campaign campaign = campaignCache.getFirstCampaign();
                String impression = "Impression{impressionId='" + campaign.impressionId + "', type='" + campaign.type
                        + "', rewardMethod='" + campaign.rewardMethod + "', adUnitType='" + campaign.adUnitType
                        + "', rewardAmount=" + campaign.rewardAmount + '}';
                AdBase.logTestMode("User rewarded: " + impression);
            }
        }
    }

    /**
     * Starting an impression at once asks for the next campaign through load, subject to all of
     * load's checks, including the playable guard on the campaign still cached.
     */
    @Override
    public final void onImpressionStarted() {
        load();
    }

    /**
     * No-op when nothing is cached; the id written here is what getUrl substitutes into a rewarded
     * page.
     */
    public final void setImpressionId(String impressionId) {
        final CampaignResponse.Campaign campaign = campaigns.getFirstCampaign();
        if (campaign != null) campaign.impressionId = impressionId;
    }

    public final String getImpressionId() {
        CampaignCache campaignCache = this.campaigns;

        return campaignCache.getFirstCampaign() != null ? campaignCache.getFirstCampaign().impressionId : null;
    }

    /**
     * The video is looked for at videoDir/hash/hash, inside the same hash folder cacheVideo
     * creates; the result is null when not ready or when the hash is empty.
     */
    public final Uri getVideoUri()
    {
        final CampaignResponse.Campaign campaign = campaigns.getFirstCampaign();
        final String filename = campaign != null ? campaign.hash : null;
        Uri uri = null;
        if (isReady() && !TextUtils.isEmpty(filename)) {
            final File videoFile = new File(FileUtils.getVideoDir() + File.separator + filename, filename);
            uri = Uri.fromFile(videoFile);
        }
        return uri;
    }

    /**
     * False when no campaign is cached; it uses isRewardedVideo(), a different check from the
     * isRewardedType() used by isVideoCampaign.
     */
    public final boolean isRewardable() {
        final CampaignCache campaignCache = this.campaigns;
        return campaignCache.getFirstCampaign() != null ? campaignCache.getFirstCampaign().isRewardedVideo() : false;
    }

    /**
     * Runs synchronously on the calling thread and blocks through every download. It makes up to
     * three passes, and a pass requests campaigns only if no response is held yet, so a received
     * response is reused and only its caching is retried. Each pass walks the campaigns in order
     * and stops at the first one that cannot be cached. Example: passes ending false, false, true
     * leave failed false; three false passes leave tryCount at 0 and failed true.
     */
    public static void loadCampaigns(AdPlacement adPlacement, int campaignCount)
    {
        CampaignResponse response = null;
        boolean ready = false;
        // Set before any network work so that load rejects overlapping calls; cleared after the
        // loop whatever the outcome.
        adPlacement.requesting = true;
        int tryCount = 3;
        boolean failed;
        do
        {
            failed = !ready;

            // Leaves the loop once a pass has ended ready or all three tries are used.
            if (!failed || !(tryCount > 0))
                break;

            // Only a missing response triggers a request, and the ids already cached for this
            // placement are sent with it.
            if (response == null) {
                String placementId = adPlacement.adUnitId;
                CampaignCache campaignCache = adPlacement.campaigns;
                // ids of the campaigns already cached for this placement
                ArrayList<String> cachedIds = new ArrayList<>();
                SparseArray<CampaignResponse.Campaign> entries = campaignCache.campaigns;
                for (int i = 0; i < entries.size(); i++) {
                    CampaignResponse.Campaign cached = entries.valueAt(i);
                    if (cached != null && !TextUtils.isEmpty(cached.campaignId)) {
                        cachedIds.add(cached.campaignId);
                    }
                }
                response = requestCampaigns(placementId, cachedIds, campaignCount);
            }

            if (response != null && response.campaigns != null && response.campaigns.size() != 0) {
                AdBase.logTestMode("Got Campaign entity");
                int campaignsSize = response.campaigns.size();
                for (int i = 0; i < campaignsSize; i++) {
                    CampaignResponse.Campaign campaign = response.campaigns.valueAt(i);
                    AdBase.logTestMode(campaign.isRewardedType() ? "Try to cache campaign video" : "Try to cache campaign playable html");
                    // A campaign lacking type, impressionId or hash counts as not ready and ends
                    // the pass.
                    if (!TextUtils.isEmpty(campaign.type) && !TextUtils.isEmpty(campaign.impressionId) && !TextUtils.isEmpty(campaign.hash)) {
                        CampaignCache campaignCache = adPlacement.campaigns;
                        // Already in this placement's cache: counts as ready with no work.
                        ready = campaignCache.campaigns.get(campaign.campaignKey()) != null;
                        if (!ready) {
                            // Present in the process-wide cache from an earlier load: it is added
                            // to this placement without downloading.
                            ready = CampaignCache.cache.containsKey(campaign.campaignKey());
                            if (ready) {
                                campaignCache.addCampaign(campaign);
                            }
                            else {
                                // A type other than rewardedVideo or playable leaves ready false
                                // and ends the pass.
                                if (campaign.type.equals("rewardedVideo")) {
                                    ready = cacheVideo(campaign);
                                }
                                else if (campaign.type.equals("playable")) {
                                    ready = cacheHtml(campaign);
                                }
                                if (ready) {
                                    ConcurrentHashMap<Integer, CampaignResponse.Campaign> cache = CampaignCache.cache;
                                    // The containsKey check keeps the first campaign object stored
                                    // for a key, while the placement still adds this one.
                                    if (!cache.containsKey(campaign.campaignKey())) {
                                        cache.put(campaign.campaignKey(), campaign);
                                        Logger.debug("CAMPAIGNS", "added Entry to global cache: " + campaign.campaignKey());
                                    }
                                    campaignCache.addCampaign(campaign);
                                }
                            }
                        }
                    }
                    else {
                        ready = false;
                    }

                    if (!ready) {
                        break;
                    }
                }
            }

            if (tryCount == 0) {
            }
            else
                tryCount--;
        }
        while ( true );

        adPlacement.requesting = false;
        // adLoaded takes the final ready value, so a failed run sets it false even after an
        // earlier success.
        adPlacement.adLoaded = ready;
        final boolean success = adPlacement.adLoaded;
        AdBase.logTestMode(success ? "Campaign caching is finished" : "Campaign caching failed");
        synchronized (CampaignAlarmReceiver.class) {
            Logger.debug("CampaignAlarmReceiver", "start(): " + failed);
            // Only a run that used up its tries schedules the alarm; a successful run does not
            // cancel one.
            if (failed) {
                try {
                    // The alarmScheduled flag is checked under the class lock, so the alarm is registered
                    // at most once per process.
                    if (!CampaignAlarmReceiver.alarmScheduled) {
                        Context applicationContext = AdSdk.appContext.getApplicationContext();
                        long currentTimeMillis = System.currentTimeMillis();
                        CampaignAlarmReceiver.alarmScheduled = true;
                        AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(applicationContext, CampaignAlarmReceiver.class);
                        intent.setAction("CAMPAIGN_ALARM_ACTION");
                        // The first broadcast fires immediately and then every 3600000 ms, one
                        // hour, waking the device. Request code 9 with FLAG_UPDATE_CURRENT makes a
                        // repeated registration update the same PendingIntent.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis, 3600000L,
                                PendingIntent.getBroadcast(applicationContext, 9, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                        Logger.debug("CampaignAlarmReceiver", "timerStarted");
                    }
                } catch (Throwable ex) {
                    // A registration failure is reported rather than thrown, so loadCampaigns
                    // still returns normally.
                    SdkManager.getInstance().session.reportError("Can't start CampaignAlarmReceiver", ex);
                }
            }
        }
    }

    /**
     * GET /campaigns for a placement. Failures and error replies are reported; null when no reply could be read.
     */
    public static CampaignResponse requestCampaigns(String placementId, ArrayList<String> cachedIds, int campaignCount)
    {
        AdApiClient adApiClient = SdkManager.getInstance().session;
        CampaignResponse response = null;
        try {
            // The network type, requested count, cached campaign ids and placement id go into the
            // query, which toParams() turns into URL parameters.
            CampaignQuery query = new CampaignQuery(DeviceUtils.getNetworkType(), campaignCount, cachedIds, placementId);
            ApiRequest request = new ApiRequest("GET", "/campaigns");
            request.baseUrl = "https://sdk.ads.example/api";
            request.setAuthToken(adApiClient.authToken);
            request.logTag = "CAMPAIGNS";
            request.urlParams = query.toParams();
            response = CampaignResponse.parseCampaigns(RestClient.execute(request));
            // checkResponse runs after parsing succeeds. A throw from execute, parsing or the
            // check lands in the catch, and response keeps whatever was assigned before it, so a
            // check failure still returns the parsed response.
            adApiClient.checkResponse(response, request);
        } catch (Throwable ex) {
            adApiClient.reportError("Request of get campaign failed", ex);
        }
        return response;
    }

    @Override
    public final void loadCampaigns(int campaignCount) {
        // Instance entry point that hands this placement to the static worker.
        loadCampaigns(this, campaignCount);
    }

    /**
     * Returns false when campaign.tag, the page body, is empty. Also returns false on any exception,
     * which is reported.
     */
    private static boolean cacheHtml(final CampaignResponse.Campaign campaign) {
        boolean success = false;

        try {
            final String html = campaign.tag;
            if (TextUtils.isEmpty(html)) {
                return success;
            }

            final File dir = new File(FileUtils.getPlayableDir(), campaign.hash);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Without a zip URL the page needs separate asset URLs; an empty or missing list fails
            // without downloading anything.
            if (TextUtils.isEmpty(campaign.zippedUrl)) {

                success = FileUtils.isNotEmpty(campaign.playableAssetsUrls);

                if (success) {
                    // Result set seeded with true, shared by the downloads and the body write
                    // running on three threads. Success below holds only while the set still has
                    // one element, so any task that adds false turns the result into failure.
                    final CopyOnWriteArraySet<Boolean> results = new CopyOnWriteArraySet<>();
                    results.add(true);
                    final ExecutorService executor = Executors.newFixedThreadPool(3);
                    for (String assetUrl : campaign.playableAssetsUrls) {
                        final Runnable download = new PlayableDownloadTask(dir, assetUrl, results, campaign);
                        executor.execute(download);
                    }
                    final HtmlBodySaveTask write = new HtmlBodySaveTask(dir, html, results, campaign);
                    executor.execute(write);
                    executor.shutdown();
                    // Waits until every task finishes; the effectively unlimited timeout blocks
                    // the caller for as long as the downloads take.
                    executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);

                    success = results.size() == 1;
                }
            } else {
                // With a zip URL, one archive download replaces the per-asset downloads, alongside
                // the same body write.
                final CopyOnWriteArraySet<Boolean> results = new CopyOnWriteArraySet<>();
                results.add(true);
                final ExecutorService executor = Executors.newFixedThreadPool(3);
                final ZippedPlayableDownloadTask download = new ZippedPlayableDownloadTask(campaign, dir, results);
                executor.execute(download);

                final HtmlBodySaveTask write = new HtmlBodySaveTask(dir, html, results, campaign);
                executor.execute(write);
                executor.shutdown();
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);

                success = results.size() == 1;
            }
        } catch (Throwable ex) {
            SdkManager.getInstance().session.reportError("Download playable files are failed", ex);
        }
        return success;
    }

    private static boolean cacheVideo(final CampaignResponse.Campaign campaign) {
        try {
            final File dir = new File(FileUtils.getVideoDir(), campaign.hash);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A video campaign without end cards fails before any download starts.
            if (!FileUtils.isNotEmpty(campaign.endCards)) return false;

            // Same single-element check as cacheHtml: the video and the end cards download in
            // parallel, and only a set still holding just true means success.
            final CopyOnWriteArraySet<Boolean> results = new CopyOnWriteArraySet<>();
            results.add(true);
            final ExecutorService executor = Executors.newFixedThreadPool(3);

            final Runnable videoDownload = new VideoDownloadTask(campaign, dir, results);
            executor.execute(videoDownload);

            final Runnable endCardDownload = new EndCardDownloadTask(campaign, dir, results);
            executor.execute(endCardDownload);
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);

            return results.size() == 1;

        } catch (Throwable ex) {
            SdkManager.getInstance().session.reportError("Download video is failed", ex);
            return false;
        }

    }

}
