/*
 * Sends an ApiRequest over HttpURLConnection and returns the status code and the whole response
 * text. openConnection builds the URL, sets headers, method and timeouts, and writes any JSON
 * body. execute then reads the status, picks the normal or the error stream, and gathers the body.
 * Failures never escape execute.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import ads.api.ApiRequest;
import logging.Logger;

public final class RestClient {

    /**
     * Execute HTTP request
     */
    public static RestResponse execute(@NonNull ApiRequest request) {
        // Returned unchanged on any failure, so callers then see a null body and status 0.
        RestResponse response = new RestResponse();
        try {
            if (!TextUtils.isEmpty(request.jsonBody)) {
                Logger.debug("RestClient", request.logTag + " ---> " + request.jsonBody);
            }

            HttpURLConnection conn = openConnection(request);

            // Blocks until the server answers or a timeout fires.
            int statusCode = conn.getResponseCode();
            InputStream inputStream = null;
            // Only 4xx and 5xx answers are read from the error stream; 2xx and 3xx from the input
            // stream.
            if (statusCode >= 400) {
                // getErrorStream can return null when there is no error body. Reading it then
                // throws, and execute returns the empty response.
                inputStream = conn.getErrorStream();
                Logger.warn("RestClient", request.logTag  + " error  code: " + statusCode);
            } else {
                inputStream = conn.getInputStream();
                Logger.debug("RestClient", request.logTag  + " code: " + statusCode);
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(inputStream));
            String inputLine;

            StringBuffer sb = new StringBuffer();
            // readLine drops line breaks, so a body of several lines arrives joined into one line.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }

            in.close();
            inputStream.close();
            conn.disconnect();

            String responseStr = sb.toString();
            if (!TextUtils.isEmpty(responseStr)) {
                Logger.debug("RestClient", request.logTag  + " <--- " + responseStr);
            }

            response.body = responseStr;
            response.statusCode = statusCode;
        } catch (Throwable e) {
            Logger.error("RestClient", request.logTag + " Connection exception: ", e);
        }

        return response;
    }

    @VisibleForTesting
    public static HttpURLConnection openConnection(ApiRequest request) throws Exception {
        // When AdApiClient.serverUrl is set, it replaces request.baseUrl for every request. The
        // parts are joined as they are, so request.url must bring its own leading slash, as /init
        // does.
        String urlToConnect = (AdApiClient.serverUrl != null ? AdApiClient.serverUrl : request.baseUrl) + request.url + request.buildQueryString();
        Logger.debug("RestClient", request.logTag + " " + request.method + " " + urlToConnect);

        URL url = new URL(urlToConnect);
        HttpURLConnection conn;
        if (urlToConnect.contains("https")) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        // 15000 ms, or fifteen seconds, for both connecting and each read.
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);

        if (request.requestHeaders != null) {
            for (String key : request.requestHeaders.keySet()) {
                String value = request.requestHeaders.get(key);
                conn.setRequestProperty(key, value);
                Logger.debug(request.logTag, key + " : " + value);
            }
        }

        String method = request.method;
        if (!TextUtils.isEmpty(method)) {
            // With no method set, the connection keeps its default of GET.
            conn.setRequestMethod(method);
        }
        conn.setDoInput(true);

        if (!TextUtils.isEmpty(method)) {
            if (!method.equalsIgnoreCase("GET")) {
                // Output is enabled for any method other than GET so that a body can be sent.
                conn.setDoOutput(true);
            }
        }
        if (!TextUtils.isEmpty(request.jsonBody)) {
            // Getting the output stream opens the connection, so the body is sent before connect
            // is called; connect then has nothing left to do.
            OutputStream out = conn.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(request.jsonBody);

            writer.flush();

            writer.close();
            out.close();
        }
        conn.connect();

        return conn;
    }

    /**
     * Rest Client Response Data
     */
    public static final class RestResponse {

        /**
         * Stays null, and statusCode stays 0, when execute fails.
         */
        public String body;
        public int statusCode;
    }
}
