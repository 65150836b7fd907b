package com.unity3d.scar.adapter.common;

import adapter.ScarAdMetadata;

/** Stand-in for the Unity Ads SCAR adapter an ad error, with its message. */
public class GMAAdsError {
    public final String message;

    GMAAdsError(String message) {
        this.message = message;
    }

    /** The ad was asked to show before it had loaded. */
    public static GMAAdsError AdNotLoadedError(ScarAdMetadata ad) {
        return new GMAAdsError("Ad " + ad.getAdUnitId() + " is not loaded and cannot show");
    }

    /** The ad was asked to load without the signal that its request needs. */
    public static GMAAdsError QueryNotFoundError(ScarAdMetadata ad) {
        return new GMAAdsError("Ad " + ad.getAdUnitId() + " has no signal to load with");
    }
}
