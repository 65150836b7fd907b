/*
 * Shows a two-column grid of offers returned by CommonUtils.loadItems, where each row's "name"
 * picks an activity class to open. onViewCreated fills the offers field before attaching the
 * adapter, and the adapter binds title, description and image for each cell. A tap builds a class
 * name from the app's package and starts that activity with the user token and the whole row.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroren.ckr.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.CommonUtils;
import app.net.DeviceIds;

public class SdkOffersFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList<HashMap<String, String>> offers;
    public Context context;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        final View v = inflater.inflate(R.layout.offers_list, container, false);
        // The RecyclerView is only looked up when a context and activity are present;
        // onViewCreated uses it directly afterwards.
        if (context != null && (getActivity() != null))
        {
            recyclerView = v.findViewById(R.id.offers_list_recyclerView);
        }
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        final String str = CommonUtils.strings[16];
        // The list comes from CommonUtils.loadItems. The adapter below assumes it is not null.
        offers = CommonUtils.loadItems(str);

        final SdkOffersAdapter adapter = new SdkOffersAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    // Adapter class for the RecyclerView
    public final class SdkOffersAdapter extends RecyclerView.Adapter<SdkOffersAdapter.SdkOffersViewHolder> {
        public final LayoutInflater inflater;
        public final String packageName, userId;

        public SdkOffersAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            // The package name and user token are read once here, so every tap in this adapter
            // uses the values present when the list was built.
            this.packageName = context.getPackageName();
            this.userId = DeviceIds.getSavedTokenOrDefault(context);
        }

        // Inflates the cell layout from offers_sdk_grid.xml
        @Override
        @NonNull
        public final SdkOffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.offers_sdk_grid, parent, false);
            return new SdkOffersViewHolder(view);
        }

        // Binds each offer to each cell
        @Override
        public final void onBindViewHolder(@NonNull final SdkOffersViewHolder holder, final int position) {
            // Rows without a "name" are counted but not bound; a recycled cell is cleared for them.
            if (offers.get(position).get("name") != null) {
                // Display the offer title
                holder.title.setText(offers.get(position).get("title"));

                final CharSequence desc = offers.get(position).get("desc");
                // Unlike the other offer lists, the image request below sets no loading
                // placeholder.
                holder.description.setText(desc);

                // Get offer image URL and set image
                Picasso.get()
                        .load(offers.get(position).get("image"))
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
        public final class SdkOffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView title, description;
            public final ImageView image;

            public SdkOffersViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.offers_sdk_grid_titleView);
                description = itemView.findViewById(R.id.offers_sdk_grid_descView);
                image = itemView.findViewById(R.id.offers_sdk_grid_imageView);
                itemView.setOnClickListener(this);
            }

            // Start the offer's SDK activity on click
            @Override
            public final void onClick(View v) {
                try {
                    // getAdapterPosition gives the row's current place in the adapter, read at tap
                    // time.
                    final int pos = getAdapterPosition();
                    // The class is looked up under a "sdkoffers" subpackage named by the row:
                    // package "a.b" and name "X" give "a.b.sdkoffers.X". A name with no such class
                    // reaches the catch below.
                    final Class<?> offerClass = Class.forName(packageName + ".sdkoffers." + offers.get(pos).get("name"));
                    // The whole row map goes along as the "info" extra, so the opened activity
                    // gets every field the row had, and "user" carries the token read in the
                    // constructor.
                    startActivity(new Intent(context, offerClass).putExtra("user", userId).putExtra("info", offers.get(pos)));
                } catch (ClassNotFoundException e) {
                    // Only a missing class is caught; the user sees a long toast and nothing
                    // opens.
                    Toast.makeText(context, context.getString(R.string.class_not_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
