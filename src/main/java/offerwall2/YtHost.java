/*
 * Fragment that shows a two-column grid of items and opens an activity for the tapped one.
 * onCreateView stores the RecyclerView only when a context and activity exist; onViewCreated then
 * loads videos from CommonUtils.loadItems and attaches a VideoAdapter, whose count and binding
 * read that list through the outer instance. A tap builds a class name from the app package,
 * ".sdkoffers." and the row's "name", and starts that class with the saved user token and the
 * whole row as extras.
 */
package offerwall2;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ActionClickListener;
import app.net.CommonUtils;
import app.net.DeviceIds;
import com.zalroren.ckr.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class YtHost extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Each row maps string keys such as name, title, desc and image; the adapter and its holders
     * read this field through the outer fragment.
     */
    public ArrayList<HashMap<String, String>> videos;

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        this.context = getContext();
        View root = inflater.inflate(R.layout.frag_videos, container, false);
        // recyclerView is set only inside this guard, and onViewCreated uses it unchecked.
        if (context != null && getActivity() != null) {

            // videos
            recyclerView = root.findViewById(R.id.frag_videos_recyclerView);

            // go yt
            root.findViewById(R.id.frag_videos_go_yt).setOnClickListener(new ActionClickListener(this, 13));

        }
        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // recyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // load items
        videos = CommonUtils.loadItems(CommonUtils.strings[38]);

        // set recycler adapter
        final VideoAdapter adapter = new VideoAdapter(context);
        // videos is assigned just before this, since the adapter's getItemCount reads it once
        // layout begins.
        recyclerView.setAdapter(adapter);
    }

    public final class VideoAdapter extends RecyclerView.Adapter<YtHost.VideoAdapter.VideoHolder> {
        public final LayoutInflater inflater;
        /**
         * Prefix for the activity class names resolved in onClick.
         */
        public final String packageName;
        /**
         * Read once when the adapter is built and sent as the "user" extra on each launched
         * intent.
         */
        public final String userId;

        public VideoAdapter(final Context context) {
            this.inflater = LayoutInflater.from(context);
            this.packageName = context.getPackageName();
            this.userId = DeviceIds.getSavedTokenOrDefault(context);
        }

        @Override
        public final int getItemCount() {
            return videos.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull final VideoAdapter.VideoHolder holder, final int position) {
            // A row is bound only when it has a "name", the same key onClick uses to pick the
            // activity class.
            if (videos.get(position).get("name") != null) {
                holder.titleView.setText(videos.get(position).get("title"));
                holder.descView.setText(videos.get(position).get("desc"));
                // Picasso fetches the "image" URL asynchronously and sets it into the cell's
                // ImageView.
                Picasso.get().load(videos.get(position).get("image")).into(holder.imageView);
            }
        }

        @NonNull
        @Override
        public final VideoAdapter.VideoHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                                 final int viewType) {
            // attachToRoot is false because RecyclerView adds the cell to the parent itself.
            return new VideoAdapter.VideoHolder(inflater.inflate(R.layout.offers_sdk_grid, parent, false));
        }

        /**
         * Gives the nested holder a plain handle on the outer fragment for its fields and
         * startActivity.
         */
        final YtHost host() {
            return YtHost.this;
        }

        /**
         * The holder listens for clicks on the whole cell, registered in its constructor.
         */
        public final class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView titleView;
            public final TextView descView;
            public final ImageView imageView;

            public VideoHolder(final View view) {
                super(view);
                titleView = view.findViewById(R.id.offers_sdk_grid_titleView);
                descView = view.findViewById(R.id.offers_sdk_grid_descView);
                imageView = view.findViewById(R.id.offers_sdk_grid_imageView);
                view.setOnClickListener(this);
            }

            @Override
            public final void onClick(View view) {
                // For a row whose name is X the class is packageName + ".sdkoffers.X"; the row
                // goes in as "info", which works because HashMap is Serializable.
                try {
                    // get holder position
                    final int position = this.getAdapterPosition();
                    // resolve activity class by name
                    final Class<?> handler = Class.forName(packageName + ".sdkoffers"
                            + "." + host().videos.get(position).get("name"));
                    // start intent
                    host().startActivity(new Intent(host().context, handler)
                            .putExtra("user", userId)
                            .putExtra("info", host().videos.get(position)));
                } catch (ClassNotFoundException e) {
                    // Only a missing class is caught: the user sees the class_not_found string in
                    // a long toast, using the fragment's context field.
                    Toast.makeText(host().context, context.getString(R.string.class_not_found),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
