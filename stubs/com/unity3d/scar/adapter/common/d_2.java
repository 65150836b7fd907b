package com.unity3d.scar.adapter.common;

/** Stand-in for the Unity Ads SCAR adapter (an R8 name): where an ad's errors go. */
public interface d_2 {
    void handleError(b_2 error);
}
