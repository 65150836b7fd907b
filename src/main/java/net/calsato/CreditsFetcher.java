/*
 * Requests the current user's credit totals and, for the SDK wall, opens the wall afterwards.
 * fetchCredits reads the secret key, app id and user id from the SdkConfig singleton, validates
 * them, builds an api/usertotals GET URL and starts a CreditsTask. The task is an inner class, so
 * it reads the outer instance's type field. It fetches and parses the reply off the main thread
 * and hands the result to onPostExecute on the main thread.
 */
package net.calsato;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequests;
import offerwall.OfferWallManager;
import offerwall.OfferWallRequestCallback;
import core.AppUtils;
import errors.AppException;
import storage.WallLoader;
import config.SdkConfig;
import model.OfferType;

public final class CreditsFetcher extends HttpFetcher {

	/**
	 * Set by fetchCredits before the task starts and read by the task only when reporting a parse
	 * failure; a second fetchCredits call on the same instance overwrites it for any task still
	 * running.
	 */
	public OfferType type;
	
	public final void fetchCredits(OfferWallRequestCallback listener, OfferType type) throws AppException {

		this.type = type;
		SdkConfig config = SdkConfig.getInstance();
		String secretKey = config.secretKey;
		String appId = config.appId;
		String userId = config.userId;
		
		// Runs before the task starts, so a validation AppException is thrown to the caller rather
		// than delivered to the listener.
		ApiRequests.validate(secretKey, appId, userId);
		
		Uri.Builder builder = Uri.parse(ApiRequests.baseUrl).buildUpon();
		
		builder.appendPath("api")
		.appendPath("usertotals")
		.appendQueryParameter("secretkey", secretKey)
		.appendQueryParameter("USER_ID", userId)
		.appendQueryParameter("appid", appId);
		
		String url = builder.build().toString();
		new CreditsTask(listener).execute(url);
	}
	
	public final class CreditsTask extends AsyncTask<String, Void, CreditsTask.CreditsResult> {

		public String url;
		public String response;
		public final CreditsListener listener;
		
		public CreditsTask(OfferWallRequestCallback listener) {
			this.listener = listener;
		}
		
		/**
		 * Missing keys are not parse errors here: optJSONObject and optJSONArray return null, so a
		 * reply without response or results, or with an empty results array, throws
		 * NullPointerException on the next call and lands in the generic catch rather than the
		 * JSONException branch. Only malformed JSON text reaches that branch.
		 */
		@Override
		public final CreditsResult doInBackground(String... urls) {
			CreditsResult result;
			try {
				url = urls[0];
				response = HttpFetcher.readUrl(url);
				JSONObject responseObject = new JSONObject(response);
				JSONObject responseBody = responseObject
									.optJSONObject("response");
				JSONArray results = responseBody
									.optJSONArray("results");
				JSONObject totals = results.optJSONObject(0);
				ArrayList<Double> list = new ArrayList<>();
				// optDouble gives NaN for a missing or non-numeric field. Example:
				// {"response":{"results":[{"new_amount":5,"total_amount":20}]}} gives 5.0 and
				// 20.0; without new_amount the first value is NaN.
				list.add(totals.optDouble("new_amount"));
				list.add(totals.optDouble("total_amount"));
				result = new CreditsResult(list.get(0), list.get(1));
			} catch (UnknownHostException e) {
				String str = "Connection failed. Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new CreditsResult(appExc);
				
			} catch (SocketTimeoutException e) {
				String str = "Connection closed due to timeout. " +
						"Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new CreditsResult(appExc);
				
			} catch (JSONException e) {
				// Reported under the offer type passed to fetchCredits, which was stored before
				// the task started.
				AppUtils.getInstance().report(type, url, response);
				String str = "Sorry,  data about credits not found";
				AppException appExc = new AppException(str, 3);
				result = new CreditsResult(appExc);
				
			} catch (AppException e) {
				result = new CreditsResult(e);
				
			} catch (Exception e) {
				String str = "Sorry, something went wrong. We've been notified about " +
						"this issue and we'll take a look at it shortly.";
				AppException appExc = new AppException(str, 3);
				result = new CreditsResult(appExc);
			}
			return result;
		}
		
		/**
		 * Assumes listener is an OfferWallRequestCallback. For SDK_WALL the wall opens whether or not credits
		 * loaded; only the success path sends event 4.
		 */
		@Override
		public final void onPostExecute(CreditsResult result) {
			if (result.error == null) {
				OfferWallRequestCallback callback = (OfferWallRequestCallback) listener;
				if (callback.offerType == OfferType.SDK_WALL) {
					OfferWallManager manager = OfferWallManager.getInstance();
					manager.notifyListener(4, null);
					// The shared WallLoader instance is created on first use before open is called.
					if (WallLoader.instance == null)
						WallLoader.instance = new WallLoader();
					WallLoader.open(callback.offerType);
				}
			} else {
				OfferWallRequestCallback callback = (OfferWallRequestCallback) listener;
				result.error.printStackTrace();
				if (callback.offerType == OfferType.SDK_WALL) {
					if (WallLoader.instance == null)
						WallLoader.instance = new WallLoader();
					WallLoader.open(callback.offerType);
				}
			}
		}
		
		/**
		 * onPostExecute decides by error alone.
		 */
		public final class CreditsResult {
			public AppException error;
			public CreditsResult(double newAmount, double totalAmount) {
				
			}
			public CreditsResult(AppException error) {
				this.error = error;
			}
		}
		
	}

	/**
	 * Empty type used only as the declared type of the task's listener; the constructor's
	 * OfferWallRequestCallback is stored through it and cast back in onPostExecute.
	 */
	public interface CreditsListener {

	}
	
}
