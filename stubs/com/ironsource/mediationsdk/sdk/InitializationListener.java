// Stand-in for the ironSource SDK (not served): only the members that the project calls.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
