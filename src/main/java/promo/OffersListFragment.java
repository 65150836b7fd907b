/*
 * Shows a two-column grid of offers parsed from a JSON array string held by CommonUtils.
 * onCreateView inflates the list layout and finds the RecyclerView, then onViewCreated turns each
 * JSON object into a string map stored in offers. The inner adapter reads that field at bind and
 * click time, and a tap opens APIOffers with the row's "id" and "title" extras. The adapter and
 * holder are inner classes, so they share the fragment's offers and context fields.
 */
package promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalroren.ckr.offers.APIOffers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffersListFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList<HashMap<String, String>> offers;
    public Context context;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        final View v = inflater.inflate(R.layout.offers_list, container, false);
        // The RecyclerView is only looked up when a context and activity are present;
        // onViewCreated uses it without a check, so it expects this branch to have run.
        if (context != null && (getActivity() != null))
        {
            recyclerView = v.findViewById(R.id.offers_list_recyclerView);
        }
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        final String[] str = CommonUtils.strings;
        final ArrayList<HashMap<String, String>> result = new ArrayList<>();
        try {
            // The value fetched for str[40] is parsed as a JSON array text; a null value skips
            // parsing and leaves the list empty.
            final String content = CommonUtils.getValue(str[40]);
            if (content!= null) {
                final JSONArray all = new JSONArray(content);
                for (int i=0; i< all.length(); ++i) {
                    final HashMap<String, String> item = new HashMap<>();
                    final JSONObject object = all.getJSONObject(i);
                    // Three fields keep their own key, while the next two are renamed: the str[25]
                    // value is stored under str[21] and the str[30] value under str[6]. The
                    // adapter binds a cell only when its map has "name" and reads "title", "desc",
                    // "image" and "id", so the keys written here must come out as those names.
                    item.put(str[8], object.getString(str[8]));
                    item.put(str[29], object.getString(str[29]));
                    item.put(str[33], object.getString(str[33]));
                    item.put(str[21], object.getString(str[25]));
                    item.put(str[6], object.getString(str[30]));
                    result.add(item);
                }
            }
        } catch (Exception ignored) {
        }
        // Any missing field or malformed JSON jumps past the loop, yet maps added before the
        // failure are kept: if the third object lacks a key, the first two still appear.
        offers = result;
        // The adapter is created only after offers is assigned, since getItemCount reads the field
        // directly and would throw on null.
        final OffersAdapter adapter = new OffersAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    // Adapter class for the RecyclerView
    public final class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersViewHolder> {
        public final LayoutInflater inflater;

        public OffersAdapter(Context context) {
            // The inflater comes from the fragment's context captured in onCreateView.
            this.inflater = LayoutInflater.from(context);
        }

        // Inflates the cell layout from offers_sdk_grid.xml
        @Override
        @NonNull
        public final OffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.offers_sdk_grid, parent, false);
            return new OffersViewHolder(view);
        }

        // Binds each offer to each cell
        @Override
        public final void onBindViewHolder(@NonNull final OffersViewHolder holder, final int position) {
            // Rows without a "name" entry are still counted, and a recycled cell is cleared for them.
            if (offers.get(position).get("name") != null) {
                // Display the offer title
                holder.title.setText(offers.get(position).get("title"));

                final CharSequence desc = offers.get(position).get("desc");
                holder.description.setText(desc);

                // Get offer image URL and set image
                Picasso.get()
                        .load(offers.get(position).get("image"))
                        .placeholder(R.drawable.anim_loading)
                        .into(holder.image);
            } else {
                holder.title.setText(null);
                holder.description.setText(null);
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
            }
        }

        // Show total number of iterable rows
        @Override
        public final int getItemCount() {
            return offers.size();
        }

        // View holder that opens the offer on click
        public final class OffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView title, description;
            public final ImageView image;

            public OffersViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.offers_sdk_grid_titleView);
                description = itemView.findViewById(R.id.offers_sdk_grid_descView);
                image = itemView.findViewById(R.id.offers_sdk_grid_imageView);
                // The holder itself is the click listener, so each cell finds its row only when
                // tapped.
                itemView.setOnClickListener(this);
            }

            // Start offer page on click
            @Override
            public final void onClick(View v) {
                // The position is read at tap time rather than bind time, so it follows rows that
                // moved since binding.
                final int position = getAdapterPosition();
                final Intent intent = new Intent(context, APIOffers.class);
                intent.putExtra("id", offers.get(position).get("id"));
                intent.putExtra("title", offers.get(position).get("title"));
                startActivity(intent);
            }
        }
    }
}
