package com.unity3d.scar.adapter.common;

import adapter.ScarAdMetadata;

/** Stand-in for the Unity Ads SCAR adapter (an R8 name): an ad error, with its message. */
public class b_2 {
    public final String message;

    b_2(String message) {
        this.message = message;
    }

    /** The ad was asked to show before it had loaded. */
    public static b_2 a(ScarAdMetadata ad) {
        return new b_2("Ad " + ad.getAdUnitId() + " is not loaded and cannot show");
    }

    /** The ad was asked to load without the signal that its request needs. */
    public static b_2 b(ScarAdMetadata ad) {
        return new b_2("Ad " + ad.getAdUnitId() + " has no signal to load with");
    }
}
