// Stand-in for a Chartboost SDK internal (R8 name; the SDK is not served): only the members that the merged
// dispatchers call.
package com.chartboost.sdk.impl;

import com.google.android.gms.appset.AppSetIdInfo;

// Keeps the app set id that Google Play services hands to the SDK.
public class m0_2 {
    public String appSetId;
    public int scope;

    public void a(AppSetIdInfo info) {
        appSetId = info.getId();
        scope = info.getScope();
    }
}
