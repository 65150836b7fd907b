/*
 * Sends a register_impression GET request and discards the outcome. register takes the secret key,
 * app id and user id from SdkConfig, validates them, stores the offer type and runs an
 * ImpressionTask that fetches the URL off the main thread.
 */
package net.calsato;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import api.ApiRequests;
import core.AppUtils;
import errors.AppException;
import config.SdkConfig;
import model.OfferType;

public final class ImpressionTracker {

	public OfferType type;

	public final void register(ImpressionCallback listener, OfferType type) throws AppException {

		// Credentials are filled only for SDK_WALL; for any other offer type all three stay null
		// and are passed to validate and to the URL builder as null.
		String secretKey = null, appId = null, userId = null;

		SdkConfig config = SdkConfig.getInstance();
		if (type == OfferType.SDK_WALL) {
			secretKey = config.secretKey;
			appId = config.appId;
			userId = config.userId;
		}
		
		ApiRequests.validate(secretKey, appId, userId);

		Uri.Builder builder = Uri.parse(ApiRequests.baseUrl).buildUpon();
		builder.appendPath("api")
		.appendPath("register_impression")
		.appendQueryParameter("USER_ID", userId)
		.appendQueryParameter("secretkey", secretKey)
		.appendQueryParameter("appid", appId);
		
		String url = builder.build().toString();
		this.type = type;
		new ImpressionTask(listener).execute(url);
	}
	
	public final class ImpressionTask extends AsyncTask<String, Void, String> {

		public String url;
		public String response;
		public final ImpressionListener listener;
		
		public ImpressionTask(ImpressionCallback listener) {
			this.listener = listener;
		}
		
		/**
		 * Starts from "error" and returns the body only when readUrl succeeds. Every exception is
		 * swallowed, and a JSONException is also reported under the type stored by register.
		 */
		@Override
		public final String doInBackground(String... urls) {
			String result = "error";
			try {
				url = urls[0];
				result = HttpFetcher.readUrl(url);
				response = result;
			} catch (UnknownHostException e) {
				
			} catch (SocketTimeoutException e) {
				
			} catch (JSONException e) {
				AppUtils.getInstance().report(type, url, response);
			} catch (AppException e) {
				
			} catch (Exception e) {
				
			}
			return result;
		}

		@Override
		public final void onPostExecute(String result) {
			// The listener declares no callbacks, so the outcome is not passed on
		}
		
	}
	
	public interface ImpressionListener {

	}

}
