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
import storage.FileUtils;
import config.SdkConfig;
import model.OfferType;

public final class CreditsFetcher extends HttpFetcher {

	public OfferType type;
	
	/**
	 * type is stored before validation, so it is set even when validate throws.
	 */
	public final void fetchCredits(OfferWallRequestCallback listener, OfferType type) throws AppException {

		this.type = type;
		SdkConfig config = SdkConfig.getInstance();
		String secretKey = config.secretKey;
		String appId = config.appId;
		String userId = config.userId;
		
		ApiRequests.validate(secretKey, appId, userId);
		
		Uri.Builder builder = Uri.parse(ApiRequests.baseUrl).buildUpon();
		
		builder.appendPath("api")
		.appendPath("usertotals")
		.appendQueryParameter("secretkey", secretKey)
		.appendQueryParameter("USER_ID", userId)
		.appendQueryParameter("appid", appId);
		
		Uri uri = builder.build();
		String url = uri.toString();
		new CreditsTask(listener).execute(url);
	}
	
	public final class CreditsTask extends AsyncTask<String, Void, CreditsTask.CreditsResult> {

		public String url;
		public String result;
		public final CreditsListener listener;
		
		public CreditsTask(OfferWallRequestCallback listener) {
			this.listener = listener;
		}
		
		@Override
		public final CreditsResult doInBackground(String... urls) {
			CreditsResult result;
			try {
				url = urls[0];
				this.result = HttpFetcher.readUrl(url);
				// Expects response.results[0] to hold new_amount and total_amount. A missing
				// response or results yields null and a NullPointerException, which lands in the
				// generic branch rather than the JSON one.
				JSONObject responseObject = new JSONObject(this.result);
				JSONObject response = responseObject
									.optJSONObject("response");
				JSONArray knots = response
									.optJSONArray("results");
				JSONObject knot = knots.optJSONObject(0);
				ArrayList<Double> list = new ArrayList<>();
				// optDouble gives NaN for a missing amount instead of throwing.
				list.add(knot.optDouble("new_amount"));
				list.add(knot.optDouble("total_amount"));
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
				AppUtils.getInstance().report(type, url, this.result);
				String str = "Sorry,  data about credits not found";
				AppException appExc = new AppException(str, 3);
				result = new CreditsResult(appExc);
				
			} catch (AppException e) {
				result = new CreditsResult(e);
				
			} catch (Exception e) {
				String str = e.getMessage();
				str = "Sorry, something went wrong. We've been notified about " +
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
				OfferWallRequestCallback state = (OfferWallRequestCallback) listener;
				if (state.offerType == OfferType.SDK_WALL) {
					OfferWallManager events = OfferWallManager.getInstance();
					events.notifyListener(4, null);
					// The shared FileUtils instance is created on first use before open is called.
					if (FileUtils.instance == null)
						FileUtils.instance = new FileUtils();
					FileUtils.open(state.offerType);
				}
			} else {
				OfferWallRequestCallback state = (OfferWallRequestCallback) listener;
				result.error.printStackTrace();
				if (state.offerType == OfferType.SDK_WALL) {
					if (FileUtils.instance == null)
						FileUtils.instance = new FileUtils();
					FileUtils.open(state.offerType);
				}
			}
		}
		
		public final class CreditsResult {
			public AppException error;
			/**
			 * The amounts are accepted but not stored; success is recognised only by error being
			 * null.
			 */
			public CreditsResult(double new_amount, double total_amount) {
				
			}
			public CreditsResult(AppException error) {
				this.error = error;
			}
		}
		
	}

	public interface CreditsListener {

	}
	
}
