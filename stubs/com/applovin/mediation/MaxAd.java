// Stand-in for AppLovin MAX (not served): an ad that the stand-in "shows".
package com.applovin.mediation;

public interface MaxAd {
}
