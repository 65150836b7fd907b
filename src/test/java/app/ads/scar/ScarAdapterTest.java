/*
 * Robolectric tests of the SCAR interstitial path. GmaSignalProvider makes a QueryInfo signal and
 * stores it by name through stored::put, and ScarInterstitialLoader loads and shows an ad from
 * that signal. The handler records each ad callback as a string in events, so a test can assert
 * their exact order. Errors sent to the loader's error sink collect in errors, and result gathers
 * the signal strings and the latest error message.
 */
package app.ads.scar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.CompletionHandler;
import adapter.ScarAdMetadata;
import adapter.SignalResultCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import signal.GmaSignalProvider;
import signal.QueryInfoCallback;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final List<GMAAdsError> errors = new ArrayList<>();
    private final Map<String, Object> stored = new HashMap<>();
    /**
     * Collects generated signals in its signals map and failures in errorMessage.
     */
    private final CompletionHandler result = new CompletionHandler(null, null);

    private final ScarInterstitialAdHandler handler = new ScarInterstitialAdHandler() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailedToLoad(int code, String message) { events.add("failed " + code); }
    };

    /**
     * count is the number of signal results still pending. onComplete logs "signals done", so a
     * test can see exactly when and how often the group finished.
     */
    private DispatchGroup group(int pending) {
        DispatchGroup group = new DispatchGroup();
        group.count = pending;
        group.onComplete = () -> events.add("signals done");
        return group;
    }

    /**
     * Makes a "video" signal with a fresh group not watched by any test, and returns the QueryInfo
     * that was stored under that name.
     */
    private QueryInfo signal() {
        new GmaSignalProvider(stored::put).generateSignal(RuntimeEnvironment.getApplication(), "video", true, new DispatchGroup(), result);
        return (QueryInfo) stored.get("video");
    }

    private ScarInterstitialLoader loader(QueryInfo info, String adUnitId) {
        return new ScarInterstitialLoader(RuntimeEnvironment.getApplication(), info,
                new ScarAdMetadata(adUnitId, "ad string"), errors::add, handler);
    }

    @Test
    public void aSignalLoadsAndShowsAnInterstitialOnce() {
        GmaSignalProvider provider = new GmaSignalProvider(stored::put);
        provider.generateSignal(RuntimeEnvironment.getApplication(), "video", true, group(1), result);
        QueryInfo info = (QueryInfo) stored.get("video");
        // The signal's query string is also recorded in result under the same name.
        assertEquals(info.getQuery(), result.signals.get("video"));
        ScarInterstitialLoader ad = loader(info, "unit");
        ad.load(() -> events.add("callback loaded"));
        // The first show opens and closes the ad. The second show finds nothing loaded and reports
        // an error instead of firing handler events.
        ad.show(null);
        ad.show(null);
        // The signal group finishes before loading starts. The handler's loaded event comes before
        // the load callback.
        assertEquals(List.of("signals done", "loaded", "callback loaded", "opened", "closed"), events);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).message.contains("not loaded"));
    }

    @Test
    public void missingSignalsAndAdUnitsEndInErrors() {
        // Two results are pending, so "signals done" fires only after both failures below have
        // arrived.
        DispatchGroup group = group(2);
        new GmaSignalProvider(stored::put).generateDefaultSignal(RuntimeEnvironment.getApplication(), false, group, result);
        assertNotNull(result.errorMessage);
        new QueryInfoCallback("video", new SignalResultCallback<>(group, stored::put, result)).onFailure("no fill");
        // The later failure replaces the error message recorded by the default-signal call.
        assertEquals("no fill", result.errorMessage);
        assertEquals(List.of("signals done"), events);
        // A null signal fails before loading, with an error mentioning "no signal".
        loader(null, "unit").load(() -> events.add("callback loaded"));
        assertTrue(errors.get(0).message.contains("no signal"));
        events.clear();
        // An empty ad unit id reaches the handler as onAdFailedToLoad with code 1, and the load
        // callback never runs.
        ScarInterstitialLoader ad = loader(signal(), "");
        ad.load(() -> events.add("callback loaded"));
        assertEquals(List.of("failed 1"), events);
        assertFalse(ad.interstitialAd.isLoaded());
    }
}
