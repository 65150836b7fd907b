/*
 * Lists the users this account has referred. onCreate shows a loading dialog and, after a license
 * check, asks the server for the list. ReferralsListener then shows an empty view, fills the list
 * through ReferralAdapter, or toasts and closes on an error. The adapter draws each row from a map
 * with name, date and image keys.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import com.zalroren.ckr.R;
import com.squareup.picasso.Picasso;

import app.click.ActionClickListener;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.ApiClient;
import app.net.ReferralsRequest;

public class rHistory extends AppCompatActivity {
    public static final int NONE = 0;
    public Dialog loadingDialog;
    public ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_ref);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        findViewById(R.id.history_ref_back).setOnClickListener(new ActionClickListener(this, 11));
        listView = findViewById(R.id.history_ref_listView);
        ReferralsListener callback = new ReferralsListener(this);
        // The list view is bound before this call because the listener writes into it.
        ApiClient.verifyLicense(this, new ReferralsRequest(this, callback));
    }

    /** The referred users' answer; any error closes the screen after a toast. */
    public static final class ReferralsListener extends ApiCallback {
        public final rHistory history;

        public ReferralsListener(rHistory history) {
            this.history = history;
        }

        @Override
        public void onError(int code, String msg) {
            history.loadingDialog.dismiss();
            Toast.makeText(history, msg, Toast.LENGTH_SHORT).show();
            history.finish();
        }
        @Override
        public void onListResult(ArrayList<HashMap<String, String>> data) {
            // An empty list hides the ListView and shows the empty view, and in that case no
            // adapter is ever set.
            if(data.size() == 0) {
                history.findViewById(R.id.history_ref_emptyView).setVisibility(View.VISIBLE);
                history.listView.setVisibility(View.GONE);
            }else{
                history.listView.setAdapter(new ReferralAdapter(history, data));
            }
            history.loadingDialog.dismiss();
        }
    }

    public static final class ReferralAdapter extends BaseAdapter {
        /**
         * Holds the list it was given, not a copy, and each row reads its map by position.
         */
        public final LayoutInflater inflater;
        public final ArrayList<HashMap<String, String>> items;
        public ReferralAdapter(rHistory activity, ArrayList<HashMap<String, String>> data) {
            inflater = LayoutInflater.from(activity);
            items = data;
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns null for every row, so a row's map cannot be fetched through the adapter.
            return null;
        }
        @Override
        public long getItemId(int position) {
            // Every row has id 0.
            return NONE;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when the ListView offers one and inflates a new one otherwise;
            // the name, date and image are set again for every row.
            if(convertView == null) {
                view = inflater.inflate(R.layout.history_ref_item, parent, false);
            }else{
                view = convertView;
            }
            ImageView imageView = view.findViewById(R.id.history_ref_imageView);
            TextView nameView = view.findViewById(R.id.history_ref_nameView);
            TextView dateView = view.findViewById(R.id.history_ref_dateView);
            nameView.setText(items.get(position).get("name"));
            // The date value is shown after "Since "; a map without a date key gives "Since null",
            // because string concatenation prints null.
            dateView.setText("Since "+items.get(position).get("date"));
            // The animated placeholder shows while the image loads, and a failed load falls back
            // to the default avatar.
            Picasso.get().load(items.get(position).get("image")).placeholder(R.drawable.anim_loading).error(R.drawable.avatar).into(imageView);
            return view;
        }
    }
}
