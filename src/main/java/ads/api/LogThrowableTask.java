/*
 * Reports a throwable to the error-log endpoint. It logs the throwable locally first, then, if the
 * network is up, POSTs JSON with app info, the throwable's text, its stack trace and the caller's
 * description. A null throwable skips everything.
 */
package ads.api;

import android.util.Log;

import org.json.JSONObject;

import app.util.TaskExecutor;
import logging.Logger;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.RestClient;
import ly.persona.sdk.AdSdk;

public final class LogThrowableTask
  extends TaskExecutor.Task {

  public final String description;
  public final AdApiClient apiClient;
  public final Throwable throwable;

  public LogThrowableTask(final AdApiClient apiClient,
                          final Throwable throwable,
                          final String description) {

    super("postErrorAsync");

    this.apiClient = apiClient;
    this.throwable = throwable;
    this.description = description;
  }


  @Override
  public final void execute() {

    if (throwable != null) {

        // Logged before the network check, so the error is recorded even when nothing can be sent.
        Logger.error("RestClient", throwable);

        try {

            if (AdApiClient.isNetworkAvailable(AdSdk.appContext)) {

                final ApiRequest request = new ApiRequest("POST", "/logError");
                request.baseUrl = "https://sdk.adnetwork.example/api";
                request.setAuthToken(apiClient.authToken);
                request.logTag = "LOG_ERROR";

                final JSONObject json = new JSONObject();

                try {

                    AppInfoWriter.putAppInfo(json);
                    json.put("exception", throwable.toString());
                    json.put("log", Log.getStackTraceString(throwable));
                    json.put("description", description);
                }
                catch (final Throwable e) {

                    // A failure while filling the body is only printed; the partial body is still
                    // sent.
                    e.printStackTrace();
                }

                request.jsonBody = json.toString();

                RestClient.execute(request);
            }
        }
        catch (final Throwable e) {

            // Failures while sending are logged and swallowed, never rethrown to the executor.
            Logger.error("RestClient", e);
        }
    }
  }
}
