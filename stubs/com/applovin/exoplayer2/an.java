// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt. It holds the Bundle that it is
// restored from.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class an implements g_2 {
    public final Bundle bundle;

    public an(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class e implements g_2 {
        public final Bundle bundle;

        public e(Bundle bundle) {
            this.bundle = bundle;
        }

        public static e b(Bundle bundle) {
            return new e(bundle);
        }
    }
}
