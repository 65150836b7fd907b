package adapter;

/** Stand-in for the Unity Ads SCAR adapter: hears that an ad loaded. */
public interface ScarLoadListener {
    void onAdLoaded();
}
