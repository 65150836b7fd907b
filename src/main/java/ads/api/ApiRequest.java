/*
 * Describes one HTTP call: method, base URL, path, headers, JSON body, query parameters and a log
 * tag. Callers fill the fields, set headers through setAuthToken and build the query suffix with
 * buildQueryString; toString renders the fields as JSON for error reports.
 */
package ads.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ads2.Params;
import utils.FileUtils;

public class ApiRequest
  implements Serializable {

  public Params<String, Object> urlParams;
  public HashMap<String, String> requestHeaders;
  public String          jsonBody;
  public String          baseUrl;
  public String             url;
  public String method;

  public String          logTag = "Request";

  public ApiRequest() {}

  public ApiRequest(final String method, final String url, final String... formatArgs) {

    this.method = method;

    // The path goes through String.format only when arguments are given, so a literal '%' in a
    // path with no arguments is kept as is.
    if (formatArgs.length > 0) {

        this.url = String.format(url, formatArgs);
    }
    else {

        this.url = url;
    }
  }


  public final void setAuthToken(final String authToken) {

    // Each call replaces the header map, dropping any headers set before; Authorization is added
    // only for a non-empty token.
    requestHeaders = new HashMap<>();

    requestHeaders.put("Content-Type",  "application/json; charset=UTF-8");
    requestHeaders.put("Accept",        "application/json;");

    if (!TextUtils.isEmpty(authToken)) {

        requestHeaders.put("Authorization", "Bearer " + authToken);
    }
  }



  public final String buildQueryString() {

    if (null == urlParams) {

        this.urlParams = new Params<>();
    }

    final Params<String, Object> params = urlParams;
    final StringBuilder builder = new StringBuilder();

    if (FileUtils.isNotEmpty(params.params)) {

        builder.append("?");

        // Entries with a null key or value are skipped; the rest are converted with String.valueOf
        // and URL-encoded as UTF-8, e.g. key appid with value 42 becomes appid=42&.
        for (final Params.Param param: params.params) {

            if (param != null && param.key != null && param.value != null) {

                try {

                    builder.append(URLEncoder.encode(String.valueOf(param.key), "UTF-8")).append("=");
                    builder.append(URLEncoder.encode(String.valueOf(param.value), "UTF-8")).append("&");
                }
                catch (final UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
            }
        }

        // Drop the trailing separator
        if (0 != builder.length()) {

            // If every entry was skipped the builder holds only '?', which is removed here, so the
            // result is an empty string rather than a bare '?'.
            builder.deleteCharAt(builder.length() - 1);
        }
    }

    return builder.toString();
  }

  @Override
  public final String toString() {
      final JSONObject json = new JSONObject();


      try {

          // JSONObject.put removes the key when the value is null, so unset fields are absent from
          // the output.
          json.put("baseUrl",         baseUrl);
          json.put("url",             url);
          json.put("method",          method);
          json.put("jsonBody",        jsonBody);
          json.put("requestHeaders",  requestHeaders);
          json.put("urlParamsMap",    urlParams);
      }
      catch (final JSONException e) {

          e.printStackTrace();
      }

      return json.toString();
  }
}
