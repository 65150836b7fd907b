/*
 * Builds a two-column grid of surf offers from a JSON array string held by CommonUtils, writing
 * the user's identifiers into each offer's URL template. onViewCreated gathers those values,
 * parses the array into string maps in offers, and attaches the adapter. A tap opens Surf full
 * screen with the row's URL, which is split into a URL and a "cred" part when it contains "@@@".
 * DeviceIds.flag decides whether only the first entry or all entries are read.
 */
package promo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroren.ckr.R;
import com.zalroren.ckr.helper.Surf;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.net.CommonUtils;
import app.net.DeviceIds;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurfOffersFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList<HashMap<String, String>> offers;
    public Context context;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        final View v = inflater.inflate(R.layout.offers_list, container, false);
        // The RecyclerView is found only when a context and activity are present, and
        // onViewCreated relies on it being set.
        if (context != null && (getActivity() != null)) {
            recyclerView = v.findViewById(R.id.offers_list_recyclerView);
        }
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        final Context context = this.context;
        final HashMap<String, String> settings = CommonUtils.values;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final int flag = DeviceIds.flag;
        final String[] str = CommonUtils.strings;
        // These identifiers are gathered once, before parsing, and reused for every offer's URL.
        final String androidId = CommonUtils.getValue(str[5]);
        final String savedToken = DeviceIds.getSavedTokenOrDefault(context);
        final String userId = CommonUtils.getValue(str[10]);
        // An email that was never saved comes back as an empty string, so its placeholder is
        // erased rather than left in the URL.
        final String email = prefs.getString(str[11], "");
        final ArrayList<HashMap<String, String>> result = new ArrayList<>();
        try {
            final String content = CommonUtils.getValue(str[37]);
            if (content != null) {
                final JSONArray all = new JSONArray(content);
                for (int i=0; i<all.length(); ++i) {
                    // Only the first entry is read unless flag is 0
                    if (i > 0 && flag != 0) {
                        break;
                    }
                    final HashMap<String, String> item = new HashMap<>();
                    final JSONObject object = all.getJSONObject(i);
                    // Two fields keep their key and two are renamed: the str[18] value goes under
                    // str[19] and the str[15] value under str[39].
                    item.put(str[29], object.getString(str[29]));
                    item.put(str[33], object.getString(str[33]));
                    item.put(str[19], object.getString(str[18]));
                    item.put(str[39], object.getString(str[15]));
                    // Fill the placeholders in the offer URL with the user's values
                    final String urlString = object.getString(str[35])
                            .replace(str[17], androidId)
                            .replace(str[23], androidId.toUpperCase(Locale.ROOT))
                            .replace(str[13], email)
                            .replace(str[7], userId)
                            .replace(str[42], savedToken);
                    // The filled template is stored under str[2]; the click handler reads a "url"
                    // key, so that key must come out as "url" for taps to open anything.
                    item.put(str[2], urlString);
                    result.add(item);
                }
            }
        } catch (Exception ignored) { }
        // Every offer uses the same identifiers, so a null one fails on the first entry, because
        // String.replace and toUpperCase throw on null. The swallowed exception then leaves offers
        // empty, while a bad field in a later entry keeps the entries before it.
        offers = result;
        // The adapter is set after offers is assigned, because getItemCount reads the field on
        // every layout.
        final SurfOffersAdapter adapter = new SurfOffersAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public final class SurfOffersAdapter extends RecyclerView.Adapter<SurfOffersAdapter.SurfOffersViewHolder> {
        public final LayoutInflater inflater;

        public SurfOffersAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        @NonNull
        public final SurfOffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.offers_sdk_grid, parent, false);
            return new SurfOffersViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull final SurfOffersViewHolder holder, final int position) {
            // A row without a "name" key leaves the cell's views as they are.
            if (offers.get(position).get("name") != null) {
                holder.title.setText(offers.get(position).get("title"));
                final CharSequence desc = offers.get(position).get("desc");
                holder.description.setText(desc);
                Picasso.get()
                        .load(offers.get(position).get("image"))
                        .placeholder(R.drawable.anim_loading)
                        .into(holder.image);
            }
        }

        @Override
        public final int getItemCount() {
            return offers.size();
        }

        public final class SurfOffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView title, description;
            public final ImageView image;

            public SurfOffersViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.offers_sdk_grid_titleView);
                description = itemView.findViewById(R.id.offers_sdk_grid_descView);
                image = itemView.findViewById(R.id.offers_sdk_grid_imageView);
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                // The row is looked up at tap time, and a row without "url" makes the tap do
                // nothing.
                final String url = offers.get(getAdapterPosition()).get("url");
                if (url == null) {
                    return;
                }
                final Intent intent = new Intent(context, Surf.class);
                intent.putExtra("fullscreen", true);
                // split takes a regex, but "@@@" has no special characters. "u@@@c" gives url "u"
                // and cred "c", and parts after a second separator are dropped. "u@@@" splits to
                // just ["u"] because trailing empty strings are removed, so the whole "u@@@" is
                // sent as the URL.
                final String[] parts = url.split("@@@");
                if (parts.length > 1) {
                    intent.putExtra("url", parts[0]);
                    intent.putExtra("cred", parts[1]);
                } else {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        }
    }
}
