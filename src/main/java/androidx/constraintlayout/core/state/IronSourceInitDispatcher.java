/*
 * Supplies a second set of callbacks selected by a final int mode: extractor and bundle factories,
 * a device-type label, a row check on a cursor, an enable toggle, an initialization listener and a
 * token continuation. The continuation converts a TokenResponse into an AccessToken whose lifetime
 * in milliseconds comes from the ttl text or, failing that, from the token's iat and exp claims.
 * The class keeps no state beyond mode; c and onInitializationComplete write to static stores in
 * other classes.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.aj;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.p_2;
import com.applovin.exoplayer2.v_2;
import com.facebook.internal.m_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.Map;

import ads.ScreenCache;
import auth.AccessToken;
import auth.TokenResponse;
import data.ApiClient;
import info.DeviceInfo;
import jwt.ClaimsParser;
import reports.ReportManager;
import reports.ReportTask;
import safety.CrashGuard;

import sdk.SdkSettings;

/**
 * Stateless callback whose behaviour is chosen by its mode.
 */
public final class IronSourceInitDispatcher implements Interpolator, g_2.a_2, h_2, l_2, m_2.a_2, ApiClient.Function, DeviceInfo.Extractor,
        SuccessContinuation, InitializationListener {

    /**
     * The only state; it selects branches in a, c, createExtractors and fromBundle.
     */
    public final int mode;
    public IronSourceInitDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // All three branches make the identical call, so mode has no effect here; the mode 6 and 7
        // difference appears in createExtractors.
        switch (mode) {
            default: {
                return b0_2.a(this, uri, map);
            }
            case 6: {
                return b0_2.a(this, uri, map);
            }
            case 7: {
                return b0_2.a(this, uri, map);
            }
        }
    }

    @Override
    public void accept(Object source) {
        ((com.applovin.exoplayer2.d.g.a_2) source).a();
    }

    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        // Returns a Boolean that is true when the cursor has at least one row; the cursor is
        // neither moved nor closed here.
        return cursor.getCount() > 0;
    }

    @Override
    public String b(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The checks run in a fixed order, so a device reporting both TV and watch is labelled
        // "tv"; automotive needs API 23 and embedded needs API 26, and no match gives "".
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        } else if (sdkInt >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        } else if (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    @Override
    public void c(boolean enabled) {
        // Covers every mode other than 12.
        switch (mode) {
            default: {
                if (enabled) {
                    if (!CrashGuard.isDisabled(ReportManager.class)) {
                        try {
                            // The task is built inside the outer try, so constructor failures
                            // reach CrashGuard, while an Exception from execute is dropped by the
                            // inner catch and an Error from it reaches the outer catch.
                            ReportTask task = new ReportTask();
                            try {
                                SdkSettings.getExecutor().execute(task);
                            } catch (Exception ignored) {
                                // failures to schedule the task are ignored
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(ReportManager.class, e);
                        }
                    }
                }
                break;
            }
            case 12: {
                if (enabled) {
                    // Once set, nothing here sets it back to false.
                    SdkSettings.extraFeatureEnabled = true;
                }
                break;
            }
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Modes 6 and 7 get their own extractor sets; every other mode gets the default set.
        switch (mode) {
            default: {
                return com.applovin.exoplayer2.e.i.c_2.b();
            }
            case 6: {
                return com.applovin.exoplayer2.e.b.b_2.d();
            }
            case 7: {
                return com.applovin.exoplayer2.e.g.e.e();
            }
        }
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Any mode not listed, such as 0, 5, 6, 7 or 8, falls to v_2.
        switch (mode) {
            default: {
                return v_2.b(bundle);
            }
            case 1: {
                return ab.b(bundle);
            }
            case 2: {
                return aj.c(bundle);
            }
            case 3: {
                return ax.c(bundle);
            }
            case 4: {
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            }
            case 9: {
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);
            }
            case 10: {
                return p_2.b(bundle);
            }
        }
    }

    @Override
    public float getInterpolation(float v) {
        // Ignores mode.
        return Transition.linear(v);
    }

    @Override
    public void onInitializationComplete() {
        // Every call writes the same value "1" under the key "ironsrc".
        ScreenCache.putString("ironsrc", "1");
    }

    @Override
    public Task then(Object o) {
        TokenResponse response = (TokenResponse) o;
        // A null response stops here with an exception before any parsing.
        Preconditions.checkNotNull(response);
        long millis;
        try {
            // Removes every "s" and reads the rest as seconds, e.g. "3600s" gives 3600.0 × 1000 =
            // 3600000 ms and "1.5s" gives 1500; the cast drops any fraction of a millisecond.
            millis = (long) (1000.0 * Double.parseDouble(response.ttl.replace("s", "")));
        } catch (NumberFormatException ex) {
            // When ttl is not numeric, the lifetime comes from the token's claims as (exp − iat)
            // seconds × 1000, e.g. iat 1000 and exp 4600 give 3600000 ms.
            Map<String, Object> decoded = ClaimsParser.parse(response.token);
            long iat = AccessToken.readClaim("iat", decoded);
            long exp = AccessToken.readClaim("exp", decoded);
            millis = (exp - iat) * 1000;
        }
        // The issue time is the current wall-clock time at this call, not iat; the result is
        // wrapped in an already completed Task.
        return Tasks.forResult(new AccessToken(response.token, millis, System.currentTimeMillis()));
    }
}
