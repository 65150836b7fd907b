/*
 * Lists the jigsaw categories as cards in a two-column grid. onCreate shows a progress dialog and
 * starts the category request through ApiClient.verifyLicense with a JigsawCategoryCallback.
 * showCategories needs categories and count to be set before it runs. A tapped card launches
 * Jigsawpuzzle with the category id, and the result goes to ResultDispatcher.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.core.state.ResultDispatcher;
import com.squareup.picasso.Picasso;
import com.zalroren.ckr.R;

import ads.DialogUtils;
import app.click.ActionClickListener;
import app.net.ApiClient;
import gameloaders.JigsawCategoryCallback;
import net.JigsawCategoryRequest;

import java.util.ArrayList;
import java.util.HashMap;

/** The jigsaw categories; a tapped one opens Jigsawpuzzle, whose points are added to the count. */
public class JigsawpuzzleCat extends AppCompatActivity {
    public static int flag;
    public ArrayList<HashMap<String, String>> categories;
    /**
     * showCategories shows it as text, so 7 becomes "7".
     */
    public int count;
    public TextView countText;
    public RecyclerView recyclerView;
    /**
     * progressDialog is shown in onCreate before the category request starts.
     */
    public Dialog progressDialog, errorDialog;
    public ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_jigsaw_cat);
        recyclerView = findViewById(R.id.game_jigsaw_cat_recyclerView);
        countText = findViewById(R.id.game_jigsaw_cat_count);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.game_jigsaw_cat_close).setOnClickListener(new ActionClickListener(this, 17));
        // Registered before the activity starts, as the result API requires; jigsaw results go to
        // ResultDispatcher with code 8.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(this, 8));
        progressDialog = DialogUtils.createLoadingDialog(this);
        progressDialog.show();
        // The request goes through the license check, and JigsawCategoryCallback receives the
        // answer.
        ApiClient.verifyLicense(this, new JigsawCategoryRequest(this, new JigsawCategoryCallback(this)));
    }

    /**
     * categories must be non-null before this runs. Each call writes the count and sets a new
     * anonymous adapter.
     */
    public final void showCategories() {
        countText.setText(String.valueOf(count));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return categories.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row. Its views are looked up on every bind rather than cached.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.game_jigsaw_cat_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The click lambda below captures this category, so each bind replaces the row's
                // listener with one for the category it now shows.
                HashMap<String, String> category = categories.get(position);
                ((TextView) holder.itemView.findViewById(R.id.game_jigsaw_cat_list_title)).setText(category.get("title"));
                ((TextView) holder.itemView.findViewById(R.id.game_jigsaw_cat_list_desc)).setText(category.get("desc"));
                Picasso.get().load(category.get("image")).placeholder(R.drawable.anim_loading)
                        .into((ImageView) holder.itemView.findViewById(R.id.game_jigsaw_cat_list_image));
                // Only the "id" extra is passed to Jigsawpuzzle.
                holder.itemView.setOnClickListener(v -> launcher.launch(new Intent(JigsawpuzzleCat.this, Jigsawpuzzle.class).putExtra("id", category.get("id"))));
            }
        });
    }
}
