package adapter;

import android.app.Activity;

/** Stand-in for the Unity Ads SCAR adapter: an ad that loads and shows. */
public interface ScarAd {
    void load(ScarLoadListener callback);

    void show(Activity activity);
}
