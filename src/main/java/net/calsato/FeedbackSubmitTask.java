/*
 * Submits a user's feedback form, with optional photos, as a multipart request and reports the
 * outcome on the screen that started it. doInBackground fills the form from a FeedbackRequest and
 * the SdkConfig app id and attaches photos found in the ImageCache, passing any wider or taller
 * than 1200 pixels through ImageUtils.resize. It then sends the request and reads the first reply
 * as JSON. onPostExecute runs on the main thread and works on the activity held by the
 * MissingActivityHolder: it closes any dialog the activity holds, then either shows a toast and
 * finishes the activity or passes the error to showError.
 */
package net.calsato;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.offertoro.sdk.ui.activity.MissingActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequests;
import caching.ImageCache;
import core.AppUtils;
import errors.AppException;
import http.MultipartRequest;
import imaging.ImageUtils;
import models.FeedbackRequest;
import config.SdkConfig;
import model.OfferType;
import ui.MissingActivityHolder;

public final class FeedbackSubmitTask extends AsyncTask<FeedbackRequest, Integer, FeedbackSubmitTask.FeedbackResult> {
	
	/**
	 * url and response are fields so the JSONException branch can report them; url ends up as the
	 * feedback endpoint with the form body text appended.
	 */
	public String url;
	public String response;
	public final MissingActivityHolder callback;
	
	public FeedbackSubmitTask(MissingActivityHolder callback) {
		this.callback = callback;
	}
	
	@Override
	public final FeedbackResult doInBackground(FeedbackRequest... params) {
		FeedbackResult result;
		try {
			FeedbackRequest request = params[0];
			url = ApiRequests.getFeedbackUrl();
			MultipartRequest req = new MultipartRequest(url);
			req.begin();
			req.addField("wU", request.tag);
			req.addField("app_id", SdkConfig.getInstance().appId);
			req.addField("offer_id", Long.toString(request.offerId));
			req.addField("username", request.username);
			req.addField("email", request.email);
			req.addField("description", request.description);
			String query = req.body.toString();
			// The request itself was already built with the plain endpoint; the longer string is
			// used only in the report sent on a parse failure.
			url += query;
			ArrayList<String> photos = request.photos;
			// Photos missing from the ImageCache are skipped but the index still advances, so
			// field names follow list positions: for photos a, b, c with b not cached, the fields
			// are photo_file+0 and photo_file+2.
			for (int i = 0; i < photos.size(); i++) {
				String photo = photos.get(i);
				Bitmap bmp = ImageCache.getInstance().get(photo);
				if (bmp != null) {
					// Either side over 1200 triggers resizing: a 1600x900 bitmap is resized, while
					// a 1200x1200 one is sent as is.
					boolean tooTall = bmp.getHeight() > 1200;
					boolean tooWide = bmp.getWidth() > 1200;
					if (tooTall || tooWide)
						bmp = ImageUtils.resize(bmp, 1200);
					String field = "photo_file+" + i;
					req.addPhoto(field, bmp);
				}
			}
			ArrayList<String> responses = req.send();
			if (responses.size() >= 0) {
				// Only the first reply is read; an empty list makes get(0) throw, and the generic
				// catch then returns the something-went-wrong message.
				response = responses.get(0);
				JSONObject responseObj = new JSONObject(responses.get(0));
				// A non-empty error_desc carries the server's error, shown to the user
				String serverError = responseObj.optString("error_desc");
				boolean hasError = !TextUtils.isEmpty(serverError);
				// The error_desc text becomes the error, so onPostExecute shows it and keeps the
				// screen open.
				if (hasError)
					return new FeedbackResult(new AppException(serverError, 3));
			}
			// A reply without a non-empty error_desc is a success: the message is shown in a toast
			// and the screen closes.
			return new FeedbackResult("Thank you, your request has been sent.");
		} catch (UnknownHostException e) {
			String s = "Connection failed. Please check your internet connection.";
			AppException error = new AppException(s, 3);
			result = new FeedbackResult(error);
		} catch (SocketTimeoutException e) {
			String s = "Connection closed due to timeout. " +
					"Please check your internet connection.";
			AppException error = new AppException(s, 3);
			result = new FeedbackResult(error);
		} catch (JSONException e) {
			// Reported under OfferType.REWARDED_VIDEO whatever offer the feedback concerns;
			// response holds the raw reply that failed to parse.
			AppUtils.getInstance().report(OfferType.REWARDED_VIDEO, url, response);
			String s = "The request did not succeed, unable to parse the response";
			AppException error = new AppException(s, 3);
			result = new FeedbackResult(error);
		} catch (Exception e) {
			String str = "Sorry, something went wrong. We've been notified about " +
					"this issue and we'll take a look at it shortly.";
			AppException appExc = new AppException(str, 3);
			result = new FeedbackResult(appExc);
		}
		return result;
	}
	
	/**
	 * Both branches dismiss the dialog first and clear the field so it is not dismissed twice. Any
	 * exception from that is printed and ignored, so the toast and finish, or showError, still
	 * run.
	 */
	@Override
    public final void onPostExecute(FeedbackResult result) {
		if (result.error == null) {
			MissingActivity activity = callback.activity;
			Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
			try {
				Dialog dialog = activity.dialog;
				if (dialog != null) {
					dialog.dismiss();
					activity.dialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.finish();
		} else {
			MissingActivity activity = callback.activity;
			try {
				Dialog dialog = activity.dialog;
				if (dialog != null) {
					dialog.dismiss();
					activity.dialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.showError(result.error, null);
		}
	}
	
	/**
	 * Exactly one of message and error is set by each constructor; onPostExecute branches on error
	 * being null.
	 */
	public final class FeedbackResult {
		public String message;
		public AppException error;
		public FeedbackResult(String message) {
			this.message = message;
		}
		public FeedbackResult(AppException error) {
			this.error = error;
		}
	}

}
