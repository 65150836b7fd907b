package com.unity3d.scar.adapter.common;

/** Stand-in for the Unity Ads SCAR adapter where an ad's errors go. */
public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
