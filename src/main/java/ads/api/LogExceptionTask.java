package ads.api;

import org.json.JSONObject;

import app.util.TaskExecutor;
import logging.Logger;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.ApiResponse;
import ly.persona.sdk.RestClient;
import ly.persona.sdk.AdSdk;

/**
 * Posts a backend error response and its request to the error endpoint in the background.
 */
public final class LogExceptionTask
  extends TaskExecutor.Task {

  public final ly.persona.sdk.AdApiClient restClient;
  public final ly.persona.sdk.ApiResponse exception;
  public final ApiRequest log;

  public LogExceptionTask(final ly.persona.sdk.AdApiClient restClient,
                          final ly.persona.sdk.ApiResponse exception,
                          final ApiRequest log) {

    super("postErrorAsync");

    this.restClient = restClient;
    this.exception = exception;
    this.log = log;
  }

  @Override
  public final void execute() {

    // Missing either part sends nothing.
    if (exception != null && log != null) {

        try {

            // Offline, the report is dropped and not queued.
            if (AdApiClient.isNetworkAvailable(AdSdk.appContext)) {

                final ApiRequest request = new ApiRequest("POST", "/logError");
                request.baseUrl = "https://sdk.adnetwork.example/api";
                request.setAuthToken(restClient.authToken);
                request.logTag = "LOG_ERROR";

                final JSONObject json = new JSONObject();

                // A failure while building leaves a partial body that is still sent.
                try {

                    AppInfoWriter.putAppInfo(json);
                    json.put("exception", exception.toString());
                    json.put("log", log.toString());
                    json.put("description", "Error on backend side");
                }
                catch (final Throwable e) {

                    e.printStackTrace();
                }

                request.jsonBody = json.toString();

                // Return value unused; send is static.
                restClient.getRestClient();
                RestClient.execute(request);
            }
        }
        catch (final Throwable e) {

            Logger.error("RestClient", e);
        }
    }
  }
}
