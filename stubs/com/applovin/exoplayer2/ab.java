// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt. It holds the Bundle that it is
// restored from.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ab implements g_2 {
    public final Bundle bundle;

    public ab(Bundle bundle) {
        this.bundle = bundle;
    }

    public static ab b(Bundle bundle) {
        return new ab(bundle);
    }

    public static class c_2 implements g_2 {
        public final Bundle bundle;

        public c_2(Bundle bundle) {
            this.bundle = bundle;
        }

        public static c_2 b(Bundle bundle) {
            return new c_2(bundle);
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
