/*
 * Sends the app initialisation request and turns the server's reply into offer-wall events.
 * initApp validates the credentials, builds an api/app_init GET URL carrying the secret key, the
 * app id, a mobile platform flag and monetization_tool 6, and starts an InitTask. The task fetches
 * and parses the reply off the main thread through HttpFetcher.readUrl and wraps success or any
 * exception in an InitResult. onPostExecute then reports that result to the OfferWallManager
 * singleton on the main thread, but only when the callback's offer type is SDK_WALL.
 */
package net.calsato;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequests;
import offerwall.OfferWallCallback;
import offerwall.OfferWallManager;
import core.AppUtils;
import errors.AppException;
import model.OfferType;

public final class AppInitializer extends HttpFetcher {

	/**
	 * Validation runs before any URL is built, so an AppException from ApiRequests.validate
	 * reaches the caller directly and no task starts; later failures arrive only through the
	 * listener. Unlike the credits request, the third value passed to validate is the literal
	 * "test" rather than a configured user id.
	 */
	public static void initApp(String appId, String secretKey, OfferWallCallback listener) throws AppException {

		ApiRequests.validate(secretKey, appId, "test");

		Uri.Builder builder = Uri.parse(ApiRequests.baseUrl).buildUpon();
		
		builder.appendPath("api")
		.appendPath("app_init")
		.appendQueryParameter("platform", "mobile")
		.appendQueryParameter("secretkey", secretKey)
		.appendQueryParameter("appid", appId)
		.appendQueryParameter("monetization_tool", String.valueOf(6));
		
		String url = builder.build().toString();
		// execute returns at once; the outcome reaches onPostExecute later on the main thread.
		new InitTask(listener).execute(url);
	}
	
	public static final class InitTask extends AsyncTask<String, Void, InitTask.InitResult> {

		public String url;
		public String response;
		/**
		 * Declared as InitListener but filled from an OfferWallCallback, which onPostExecute casts
		 * back to read offerType.
		 */
		public final InitListener listener;
		
		public InitTask(OfferWallCallback listener) {
			this.listener = listener;
		}
		
		/**
		 * Catch order matters: UnknownHostException and SocketTimeoutException are IOException
		 * subclasses and must come first, so only other I/O failures get the cleartext message
		 * with code 2. JSONException is caught before AppException and Exception, so parse
		 * failures are reported together with the URL and the raw response.
		 */
		@Override
		public final InitResult doInBackground(String... urls) {
			InitResult result;
			try {
				url = urls[0];
				response = HttpFetcher.readUrl(url);
				JSONObject responseObject = new JSONObject(response);
				boolean containsStatus = responseObject.has("status");
				String status = containsStatus ? 
					responseObject.getString("status") : null;
				// Example: {"status":"Success"} yields a result with no error;
				// {"status":"Failed","error_desc":"Wrong monetization tool"} throws an
				// AppException with that text, which the AppException catch below wraps; a reply
				// lacking both status and error_desc makes getString throw JSONException instead.
				if (status != null && status.equals("Success")) {
					status = responseObject.getString("status");
					result = new InitResult(status);
				} else {
					String errorDesc = responseObject.getString("error_desc");
					throw new AppException(errorDesc, 3);
				}
			} catch (UnknownHostException e) {
				String str = "Connection failed. Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new InitResult(appExc);
				
			} catch (SocketTimeoutException e) {
				String str = "Connection closed due to timeout. " +
						"Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new InitResult(appExc);
				
			} catch (JSONException e) {
				// Reported under OfferType.SURVEYS whatever the callback's offer type is; url and
				// response were both set before parsing began.
				AppUtils.getInstance().report(OfferType.SURVEYS, url, response);
				String str = "Sorry, there are no offers for your location at the moment, try again later";
				AppException appExc = new AppException(str, 3);
				result = new InitResult(appExc);
				
			} catch (AppException e) {
				result = new InitResult(e);
			} catch (IOException e) {
				String str = "Cleartext HTTP traffic not permitted. Please allow cleartext traffic.";
				AppException appExc = new AppException(str, 2);
				result = new InitResult(appExc);
				
			} catch (Exception e) {
				String str = "Sorry, something went wrong. We've been notified about " +
						"this issue and we'll take a look at it shortly.";
				AppException appExc = new AppException(str, 3);
				result = new InitResult(appExc);
			}
			return result;
		}
		
		/**
		 * Assumes listener is an OfferWallCallback; a different implementation would fail the cast.
		 */
		@Override
		public final void onPostExecute(InitResult result) {
			if (result.error == null) {
				OfferWallCallback callback = (OfferWallCallback) listener;
				// Events are sent only for the SDK wall (ordinal 5); other offer types finish
				// silently.
				if (callback.offerType == OfferType.SDK_WALL) {
					OfferWallManager manager = OfferWallManager.getInstance();
					manager.notifyListener(1, null);
				}
			} else {
				OfferWallCallback callback = (OfferWallCallback) listener;
				if (callback.offerType == OfferType.SDK_WALL) {
					String msg = result.error.getMessage();
					// A substring match, so any server text containing "Wrong monetization tool"
					// sets the manager's status to 2 instead of notifying the listener.
					if (msg.contains("Wrong monetization tool")) {
						OfferWallManager.getInstance().status = 2;
					} else
						OfferWallManager.getInstance().notifyListener(2, msg);
				}
			}
		}
		
		/**
		 * A success result carries only a null error; onPostExecute decides by error alone.
		 */
		public final class InitResult {
			public AppException error;
			public InitResult(String status) {

			}
			public InitResult(AppException error) {
				this.error = error;
			}
		}
		
	}

	/**
	 * Empty type; the task only stores its listener through it.
	 */
	public interface InitListener {

	}
	
}
