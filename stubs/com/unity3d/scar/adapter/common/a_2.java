package com.unity3d.scar.adapter.common;

/** Stand-in for the Unity Ads SCAR adapter (an R8 name): a group of pending signals, {@code a} still to report, {@code b} run when none is left. */
public class a_2 {
    public int a;
    public Runnable b;

    /** One signal has reported. */
    public synchronized void leave() {
        if (--a <= 0 && b != null) {
            b.run();
        }
    }
}
