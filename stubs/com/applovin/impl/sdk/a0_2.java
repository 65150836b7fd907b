// Stand-in for an AppLovin SDK internal (R8 name; the SDK is not served): only the members that the merged
// dispatchers call.
package com.applovin.impl.sdk;

// A task that the SDK runs on its executor: the stand-in has no server to report to, so it does nothing.
public final class a0_2 implements Runnable {
    public final int kind;

    public a0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
