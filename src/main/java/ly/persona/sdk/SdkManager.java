/*
 * Holds one SDK state for the whole process. This is the AdApiClient session that the download
 * tasks use to fetch pages, download files and report errors, plus the configuration obtained from
 * an init call.
 */
package ly.persona.sdk;

import ads.api.ApiRequest;
import app.util.PersonaStore;
import logging.Logger;

public final class SdkManager {

    public static volatile SdkManager instance;

    public PersonaStore storage;
    public final AdApiClient session = new AdApiClient();

    public Initialization config;
    public String sessionId;
    public boolean testMode;

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * set. The second read inside the lock stops two threads from each creating an instance.
     */
    public static SdkManager getInstance() {
        SdkManager result = instance;
        if (result == null) {
            synchronized (SdkManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new SdkManager();
                }
            }
        }
        return result;
    }

    /**
     * Any failure is logged and leaves config null. In that case sessionId and testMode keep
     * their earlier values.
     */
    public final void init() {
        AdApiClient client = session;
        Initialization result = null;
        try {
            ApiRequest request = new ApiRequest("POST", "/init");
            request.baseUrl = "https://sdk.vendor.example/api";
            request.urlParams = null;
            request.jsonBody = Initialization.buildRequestBody();
            request.logTag = "INIT";
            result = Initialization.parse(RestClient.execute(request));
            if (result != null) {
                // The client's authToken is set as soon as a parsed result exists, before
                // checkResponse runs.
                client.authToken = result.token;
            }
            client.checkResponse(result, request);
        } catch (Throwable e) {
            Logger.error("RestClient", e);
        }
        config = result;
        if (result != null) {
            sessionId = result.token;
            testMode = result.isTest;
        }
    }
}
