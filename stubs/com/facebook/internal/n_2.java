// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

// Checks one feature and tells the callback whether it is on.
public final class n_2 implements Runnable {
    private final FeatureManager.Callback callback;
    private final m_2.a_2 listener;
    private final FeatureManager.Feature feature;

    public n_2(FeatureManager.Callback callback, FeatureManager.Feature feature) {
        this.callback = callback;
        this.listener = null;
        this.feature = feature;
    }

    public n_2(m_2.a_2 listener, FeatureManager.Feature feature) {
        this.callback = null;
        this.listener = listener;
        this.feature = feature;
    }

    @Override
    public void run() {
        boolean enabled = FeatureManager.isEnabled(feature);
        if (callback != null) {
            callback.onCompleted(enabled);
        } else {
            listener.c(enabled);
        }
    }
}
