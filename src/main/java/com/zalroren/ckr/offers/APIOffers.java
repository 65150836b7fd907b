/*
 * Lists one API offerwall's offers and opens a tapped one. load reads the wall's settings JSON
 * through CommonUtils.getValue(id) and writes its rate, done ids, an empty header map, and app,
 * user, session and device ids into JsonPaths' static fields. It then queues a GET to the wall's
 * "url" on the app's request queue. The response passes through JsonListParser, ParseRequest,
 * Callback and ConfigLoadListener, while HTTP errors go through ErrorListenerAdapter. Both paths
 * end in OffersListener, which stores the list and shows it in a SimpleAdapter. A -9 error offers
 * a retry that calls load again; other errors, including settings that fail to parse, show a
 * toast.
 */
package com.zalroren.ckr.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.zalroren.ckr.R;
import com.zalroren.ckr.helper.Surf;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import ads.DialogUtils;
import api.ApiCallback;
import app.callbacks.Callback;
import app.callbacks.ErrorListenerAdapter;
import app.click.ScreenClickListener;
import app.http.RequestQueues;
import app.net.CommonUtils;
import app.net.ConfigLoadListener;
import app.net.DeviceIds;
import app.net.JsonListParser;
import app.net.JsonPaths;
import app.net.ParseRequest;
import app.net.OfferFeedRequest;

/**
 * One API offerwall from the offers tab (extras "id" and "title"). The wall's settings, kept under its id, are
 * JsonListParser's field map plus its feed's "url", coin "rate" and done offer ids ("done"); the feed's offers
 * are listed, and a tapped offer opens its url in Surf.
 */
public class APIOffers extends Activity implements AdapterView.OnItemClickListener {

    public static int flag;
    /**
     * The key whose stored value is the wall's settings JSON.
     */
    public String id;
    public ListView listView;
    public Dialog loadingDialog;
    public Dialog retryDialog;
    /**
     * Set together with the list adapter from the same list, so a tap position indexes the row
     * that was shown.
     */
    public ArrayList<HashMap<String, String>> offers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.api_offers);
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.api_offers_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.api_offers_close).setOnClickListener(new ScreenClickListener(this, 23));
        listView = findViewById(R.id.api_offers_listView);
        listView.setOnItemClickListener(this);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        load();
    }

    /** Fills JsonPaths from the wall's settings and requests its feed. */
    public void load() {
        // Shown on every call, including the retry, and dismissed by OffersListener on a result or
        // an error.
        loadingDialog.show();
        OffersListener listener = new OffersListener(this);
        try {
            JSONObject wall = new JSONObject(CommonUtils.getValue(id));
            // optInt returns 1 when "rate" is missing or not a number, and turns a numeric string
            // such as "5" into 5.
            JsonPaths.rate = wall.optInt("rate", 1);
            // optString gives "" when "done" is missing.
            JsonPaths.doneIds = wall.optString("done");
            // Each load starts with a new empty header map instead of keeping the previous wall's
            // headers.
            JsonPaths.headers = new HashMap<>();
            // The app and user ids are looked up through CommonUtils.getValue, using keys held in
            // CommonUtils.strings.
            JsonPaths.appId = CommonUtils.getValue(CommonUtils.strings[5]);
            JsonPaths.userId = CommonUtils.getValue(CommonUtils.strings[10]);
            JsonPaths.sessionId = DeviceIds.getSavedTokenOrDefault(this);
            JsonPaths.deviceId = DeviceIds.makeDeviceId(this);
            // getString throws JSONException when "url" is missing; the catch below turns that
            // into an error with code 0.
            RequestQueues.get(this).add(new OfferFeedRequest(Request.Method.GET, wall.getString("url"),
                    new JsonListParser(new ParseRequest(wall, new Callback(new ConfigLoadListener(listener))), false),
                    new ErrorListenerAdapter(listener, 3)));
        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null", so the
            // toast always gets a string.
            listener.onError(0, "" + e.getMessage());
        }
    }

    /** A tapped offer opens its url. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Taps can only happen after onListResult has set both the adapter and offers, so offers
        // is not null here.
        startActivity(new Intent(this, Surf.class).putExtra("url", offers.get(position).get(JsonListParser.strings[21])));
    }

    /** The feed's offers; a network failure (-9) offers to load it again. */
    public static final class OffersListener extends ApiCallback implements DialogUtils.RetryListener {
        public final APIOffers activity;

        public OffersListener(APIOffers activity) {
            this.activity = activity;
        }

        @Override
        public void onListResult(ArrayList<HashMap<String, String>> list) {
            activity.loadingDialog.dismiss();
            activity.offers = list;
            // Each row shows two of the parsed offer's fields, a title and a description; rows
            // missing a key show empty.
            activity.listView.setAdapter(new SimpleAdapter(activity, list, R.layout.offers_sdk_grid,
                    new String[]{JsonListParser.strings[0], JsonListParser.strings[12]},
                    new int[]{R.id.offers_sdk_grid_titleView, R.id.offers_sdk_grid_descView}));
        }

        @Override
        public void onError(int code, String message) {
            activity.loadingDialog.dismiss();
            // The dialog returned by showRetryDialog is kept and passed back in on the next -9
            // error.
            if (code == -9) activity.retryDialog = DialogUtils.showRetryDialog(activity.retryDialog, activity, this);
            else Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onRetry() {
            // The retry dialog is closed before load shows the loading dialog again.
            activity.retryDialog.dismiss();
            activity.load();
        }
    }
}
