/*
 * Supplies several unrelated callbacks from one class, with the int mode given at construction
 * choosing the behaviour of c, fromBundle and getInterpolation. The other methods delegate the
 * same way whatever the mode. The class keeps no state of its own beyond mode, but c writes static
 * flags and starts work in other classes, guarding each step with CrashGuard.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.applovin.exoplayer2.aq;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.d.f0_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.o_2;
import com.facebook.internal.m_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import features.FeatureTracker;
import info.DeviceInfo;
import monitor.MonitorManager;
import monitor.Watchdog;
import safety.CrashGuard;
import sdk.SdkChecks;
import sdk.SdkSettings;

import unnamed.FeatureSwitch;

/**
 * Stateless callback whose behaviour is chosen by its mode.
 */
public final class FeatureCheckDispatcher implements Interpolator, g_2.a_2, h_2, com.applovin.exoplayer2.d.h_2.a_2,
        l_2, m_2.a_2, DeviceInfo.Extractor {

    /**
     * The only field; the remaining methods ignore it, so one instance answers them the same way
     * under any mode.
     */
    public final int mode;

    public FeatureCheckDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Passes this instance itself as the first argument, with uri and map unchanged.
        return b0_2.a(this, uri, map);
    }

    @Override
    public void accept(Object source) {
        ((com.applovin.exoplayer2.d.g.a_2) source).c();
    }

    @Override
    public String b(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns minSdkVersion as decimal text, e.g. 21 gives "21"; that field only exists from
        // API 24 (N), so older devices, or a null ApplicationInfo, give an empty string.
        return applicationInfo != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public void c(boolean enabled) {
        // Modes 8 and 9 only switch features on when enabled is true and never switch them off; mode
        // 10 follows enabled both ways.
        switch (mode) {
            case 8: {
                if (enabled) {
                    // Nothing in this class ever sets the flag back to false.
                    SdkSettings.featureEnabled = true;
                }
                break;
            }
            case 9: {
                if (enabled) {
                    // The tracker starts only when CrashGuard does not report FeatureTracker as
                    // disabled; any Throwable from the flag or start() goes to
                    // CrashGuard.handleThrowable instead of reaching the caller.
                    if (!CrashGuard.isDisabled(FeatureTracker.class)) {
                        try {
                            // The flag is set before start(), so it stays true even if start()
                            // throws.
                            FeatureTracker.enabled = true;
                            FeatureTracker.instance.start();
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(FeatureTracker.class, e);
                        }
                    }
                }
                break;
            }
            case 10: {
                if (enabled) {
                    if (!CrashGuard.isDisabled(FeatureSwitch.class)) {
                        try {
                            FeatureSwitch.enabled.set(true);
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(FeatureSwitch.class, e);
                        }
                    }
                } else {
                    // Switching off goes through the same disabled check and error handling as
                    // switching on.
                    if (!CrashGuard.isDisabled(FeatureSwitch.class)) {
                        try {
                            FeatureSwitch.enabled.set(false);
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(FeatureSwitch.class, e);
                        }
                    }
                }
                break;
            }
            // Covers every mode other than 8, 9 and 10, including the modes used by fromBundle and
            // getInterpolation.
            default: {
                if (enabled) {
                    // Holding the class lock makes the disabled check and the start-up sequence
                    // run on one thread at a time.
                    synchronized (MonitorManager.class) {
                        if (!CrashGuard.isDisabled(MonitorManager.class)) {
                            try {
                                // only the first enabling call starts monitoring
                                if (!MonitorManager.started.getAndSet(true)) {
                                    if (SdkChecks.isEnabled()) {
                                        MonitorManager.processReports();
                                    }
                                    // started is already true at this point, so if the watchdog is
                                    // disabled or scheduling throws, later enabling calls do not
                                    // retry.
                                    if (!CrashGuard.isDisabled(Watchdog.class)) {
                                        try {
                                            // Runs the check task with no initial delay and then
                                            // every 500 ms by start time, e.g. at 0, 500 and 1000
                                            // ms.
                                            Watchdog.scheduler.scheduleAtFixedRate(Watchdog.checkTask, 0L, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable e) {
                                            CrashGuard.handleThrowable(Watchdog.class, e);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // Also receives failures from processReports; started stays true
                                // because getAndSet has already run.
                                CrashGuard.handleThrowable(MonitorManager.class, e);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Ignores mode.
        return ac.e();
    }

    @Override
    public g_2 fromBundle(Bundle bundle) {
        // Only modes 2 and 3 have their own factory; every other mode, including 0, uses o_2.
        switch (mode) {
            case 2: {
                return aq.b(bundle);
            }
            case 3: {
                return ba.c_2.b(bundle);
            }
            default: {
                return o_2.b(bundle);
            }
        }
    }

    @Override
    public float getInterpolation(float v) {
        // Mode 0 decelerates; every other mode anticipates, including modes meant for c or
        // fromBundle.
        switch (mode) {
            case 0: {
                return Transition.decelerate(v);
            }
            default: {
                return Transition.anticipate(v);
            }
        }
    }

    @Override
    public void release() {
        // Ignores mode and only delegates.
        f0_2.a();
    }
}
