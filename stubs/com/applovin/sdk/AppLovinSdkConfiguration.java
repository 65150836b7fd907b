// Stand-in for the AppLovin SDK (not served): only the members that the project calls.
package com.applovin.sdk;

// The settings that the SDK hands back once it is initialised.
public class AppLovinSdkConfiguration {
}
