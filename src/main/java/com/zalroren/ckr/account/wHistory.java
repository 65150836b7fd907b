/*
 * Shows the gift history from the static Gift.history map, with no server call. A null map gives a
 * toast and closes the screen. An empty map shows the empty view with a back button. Otherwise
 * GiftAdapter turns each stored string into a title, status and message, and
 * HistoryItemClickListener handles taps. Rows show the status as pending, completed or rejected,
 * in white, green or red.
 */
package com.zalroren.ckr.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalroren.ckr.R;

import app.click.MenuClickListener;
import app.click.PageClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.HistoryItemClickListener;

public class wHistory extends AppCompatActivity {
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null history no layout is set; only the toast is shown before the activity
        // finishes.
        if(Gift.history == null) {
            Toast.makeText(this, getString(R.string.empty_history), Toast.LENGTH_LONG).show();
            finish();
        }else if(Gift.history.size() == 0) {
            setContentView(R.layout.history_wd);
            // The back button gets PageClickListener with code 10 here, but MenuClickListener with
            // code 4 when the list has entries.
            findViewById(R.id.history_wd_back).setOnClickListener(new PageClickListener(this, 10));
            findViewById(R.id.history_wd_descView).setVisibility(View.GONE);
            findViewById(R.id.history_wd_emptyView).setVisibility(View.VISIBLE);
        }else{
            setContentView(R.layout.history_wd);
            findViewById(R.id.history_wd_back).setOnClickListener(new MenuClickListener(this, 4));
            GridView gridView = findViewById(R.id.history_wd_gridView);
            gridView.setAdapter(new GiftAdapter());
            gridView.setOnItemClickListener(new HistoryItemClickListener(this));
        }
    }

    public final class GiftAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        /**
         * The three colors are resolved once, here, rather than for each row.
         */
        public final int redColor;
        public final int greenColor;
        public final int whiteColor;
        /**
         * Built once in the constructor from Gift.history, so later changes to that map do not
         * show in this adapter.
         */
        public final ArrayList<HashMap<String, String>> items;
        
        public GiftAdapter() {
            inflater = LayoutInflater.from(wHistory.this);
            redColor = ContextCompat.getColor(wHistory.this, R.color.red_1);
            greenColor = ContextCompat.getColor(wHistory.this, R.color.green_1);
            whiteColor = ContextCompat.getColor(wHistory.this, R.color.white_aa);
            items = new ArrayList<>();
            // Keys must be the strings "0" up to size-1; a missing key makes get return null, and
            // the split then throws.
            for (int i = 0; i < Gift.history.size(); i++) {
                // Each entry is title;@status with an optional ;@message. For example,
                // "Card;@1;@Sent" gives title Card, status 1 and message Sent, while an entry
                // without a second part makes split[1] throw.
                String[] split = Gift.history.get(String.valueOf(i)).split(";@");
                HashMap<String, String> map = new HashMap<>();
                map.put("title", split[0]);
                map.put("status", split[1]);
                String message = "";
                // A missing or empty third part gives an empty message, because split drops
                // trailing empty strings.
                if(split.length >= 3) {
                    message = split[2];
                }
                map.put("message", message);
                items.add(map);
            }
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public Object getItem(int position) {
            // The item is the row's message string, not its map; it is an empty string when no
            // message was stored.
            return items.get(position).get("message");
        }
        
        @Override
        public long getItemId(int position) {
            return NONE;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when one is offered; the title is set again every time.
            if(convertView == null) {
                view = inflater.inflate(R.layout.history_wd_item, parent, false);
            }else{
                view = convertView;
            }
            TextView titleView = view.findViewById(R.id.history_wd_item_titleView);
            TextView statusView = view.findViewById(R.id.history_wd_item_statusView);
            titleView.setText(items.get(position).get("title"));
            String status = items.get(position).get("status");
            // The status text is first mapped to an index, which is -1 for anything other than
            // "0", "1" or "2".
            int statusIndex = -1;
            switch(status) {
                case "0":
                    statusIndex = 0;
                    break;
                case "1":
                    statusIndex = 1;
                    break;
                case "2":
                    statusIndex = 2;
                    break;
            }
            // For index -1 no case runs, so the status view keeps the layout's text and color, or
            // on a recycled row the earlier row's.
            switch(statusIndex) {
                case 0:
                    statusView.setText("pending");
                    statusView.setTextColor(whiteColor);
                    break;
                case 1:
                    statusView.setText("completed");
                    statusView.setTextColor(greenColor);
                    break;
                case 2:
                    statusView.setText("rejected");
                    statusView.setTextColor(redColor);
                    break;
            }
            return view;
        }
    }
}
