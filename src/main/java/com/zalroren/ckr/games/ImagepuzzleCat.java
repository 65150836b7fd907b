/*
 * Lists the image puzzle categories as cards in a two-column grid. onCreate starts the category
 * request through ApiClient.verifyLicense, and ImagepuzzleCatCallback receives the answer.
 * showCategories needs categories, score and rank to be set before it is called. A tapped card
 * launches Imagepuzzle through launcher with the category's id, title, rows and cols, and the
 * puzzle's result is passed to ScreenRetryDispatcher.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.squareup.picasso.Picasso;
import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.net.ApiClient;
import app.net.ImagePuzzleCategoriesRequest;
import handlers.ImagepuzzleCatCallback;

import java.util.ArrayList;
import java.util.HashMap;

/** The image puzzle categories; a tapped one opens Imagepuzzle, whose points are added to the score. */
public class ImagepuzzleCat extends AppCompatActivity {
    public static int state, flag;
    /**
     * Each map is one category keyed by title, desc, image, id, rows and cols. The adapter reads
     * its size for the item count, so it must be filled before showCategories runs.
     */
    public ArrayList<HashMap<String, String>> categories;
    /**
     * showCategories shows these as plain numbers, so 120 becomes "120".
     */
    public int score, rank;
    public TextView scoreText, rankText;
    public RecyclerView recyclerView;
    public Dialog retryDialog;
    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * starts. Every card tap launches through it.
     */
    public ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_imagepuzzle_cat);
        recyclerView = findViewById(R.id.game_imagepuzzle_cat_recyclerView);
        scoreText = findViewById(R.id.game_imagepuzzle_cat_score);
        rankText = findViewById(R.id.game_imagepuzzle_cat_rank);
        // Two columns of category cards.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.game_imagepuzzle_cat_close).setOnClickListener(new ActionClickListener(this, 15));
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScreenRetryDispatcher(this, 13));
        // The category request goes through the license check, and ImagepuzzleCatCallback gets its
        // answer.
        ApiClient.verifyLicense(this, new ImagePuzzleCategoriesRequest(this, new ImagepuzzleCatCallback(this)));
    }

    /**
     * Writes score and rank, then sets a new adapter, so each call redraws the whole grid from the
     * current categories.
     */
    public final void showCategories() {
        scoreText.setText(String.valueOf(score));
        rankText.setText(String.valueOf(rank));
        recyclerView.setAdapter(new CatAdapter(this));
    }

    public final class CatAdapter extends RecyclerView.Adapter<CatAdapter.CatViewHolder> {
        public final LayoutInflater inflater;
        public final Context context;

        public CatAdapter(Context context) {
            // The context is the activity passed by showCategories. It serves both the inflater
            // and the launch intents.
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CatViewHolder holder, int position) {
            holder.titleView.setText(categories.get(position).get("title"));
            holder.descView.setText(categories.get(position).get("desc"));
            // Picasso shows anim_loading in the card's image until the picture named by the
            // category's "image" value loads.
            Picasso.get().load(categories.get(position).get("image")).placeholder(R.drawable.anim_loading).into(holder.imageView);
        }

        @NonNull
        @Override
        public CatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only for its layout params.
            return new CatViewHolder(inflater.inflate(R.layout.game_imagepuzzle_cat_list, parent, false));
        }

        public final class CatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView titleView, descView;
            public final ImageView imageView;

            public CatViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.game_imagepuzzle_cat_list_title);
                descView = view.findViewById(R.id.game_imagepuzzle_cat_list_desc);
                imageView = view.findViewById(R.id.game_imagepuzzle_cat_list_image);
                // The holder is its own click listener, set once for each row view it wraps.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current index, so a recycled holder opens the
                // category it now shows.
                HashMap<String, String> category = categories.get(getAdapterPosition());
                // All four extras are strings. Imagepuzzle parses rows and cols with
                // Integer.parseInt, so those two values must be decimal numbers.
                launcher.launch(new Intent(context, Imagepuzzle.class).putExtra("id", category.get("id"))
                        .putExtra("title", category.get("title")).putExtra("rows", category.get("rows")).putExtra("cols", category.get("cols")));
            }
        }
    }
}
