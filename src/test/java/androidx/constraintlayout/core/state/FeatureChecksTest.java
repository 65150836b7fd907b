/*
 * Checks that CrashReportDispatcher(9), on a completed check with true, sets
 * ThreadCheckHandler.state to 1 while the ThreadCheck feature is enabled.
 */
package androidx.constraintlayout.core.state;

import static org.junit.Assert.assertEquals;

import com.facebook.internal.FeatureManager;
import crash.CrashHandler;
import org.junit.Test;
import threadcheck.ThreadCheckHandler;

public class FeatureChecksTest {
    @Test
    public void anEnabledCrashReportCheckTurnsThreadCheckingOnWhenThatFeatureIsOn() {
        // The JVM-wide default handler is saved so finally can restore it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        FeatureManager.enabled.add(FeatureManager.Feature.ThreadCheck);
        try {
            new CrashReportDispatcher(9).onCompleted(true);
            assertEquals(1, ThreadCheckHandler.state);
        } finally {
            // The static feature set and CrashHandler.instance are cleared, so later tests see
            // neither.
            FeatureManager.enabled.clear();
            CrashHandler.instance = null;
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
