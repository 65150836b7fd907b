/*
 * Loads the offer list and currency total for the wall activity and puts them on screen.
 * OffersTask fetches a URL off the main thread and runs three ResponseParser calls over the same
 * body for the offers, the amount and the count. onPostExecute reaches the activity through the
 * listener's this$0 field. On success it sets the texts of h and g, empties the ImageCache's offer
 * and image stores, gives the offers to the adapter for SDK_WALL and calls activity.g. On error it
 * calls activity.d with the error.
 */
package net.calsato;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.offertoro.sdk.ui.activity.OfferToroWallActivity;
import com.offertoro.sdk.ui.activity.OfferToroWallActivity$a;
import com.zalroren.ckr.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

import adapters.OfferAdapter;
import caching.ImageCache;
import core.AppUtils;
import errors.AppException;
import models.Offer;
import parsers.ResponseParser;
import model.OfferType;

public final class OffersFetcher extends HttpFetcher {

	/**
	 * Read by the task only to report a parse failure; OffersTask is an inner class, so it sees
	 * the outer instance's value.
	 */
	public OfferType type;

	public interface OffersListener {
		
	}
	
	public final class OffersTask extends AsyncTask<String, Void, OffersTask.OffersResult> {

		public String url;
		public String response;
		public final OffersListener listener;
		
		public OffersTask(OfferToroWallActivity$a listener) {
			this.listener = listener;
		}

		/**
		 * Host and timeout failures are caught first, other IOExceptions get the cleartext message
		 * with code 2, and an AppException from the parsers passes through unchanged.
		 */
		@Override
		public final OffersResult doInBackground(String... urls) {
			OffersResult result;
			try {
				url = urls[0];
				response = HttpFetcher.readUrl(url);
				ArrayList<Offer> offers = ResponseParser.parseOffers(response);
				String amount = ResponseParser.parseAmount(response);
				int count = ResponseParser.parseCount(response);
				result = new OffersResult(amount, count, offers);
			} catch (UnknownHostException e) {
				String str = "Connection failed. Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new OffersResult(appExc);
			} catch (SocketTimeoutException e) {
				String str = "Connection closed due to timeout. " +
						"Please check your internet connection.";
				AppException appExc = new AppException(str, 3);
				result = new OffersResult(appExc);
			} catch (JSONException e) {
				AppUtils.getInstance().report(type, url, response);
				String str = "Sorry, there are no offers for your location at the moment, try again later";
				AppException appExc = new AppException(str, 3);
				result = new OffersResult(appExc);
			} catch (AppException e) {
				result = new OffersResult(e);
			} catch (IOException e) {
				String str = "Cleartext HTTP traffic not permitted. Please allow cleartext traffic.";
				AppException appExc = new AppException(str, 2);
				result = new OffersResult(appExc);
			} catch (Exception e) {
				String str = "Sorry, something went wrong. We've been notified about " +
						"this issue and we'll take a look at it shortly.";
				AppException appExc = new AppException(str, 3);
				result = new OffersResult(appExc);
			}
			return result;
		}
		
		@Override
		public final void onPostExecute(OffersResult result) {
			if (result.error == null) {
				// The listener is cast to the activity's inner class to reach its enclosing
				// activity, so any other OffersListener implementation fails the cast.
				OfferToroWallActivity activity = ((OfferToroWallActivity$a) listener).this$0;
				TextView balanceView = activity.h;
				// The same amount string fills both texts; the second one is parsed as HTML so
				// markup in that resource string is rendered.
				balanceView.setText(activity.getString(R.string.ot_earn_currency, result.amount));

				Spanned htmlString = Html.fromHtml(activity
						.getString(R.string.ot_my_currency, result.amount));
				activity.g.setText(htmlString);
				if (activity.l == OfferType.SDK_WALL)
					activity.g.setVisibility(View.VISIBLE);
				
				// init runs before each access to state, and both stores are emptied before the
				// adapter receives the new list.
				ImageCache cache = ImageCache.getInstance();
				cache.init();
				cache.state.offers.clear();
				cache = ImageCache.getInstance();
				cache.init();
				cache.state.images.clear();

				OfferAdapter adapter;
				boolean sdkWall = activity.l == OfferType.SDK_WALL;
				// Only the SDK wall's adapter gets the new offers and currency; for other offer
				// types the parsed offers are not used here.
				if (sdkWall) {
					adapter = activity.j;
					adapter.currency = result.amount;
					adapter.setOffers(result.offers);
				}
					
				// Runs for every successful result, whatever the offer type.
				activity.g(activity.d, activity.f, true);
			} else {
				OfferToroWallActivity activity = ((OfferToroWallActivity$a) listener).this$0;
				activity.d(result.error, activity.e);
			}
		}
		
		public final class OffersResult {
			public String amount;
			public ArrayList<Offer> offers;
			public AppException error;
			/**
			 * offerCount is accepted but not stored.
			 */
			public OffersResult(String totalAmount, int offerCount, ArrayList<Offer> offers) {
				this.amount = totalAmount;
				this.offers = offers;
			}
			public OffersResult(AppException error) {
				this.error = error;
			}
		}
		
	}

}
