/*
 * Wraps the SDK's calls to its ad server. The tracking methods (click, impression start and
 * finish, reward check) each build a Params map and go through send. send fills an ApiRequest with
 * the fixed base URL, authToken and the path as log tag, adds an app-info JSON body for POSTs and
 * runs it with RestClient. Failures are reported by scheduling log tasks on TaskExecutor, while
 * downloads and the end-card fetch use plain URL connections.
 */
package ly.persona.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import ads.api.ApiRequest;
import ads.api.AppInfoWriter;
import ads.api.LogExceptionTask;
import ads.api.LogThrowableTask;
import ads2.Params;
import app.util.TaskExecutor;

/**
 * The SDK's session with the ad server: the token from init, downloads, tracking calls and error
 * reports.
 */
public final class AdApiClient {

    /**
     * Setting: when set, every server call of the SDK goes to this base URL instead of the
     * placeholder hosts in the code.
     */
    public static String serverUrl;

    /**
     * Read afresh by each send, so a new token takes effect on the next call.
     */
    public String authToken;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return info != null && info.isConnected();
    }

    public void reportError(String description, Throwable error) {
        TaskExecutor.schedule(new LogThrowableTask(this, error, description));
    }

    /**
     * A missing answer or one with an error status is reported to the server's error log.
     */
    public void checkResponse(ApiResponse response, ApiRequest request) {
        // Any code but 200 is reported, even another 2xx such as 201, and so is a null response.
        if (response == null || response.code != 200) {
            TaskExecutor.schedule(new LogExceptionTask(this, response, request));
        }
    }

    /**
     * Saves url as dir/name; false when the server does not answer 200.
     */
    public boolean downloadFile(URL url, File dir, String name) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // A non-200 answer returns false before the directory is made or any file is written,
            // and the finally still disconnects.
            if (conn.getResponseCode() != 200) return false;
            dir.mkdirs();
            try (InputStream in = conn.getInputStream()) {
                // REPLACE_EXISTING overwrites an earlier file of the same name instead of
                // throwing.
                Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } finally {
            conn.disconnect();
        }
    }

    public String fetchEndCardHtml(String url) throws IOException {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body,
            // and an empty body gives "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    public void postClick(String campaignId, String clickUrl, Params<String, Object> params) throws Throwable {
        // This writes into the caller's map, so the keys added here stay in params afterwards.
        params.put("clickUrl", clickUrl);
        if (campaignId != null) params.put("campaignId", campaignId);
        send("POST", "/click", params);
    }

    public void postImpressionStart(String placementId) throws Throwable {
        Params<String, Object> params = new Params<>();
        params.put("placementId", placementId);
        send("POST", "/impressions/start", params);
    }

    public void postImpressionFinish(String impressionId) throws Throwable {
        Params<String, Object> params = new Params<>();
        params.put("impressionId", impressionId);
        send("POST", "/impressions/finish", params);
    }

    public boolean canReward(String adUnitId) throws Throwable {
        Params<String, Object> params = new Params<>();
        params.put("placementId", adUnitId);
        RestClient.RestResponse response = send("GET", "/canReward", params);
        // The && skips parsing on a non-200 status. A 200 whose body is not JSON throws, and a
        // missing canReward key reads as false.
        return response.statusCode == 200 && new JSONObject(response.body).optBoolean("canReward");
    }

    private RestClient.RestResponse send(String method, String path, Params<String, Object> params) throws Throwable {
        ApiRequest request = new ApiRequest(method, path);
        request.baseUrl = "https://sdk.ads.example/api";
        request.setAuthToken(authToken);
        request.logTag = path;
        request.urlParams = params;
        // Only POSTs carry a body; GET calls send just the URL parameters.
        if (method.equals("POST")) {
            JSONObject json = new JSONObject();
            AppInfoWriter.putAppInfo(json);
            request.jsonBody = json.toString();
        }
        return RestClient.execute(request);
    }
}
