/*
 * Sends a failed API call to the error-log endpoint. When both the response and the failed request
 * are present and the network is up, it POSTs JSON with app info, the response text, the request
 * as rendered by ApiRequest.toString and a fixed description.
 */
package ads.api;

import org.json.JSONObject;

import app.util.TaskExecutor;
import logging.Logger;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.ApiResponse;
import ly.persona.sdk.RestClient;
import ly.persona.sdk.AdSdk;

public final class LogExceptionTask
  extends TaskExecutor.Task {

  public final AdApiClient apiClient;
  public final ApiResponse response;
  public final ApiRequest failedRequest;

  public LogExceptionTask(final AdApiClient apiClient,
                          final ApiResponse response,
                          final ApiRequest failedRequest) {

    super("postErrorAsync");

    this.apiClient = apiClient;
    this.response = response;
    this.failedRequest = failedRequest;
  }

  @Override
  public final void execute() {

    if (response != null && failedRequest != null) {

        try {

            if (AdApiClient.isNetworkAvailable(AdSdk.appContext)) {

                final ApiRequest request = new ApiRequest("POST", "/logError");
                request.baseUrl = "https://sdk.adnetwork.example/api";
                // setAuthToken also sets the JSON content headers, so it is called even when the
                // token is empty.
                request.setAuthToken(apiClient.authToken);
                request.logTag = "LOG_ERROR";

                final JSONObject json = new JSONObject();

                try {

                    AppInfoWriter.putAppInfo(json);
                    json.put("exception", response.toString());
                    json.put("log", failedRequest.toString());
                    json.put("description", "Error on backend side");
                }
                catch (final Throwable e) {

                    // A failure while filling the body is only printed; the request is still sent
                    // with whatever fields were added.
                    e.printStackTrace();
                }

                request.jsonBody = json.toString();

                RestClient.execute(request);
            }
        }
        catch (final Throwable e) {

            // Send failures are logged locally and never reported back, so this task ends quietly.
            Logger.error("RestClient", e);
        }
    }
  }
}
