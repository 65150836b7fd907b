// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

// Which SDK features are on. No settings are fetched from Facebook, so each is off until the SDK turns it on.
public final class FeatureManager {
    public static final Set<Feature> enabled = EnumSet.noneOf(Feature.class);

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public enum Feature {
        CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck
    }

    public static boolean isEnabled(Feature feature) {
        return enabled.contains(feature);
    }
}
