// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt. It holds the Bundle that it is
// restored from.
package com.applovin.exoplayer2.j;

import android.os.Bundle;
import com.applovin.exoplayer2.g_2;

public class c_2 implements g_2 {
    public final Bundle bundle;

    public c_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class c_3 implements g_2 {
        public final Bundle bundle;

        public c_3(Bundle bundle) {
            this.bundle = bundle;
        }

        public static c_3 d(Bundle bundle) {
            return new c_3(bundle);
        }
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
