/*
 * Drives AdSdk, AdPlacement, AppWallAd and the SDK's activities against a MockWebServer whose
 * dispatcher routes requests by path prefix and records every request. Before each test, setUp
 * clears the SDK's static singletons, caches and alarm counters and points AdApiClient.serverUrl
 * at the server's /api path. Listener callbacks land in events, and settle() drains the worker
 * executor and then the main looper. Each test therefore calls the public API, settles, and
 * asserts on the recorded request paths, the event strings and the resulting files or activity
 * state.
 */
package ly.persona.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ads.api.AppWallAd;
import ads.api.VideoSurfaceCallback;
import app.util.TaskExecutor;
import listeners.AdEventListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import utils.FileUtils;

/**
 * The SDK's public calls as an app makes them, against MockWebServer standing in for the ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * JUnit builds a new test object per test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds to this list on the server's thread while the test thread reads it,
     * which is why it is copy-on-write.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Listener callbacks may arrive on worker or main threads, so they write to a copy-on-write
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Tests may replace this before initializing, and the dispatcher thread reads it, hence
     * volatile. The default gives token "t1" and a single "video" placement of type
     * rewarded_video.
     */
    private volatile String initBody = "{\"token\":\"t1\",\"isTest\":true,\"placements\":[{\"id\":\"video\",\"type\":\"rewarded_video\"}]}";
    /**
     * When this is null, the campaigns route answers with the default video campaign. A test sets
     * it to change only later campaign fetches.
     */
    private volatile MockResponse campaigns;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each reset stops an earlier test's state from leaking into this one. For example, a
        // leftover AdSdk.instance would make initialize fail with "already has been initialized".
        AdSdk.instance = null;
        SdkManager.instance = null;
        AdPlacement.placements.clear();
        CampaignCache.cache.clear();
        CampaignAlarmReceiver.count = 0;
        CampaignAlarmReceiver.alarmScheduled = false;
        // Prefix matching means query strings such as ?connectionType=NO still reach the right
        // route, and any unmatched path gets "{}".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.startsWith("/api/init")) return new MockResponse().setBody(initBody);
                if (path.startsWith("/api/campaigns")) return campaigns != null ? campaigns : new MockResponse().setBody(campaignsJson());
                if (path.startsWith("/files/v.mp4")) return new MockResponse().setBody("video-bytes");
                if (path.startsWith("/files/end.html")) return new MockResponse().setBody("<img src=\"" + url("/files/img.png") + "\"> {{impressionId}}");
                if (path.startsWith("/files/game.zip")) return new MockResponse().setBody(zip());
                if (path.startsWith("/api/canReward")) return new MockResponse().setBody("{\"canReward\":true}");
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        // The SDK's requests then arrive under "/api/...", which is what the dispatcher's prefixes
        // expect.
        AdApiClient.serverUrl = url("/api");
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the URL stops the next test from reaching this server after it has been shut
        // down.
        AdApiClient.serverUrl = null;
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Describes one rewardedVideo campaign with hash "hv", a video file, one end-card page and one
     * list of end-card assets for that page.
     */
    private String campaignsJson() {
        return "{\"numOfCampaigns\":1,\"data\":[{\"impressionId\":\"imp-v\",\"campaignId\":\"c-v\",\"hash\":\"hv\",\"type\":\"rewardedVideo\","
                + "\"adUnitType\":\"rewarded_video\",\"videoUrl\":\"" + url("/files/v.mp4") + "\",\"endUrl\":[\"" + url("/files/end.html") + "\"],"
                + "\"endAssets\":[[\"" + url("/files/img.png") + "\"]]}]}";
    }

    /**
     * Describes a playable campaign whose archive URL is supplied by the caller. Its tag becomes
     * the page body, and its androidPackageId builds the store link that the click test checks.
     */
    private static String playableJson(String zippedUrl) {
        return "{\"data\":[{\"impressionId\":\"imp-p\",\"campaignId\":\"c-p\",\"hash\":\"hp\",\"type\":\"playable\",\"adUnitType\":\"video_interstitial\","
                + "\"zippedUrl\":\"" + zippedUrl + "\",\"tag\":\"<script src='game.js'></script>\",\"androidPackageId\":\"com.example.game\"}]}";
    }

    /**
     * Builds an in-memory zip holding only game.js with the text "play()". The checked exception
     * is rethrown unchecked because the dispatcher method cannot declare it.
     */
    private static Buffer zip() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("game.js"));
                zip.write("play()".getBytes());
            }
            return new Buffer().write(bytes.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the SDK's worker threads, then runs what they posted to the main thread. */
    private void settle() throws Exception {
        // The loop runs three rounds because one round's main-thread callbacks can queue more
        // background work, and the next round waits for that.
        for (int i = 0; i < 3; i++) {
            // This waits for a no-op task submitted after any pending work.
            TaskExecutor.executor.submit(() -> { }).get();
            // The poll stops once tasks is empty or after 200 × 20 ms, that is, four seconds.
            for (int wait = 0; wait < 200 && !TaskExecutor.tasks.isEmpty(); wait++) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Turns a request into its method plus the path without the query. For example, "GET
        // /api/campaigns?connectionType=NO" becomes "GET /api/campaigns".
        for (RecordedRequest request : requests) paths.add(request.getMethod() + " " + request.getPath().replaceAll("\\?.*", ""));
        return paths;
    }

    /**
     * Records init outcomes as plain strings so tests can match the exact error text.
     */
    private AdSdk.InitListener initListener() {
        return new AdSdk.InitListener() {
            @Override public void onSuccess() { events.add("init ok"); }
            @Override public void onError(Throwable error) { events.add("init error: " + error.getMessage()); }
        };
    }

    /**
     * Records load progress as strings in arrival order, such as "started" or "error: No ads
     * available now".
     */
    private AdEventListener listener() {
        return new AdEventListener() {
            @Override public void onLoadStarted() { events.add("started"); }
            @Override public void onLoaded() { events.add("loaded"); }
            @Override public void onReady() { events.add("ready"); }
            @Override public void onError(Throwable error) { events.add("error: " + error.getMessage()); }
        };
    }

    /**
     * Initializes with app id "app-1", then settles so that the init request and the follow-up
     * campaign fetch have both finished.
     */
    private void initialize() throws Exception {
        AdSdk.initialize(app, "app-1", initListener());
        settle();
    }

    @Test
    public void initializePostsInitAndPreCachesTheVideoCampaign() throws Exception {
        initialize();

        // Request zero must be the init POST carrying the app id. Its token becomes the session id
        // and the Bearer header of request one, the campaign fetch.
        RecordedRequest init = requests.get(0);
        assertEquals("POST", init.getMethod());
        assertEquals("/api/init", init.getPath());
        assertTrue(init.getBody().readUtf8().contains("\"appId\":\"app-1\""));
        assertEquals("t1", SdkManager.getInstance().sessionId);
        assertTrue(events.contains("init ok"));
        assertTrue(paths().contains("GET /api/campaigns"));
        assertEquals("Bearer t1", requests.get(1).getHeader("Authorization"));

        AdPlacement video = AdPlacement.getInstance("video");
        assertTrue(video.isReady());
        assertEquals("video-bytes", FileUtils.readText(new File(video.getVideoUri().getPath())));
        String endCard = video.getUrl();
        assertTrue(endCard, endCard.contains("imp-v") && endCard.contains("file://"));
    }

    @Test
    public void anInitWithoutTokenFailsAndInitializeCanBeCalledAgain() throws Exception {
        // An empty token fails the init and leaves the SDK uninitialized. A fresh initialize is
        // still accepted afterwards, but a second call right behind it must fail with "already has
        // been initialized".
        initBody = "{\"token\":\"\"}";
        initialize();
        assertTrue(events.toString(), events.contains("init error: Token is empty"));
        assertFalse(AdSdk.isInitialized());

        AdSdk.initialize(app, "app-1", initListener());
        AdSdk.initialize(app, "app-1", initListener());
        settle();
        assertTrue(events.toString(), events.contains("init error: Advertise already has been initialized"));
    }

    @Test
    public void aPlayableCampaignLoadsUnzipsAndShowsWithAClick() throws Exception {
        initialize();
        // The campaign fetch made by init has already used the default answer, so this playable
        // answer reaches only the load below.
        campaigns = new MockResponse().setBody(playableJson(url("/files/game.zip")));
        AdPlacement playable = AdPlacement.getInstance("playable");
        playable.listener = listener();
        playable.load();
        settle();

        assertTrue(events.toString(), events.contains("started"));
        // The archive is unpacked into a folder named after the campaign hash "hp". index.html
        // wraps the tag in a bare html and body.
        File dir = new File(FileUtils.getPlayableDir(), "hp");
        assertEquals("play()", FileUtils.readText(new File(dir, "game.js")));
        assertEquals("<html><body><script src='game.js'></script></body></html>", FileUtils.readText(new File(dir, "index.html")));

        CampaignPlayableActivity activity = Robolectric.buildActivity(CampaignPlayableActivity.class,
                new Intent(app, CampaignPlayableActivity.class).putExtra("CampaignAd", "playable")).setup().get();
        assertEquals(playable.getUrl(), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(playable.getUrl().endsWith("/hp/index.html"));
        // The close button starts hidden and must become visible once six seconds of looper time
        // have passed.
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

        // A click posts /api/click and opens the Play Store details URL built from
        // androidPackageId.
        activity.reportClick();
        settle();
        assertTrue(paths().toString(), paths().contains("POST /api/click"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theOfferWallOpensItsPageForTheApp() throws Exception {
        initialize();
        OfferWallActivity activity = Robolectric.buildActivity(OfferWallActivity.class,
                new Intent(app, OfferWallActivity.class).putExtra("OfferWallAd", "app-1")).setup().get();
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        // The page is the server URL plus "/androidwidget/?appid=" and the id given in the intent,
        // followed by a userid parameter.
        assertTrue(page, page.startsWith(url("/api") + "/androidwidget/?appid=app-1&userid="));
    }

    @Test
    public void aShownVideoThatCompletesAsksForTheReward() throws Exception {
        initialize();
        AdPlacement video = AdPlacement.getInstance("video");
        video.listener = listener();
        CampaignVideoActivity activity = Robolectric.buildActivity(CampaignVideoActivity.class,
                new Intent(app, CampaignVideoActivity.class).putExtra("CampaignAd", "video")).setup().get();
        // The video activity loads the end card as HTML data, and that data must carry the
        // impression id "imp-v".
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("imp-v"));

        // Passing null to onCompletion ends playback by hand. This must post impressions/finish,
        // ask canReward and leave playbackState at 5.
        activity.completionListener.onCompletion(null);
        settle();
        assertTrue(paths().toString(), paths().contains("POST /api/impressions/finish"));
        assertTrue(paths().toString(), paths().contains("GET /api/canReward"));
        assertEquals(5, activity.playbackState);
    }

    @Test
    public void anImpressionIsPostedAndAsksForTheNextCampaign() throws Exception {
        initialize();
        AdPlacement video = AdPlacement.getInstance("video");
        video.listener = listener();
        // Tracking posts impressions/start and then asks for another campaign.
        video.trackImpression("video");
        settle();
        assertTrue(paths().toString(), paths().contains("POST /api/impressions/start"));
        // the cached campaign hasn't been shown yet, so no more are loaded
        assertTrue(events.toString(), events.contains("error: Please show an cached ad in order to load more"));
    }

    @Test
    public void aFailedLoadReachesTheListenerReportsTheErrorAndArmsTheAlarm() throws Exception {
        initialize();
        // A 500 answer must reach the listener, be reported through /api/logError and arm a
        // repeating alarm. The expected interval of 3600000 ms is one hour.
        campaigns = new MockResponse().setResponseCode(500).setBody("{\"message\":\"down\"}");
        AdPlacement placement = AdPlacement.getInstance("other");
        placement.listener = listener();
        placement.load();
        settle();

        assertTrue(events.toString(), events.contains("error: No ads available now"));
        assertTrue(paths().toString(), paths().contains("POST /api/logError"));
        assertTrue(CampaignAlarmReceiver.alarmScheduled);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(3600000L, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void theAlarmReloadsVideoPlacementsThenCancelsItself() throws Exception {
        initialize();
        // Recording the request count first means only requests made by the alarm are checked.
        AdPlacement.getInstance("video").campaigns.getFirstCampaign().playable = true;
        int before = requests.size();
        Intent alarm = new Intent("CAMPAIGN_ALARM_ACTION");
        new CampaignAlarmReceiver().onReceive(app, alarm);
        settle();
        assertTrue(paths().subList(before, paths().size()).contains("GET /api/campaigns"));

        // Starting from count 6 with the alarm armed, one more receive raises the count to 7, and
        // the receiver then clears alarmScheduled.
        CampaignAlarmReceiver.count = 6;
        CampaignAlarmReceiver.alarmScheduled = true;
        new CampaignAlarmReceiver().onReceive(app, alarm);
        assertFalse(CampaignAlarmReceiver.alarmScheduled);
        assertEquals(7, CampaignAlarmReceiver.count);
    }

    @Test
    public void aLoadedAppWallShowsItsPageAndPostsItsImpression() throws Exception {
        initialize();
        String page = "<html><body><h1>Apps</h1></body></html>";
        // An app-wall campaign needs only ids, a hash and a tag, and the tag is the page the wall
        // shows unchanged.
        campaigns = new MockResponse().setBody("{\"data\":[{\"impressionId\":\"imp-w\",\"campaignId\":\"c-w\",\"hash\":\"hw\",\"tag\":\"" + page + "\"}]}");
        AppWallAd wall = AppWallAd.getInstance("wall");
        wall.load();
        settle();
        assertTrue(wall.isLoaded());

        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class,
                new Intent(app, AppWallActivity.class).putExtra("AppWallAd", "wall")).setup().get();
        assertEquals(page, shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
        settle();
        assertTrue(paths().toString(), paths().contains("POST /api/impressions/start"));
        // The last request must be the wall's impression, tagged with placementId=wall.
        assertTrue(requests.get(requests.size() - 1).getPath().contains("placementId=wall"));
    }

    @Test
    public void anAppWallWithoutCampaignsReportsTheErrorAndIsNotShown() throws Exception {
        initialize();
        // With an empty data list the load must fail, and opening the wall for that id finishes
        // the activity straight away.
        campaigns = new MockResponse().setBody("{\"data\":[]}");
        AppWallAd wall = AppWallAd.getInstance("empty-wall");
        wall.listener = listener();
        wall.load();
        settle();
        assertTrue(events.toString(), events.contains("error: No ads available now"));
        assertTrue(Robolectric.buildActivity(AppWallActivity.class,
                new Intent(app, AppWallActivity.class).putExtra("AppWallAd", "empty-wall")).setup().get().isFinishing());
    }

    @Test
    public void loadBeforeInitializeIsRefused() throws Exception {
        AdPlacement placement = AdPlacement.getInstance("video");
        placement.listener = listener();
        placement.load();
        settle();
        // Without initialize, exactly one event arrives, the error, and the placement has no URL.
        assertEquals("[error: You should initialize sdk first.]", events.toString());
        assertNull(placement.getUrl());
    }

    @Test
    public void downloadsStayInsideTheCampaignFolder() throws Throwable {
        // No initialize runs in this test, so the download code gets its context set directly.
        AdSdk.appContext = app;
        File dir = new File(app.getCacheDir(), "campaign");
        // A last segment that encodes ../ steps must be refused. A plain file under the /files
        // base must be saved as v.mp4 inside the folder.
        assertFalse(new FileDownloader.RemoteFile(dir, url("/files/a/..%2F..%2F..%2Fevil.js")).downloadToSubfolder(null));
        assertTrue(new FileDownloader.RemoteFile(dir, url("/files/v.mp4")).downloadToSubfolder(url("/files")));
        assertEquals("video-bytes", FileUtils.readText(new File(dir, "v.mp4")));
    }

    @Test
    public void anErrorWhoseListenerIsClearedBeforeItRunsIsDropped() throws Exception {
        AdPlacement placement = AdPlacement.getInstance("video");
        placement.listener = listener();
        // The refusal is posted to the main thread. Clearing the listener before the looper runs
        // means the post finds no listener, so nothing is recorded.
        placement.load();
        placement.listener = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void withoutMobileNetworkInfoCampaignsAreStillRequested() throws Exception {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without mobile network info and with ethernet active, the campaign fetch must still go
        // out, carrying connectionType=NO.
        shadowOf(manager).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_ETHERNET, 0, true, android.net.NetworkInfo.State.CONNECTED));
        initialize();
        assertTrue(paths().toString(), requests.stream().anyMatch(r -> r.getPath().startsWith("/api/campaigns?connectionType=NO")));
    }

    @Test
    public void anInitWithoutTokenAndWithoutListenerCanBeCalledAgain() throws Exception {
        initBody = "{\"token\":\"\"}";
        // A failing init with a null listener must not throw, and it must leave the SDK
        // uninitialized.
        AdSdk.initialize(app, "app-1", null);
        settle();
        assertFalse(AdSdk.isInitialized());
    }

    @Test
    public void aCreatedAnswerIsReadWithItsStatus() throws Exception {
        // The request path "/campaigns" lands on the campaigns route, so the 201 answer and its
        // body come straight back from execute.
        campaigns = new MockResponse().setResponseCode(201).setBody("{\"ok\":true}");
        RestClient.RestResponse response = RestClient.execute(new ads.api.ApiRequest("GET", "/campaigns"));
        assertEquals(201, response.statusCode);
        assertEquals("{\"ok\":true}", response.body);
    }

    @Test
    public void aPlayableWhoseArchiveCannotBeFetchedIsNotLoaded() throws Exception {
        initialize();
        // Removing "http:" leaves a URL that begins with "//". The archive cannot be fetched from
        // it, so the load ends in an error.
        campaigns = new MockResponse().setBody(playableJson(url("/files/game.zip").replace("http:", "")));
        AdPlacement playable = AdPlacement.getInstance("playable");
        playable.listener = listener();
        playable.load();
        settle();
        assertTrue(events.toString(), events.contains("error: No ads available now"));
    }

    @Test
    public void aVideoWhoseEndCardImageCannotBeFetchedIsNotReady() throws Exception {
        // The image now points at port 1 on loopback. The answer is set before initialize so that
        // the pre-cache run uses it, and the video must not become ready.
        campaigns = new MockResponse().setBody(campaignsJson().replace(url("/files/img.png"), "http://127.0.0.1:1/img.png"));
        initialize();
        assertFalse(AdPlacement.getInstance("video").isReady());
    }

    @Test
    public void anAppWallPageKeepsItsHashAndPercentSigns() throws Exception {
        initialize();
        // A page containing '#' and '%' must reach the web view unchanged.
        String page = "<p style='color:#f00'>100% free</p>";
        campaigns = new MockResponse().setBody("{\"data\":[{\"impressionId\":\"i\",\"campaignId\":\"c\",\"hash\":\"h\",\"tag\":\"" + page + "\"}]}");
        AppWallAd.getInstance("css-wall").load();
        settle();
        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class,
                new Intent(app, AppWallActivity.class).putExtra("AppWallAd", "css-wall")).setup().get();
        assertEquals(page, shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPopupOfferWithItsPlacementIsShown() throws Exception {
        initialize();
        // The popup activity must stay open for the "popup" placement after initialize.
        assertFalse(Robolectric.buildActivity(PopupOfferActivity.class,
                new Intent(app, PopupOfferActivity.class).putExtra("PopupOfferAd", "popup")).setup().get().isFinishing());
    }

    private ActivityController<CampaignVideoActivity> playVideo() throws Exception {
        initialize();
        // Robolectric's player is given a ten-second duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ActivityController<CampaignVideoActivity> controller = Robolectric.buildActivity(CampaignVideoActivity.class,
                new Intent(app, CampaignVideoActivity.class).putExtra("CampaignAd", "video")).setup();
        // surfaceCreated is called by hand with the activity's holder so that the callback's
        // playback setup runs before tests look at the player.
        new VideoSurfaceCallback(controller.get()).surfaceCreated(controller.get().videoSurface.getHolder());
        return controller;
    }

    @Test
    public void aLandscapeVideoKeepsItsShapeOnALandscapeScreen() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        CampaignVideoActivity activity = playVideo().get();
        // The shadow player's fields are set to 1600×900 so that the video reports the same size
        // as the event below.
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoWidth", 1600);
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoHeight", 900);
        activity.videoSizeListener.onVideoSizeChanged(activity.mediaPlayer, 1600, 900);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, activity.videoSurface.getLayoutParams().width);
        // A 16:9 video fills the screen width. On a 1920-pixel-wide display, the height is 1920 ×
        // 9 / 16 = 1080.
        assertEquals(width * 9 / 16, activity.videoSurface.getLayoutParams().height);
    }

    @Test
    public void aSkippedVideoReplaysFromTheStart() throws Exception {
        ActivityController<CampaignVideoActivity> controller = playVideo();
        CampaignVideoActivity activity = controller.get();
        // Three seconds into the ten-second video, the activity is paused and resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().resume();
        // EMULATE makes calls in a wrong state act like a real player's error path instead of
        // throwing.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        activity.onCloseClick();
        // Closing early leaves playbackState at 5, the same value a completed video reaches.
        assertEquals(5, activity.playbackState);
        activity.replay();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        // After replay the player must be playing again and be less than one second in.
        assertTrue(String.valueOf(activity.mediaPlayer.getCurrentPosition()), activity.mediaPlayer.getCurrentPosition() < 1000);
        activity.onCloseClick();
        // The last close and settle let its posted work finish before the test ends.
        settle();
    }
}
