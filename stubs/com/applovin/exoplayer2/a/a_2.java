// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;

// The analytics collector: each static hands one playback event to a listener. The stand-in plays nothing,
// so it has no events to report and the listeners are left alone.
public class a_2 {
    public static void h(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void m(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void c0(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void p(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void q(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void x(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void v(b_2.a_2 eventTime, o_2 videoSize, b_2 listener) {
    }

    public static void S(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void Z(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void V(b_2.a_2 eventTime, ac mediaMetadata, b_2 listener) {
    }

    public static void h0(b_2.a_2 eventTime, m_2 mediaLoadData, b_2 listener) {
    }

    public static void M(a_2 collector, an player, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }
}
