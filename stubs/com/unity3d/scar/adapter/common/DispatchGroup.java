package com.unity3d.scar.adapter.common;

/** Stand-in for the Unity Ads SCAR adapter: a group of pending signals, {@code count} still to report, {@code onComplete} run when none is left. */
public class DispatchGroup {
    public int count;
    public Runnable onComplete;

    /** One signal has reported. */
    public synchronized void leave() {
        if (--count <= 0 && onComplete != null) {
            onComplete.run();
        }
    }
}
