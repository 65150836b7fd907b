// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.i;

import com.applovin.exoplayer2.c.i;

// A subtitle decoder's output buffer.
public class k_2 extends i {
}
