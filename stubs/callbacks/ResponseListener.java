package callbacks;

/** Stand-in for the Unity Ads SCAR adapter: keeps each placement's generated signal info for the ad that later loads with it. */
public interface ResponseListener {
    void onResponse(String placementId, Object info);
}
