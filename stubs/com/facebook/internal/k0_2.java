// Stand-in for a Facebook SDK internal dialog (renamed by R8; the SDK is not served): only the members that the
// click listeners call. Nothing is sent to Facebook.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class k0_2 extends Dialog {
    public k0_2(Context context) {
        super(context);
    }
}
