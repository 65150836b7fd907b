/*
 * Posts an offer's id, together with stored request and response texts, to the offer-details
 * endpoint for the current offer type and reads back a status string. The inner DetailTask takes
 * no parameters and reads the outer fields when it runs, so they must be set before it is
 * executed. Each result carries either the status or an AppException.
 */
package net.calsato;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequests;
import common.JsonUtils;
import errors.AppException;
import http.MultipartRequest;
import model.OfferType;
import offerwall.OfferWallRequestListener;

public final class OfferDetailFetcher extends HttpFetcher {

	/**
	 * Sent as the offer_id, request and response form fields; type selects the endpoint URL
	 * through ApiRequests.getOfferDetailsUrl.
	 */
	public String offerId;
	public String request;
	public String response;
	public OfferType type;
	
	public interface DetailListener {
		
	}
	
	public final class DetailTask extends AsyncTask<Void, Void, DetailTask.DetailResult> {

		public final DetailListener listener;
		
		public DetailTask(OfferWallRequestListener listener) {
			this.listener = listener;
		}

		@Override
		public final DetailResult doInBackground(Void... params) {
			DetailResult result;
			try {
				String url = ApiRequests.getOfferDetailsUrl(type);
				MultipartRequest req = new MultipartRequest(url);
				req.addField("request", request);
				req.addField("response", response);
				req.addField("offer_id", offerId);
				ArrayList<String> responses = req.send();
				if (responses.size() < 0)
					throw new Exception();
				String reply = responses.get(0);
				// Status stays null when the reply is null or is not valid JSON, and is empty when
				// the JSON has no status key, because optString returns "" for a missing key.
				String status = null;
				if (reply != null) {
					// Parse failures are logged and leave the status empty
					try {
						JSONObject responseObj = new JSONObject(reply);
						try {
							status = responseObj.optString("status");
						} catch (Exception e) {
							JsonUtils.logError(e);
						}
					} catch (Exception e) {
						JsonUtils.logError(e);
					}
				}
				result = new DetailResult(status);
			} catch (UnknownHostException e) {
				String s = "Connection failed. Please check your internet connection.";
				AppException error = new AppException(s, 3);
				result = new DetailResult(error);
			} catch (SocketTimeoutException e) {
				String s = "Connection closed due to timeout. " +
						"Please check your internet connection.";
				AppException error = new AppException(s, 3);
				result = new DetailResult(error);
			} catch (JSONException e) {
				String s = "The request did not succeed, unable to parse the response";
				AppException error = new AppException(s, 3);
				result = new DetailResult(error);
			} catch (Exception e) {
				String str = "Sorry, something went wrong. We've been notified about " +
						"this issue and we'll take a look at it shortly.";
				// The generic branch prefers the exception's own message, so an exception carrying
				// "timeout" is shown as "timeout"; only a null message falls back to the fixed
				// text.
				if (e.getMessage() != null)
					str = e.getMessage();
				AppException error = new AppException(str, 3);
				result = new DetailResult(error);
			}
			return result;
		}

		@Override
		public final void onPostExecute(DetailResult result) {
			// The listener declares no callbacks, so only the error message is read
			if (result.error != null)
				result.error.getMessage();
		}
		
		/**
		 * Exactly one of status and error is set by each constructor.
		 */
		public final class DetailResult {
			public String status;
			public AppException error;
			public DetailResult(String status) {
				this.status = status;
			}
			public DetailResult(AppException error) {
				this.error = error;
			}
		}
		
	}
	
}
