package endpoints;

import ly.persona.sdk.AdApiClient;

/**
 * Base URL of the ad server's web pages (the offer wall): the serverUrl setting when one is given,
 * else the SDK's placeholder host.
 */
public final class UrlBuilder {

    public static String getBaseUrl(int page) {
        // serverUrl is read on each call, so setting it later takes effect on the next URL.
        return AdApiClient.serverUrl != null ? AdApiClient.serverUrl : "https://sdk.vendor.example";
    }
}
