/*
 * Shows quiz categories in a two-column grid, runs a Quiz for the tapped category and adds the
 * points it returns to a running score. When the window attaches, the category list is read from
 * ScreenCache under "quiz_cat". If no list is cached, a request is sent through ApiClient with
 * callback objects that hold this activity. If a list is cached, score and rank are restored from
 * the cache and the grid is shown. onDestroy writes the list, score and rank back to the cache,
 * and request code 141 links the row click to onActivityResult.
 */
package com.zalroren.ckr.games;

import app.tasks.ActionRunnable;

import handlers.QuizCatCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ScreenCache;

import com.zalroren.ckr.R;
import com.squareup.picasso.Picasso;

import app.click.ActionClickListener;

import app.net.ApiClient;
import app.net.QuizCatResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizCat extends AppCompatActivity {
    

    public RecyclerView recyclerView;
    /**
     * Each map is one category, read by the keys "id", "title", "desc" and "image". CatAdapter
     * reads this shared list on every call, so changes to it show at the next bind.
     */
    public ArrayList<HashMap<String, String>> categories;
    public TextView titleView, scoreView, rankView;
    public Dialog loadingDialog, errorDialog;
    
    /**
     * Kept across instances by saving them to ScreenCache as strings in onDestroy and parsing them
     * back when the window attaches.
     */
    public int score, rank;
    public static final int NONE = 0; 
    
    public final void showCategories() {
        
        // The Handler uses the calling thread's looper, so ActionRunnable (code 13) runs 600 ms
        // later there. The adapter is set right away, so the grid can fill before that runnable
        // runs.
        new Handler().postDelayed((new ActionRunnable(this, 13)), 600);
        // A new adapter is made on each call and keeps no list of its own.
        recyclerView.setAdapter(new CatAdapter(this)); 
        
    }
    
    @Override
    public final void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
        
        // 141 is the request code that each category row passes to startActivityForResult, and
        // results with other codes are ignored.
        if (requestCode == 141) {
            
            // The quiz reports the points it earned through the result code
            score = score + resultCode;
            scoreView.setText(String.valueOf(score));
            
        }
        
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.game_quiz_cat);
        
        recyclerView = findViewById(R.id.game_quiz_cat_recyclerView);
        titleView = findViewById(R.id.game_quiz_cat_title);
        scoreView = findViewById(R.id.game_quiz_cat_score);
        rankView = findViewById(R.id.game_quiz_cat_rank);
        
    }

    @Override
    public final void onBackPressed() {
        
        titleView.setVisibility(View.GONE);
        rankView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        
        super.onBackPressed();
        
    }
    
    @Override
    public final void onAttachedToWindow() {
        
        super.onAttachedToWindow();
        
        // This runs after onCreate, so the views bound there are ready. The close button gets
        // ActionClickListener with action code 20.
        findViewById(R.id.game_quiz_cat_close).setOnClickListener(new ActionClickListener(this, 20));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        
        // A cached list means an earlier instance already loaded the categories, so no network
        // request is made.
        categories = ScreenCache.getList("quiz_cat");
        
        if (categories == null) {
            
            QuizCatCallback callback = new QuizCatCallback(this);
            ApiClient.verifyLicense(this, new QuizCatResponseCallback(this, callback));
            
        } else {
            
            // These values were stored together with the list in onDestroy, so they are read only
            // on this cached path.
            score = Integer.parseInt(ScreenCache.getString("score"));
            rank = Integer.parseInt(ScreenCache.getString("rank"));
            showCategories();
            
        }
        
    }
    
    @Override
    public final void onDestroy() {
        
        // Detaching the adapter releases the row views before the state is saved.
        recyclerView.setAdapter(null); 
        // The next instance reads these in onAttachedToWindow.
        ScreenCache.putList("quiz_cat", categories);
        ScreenCache.putString("score", String.valueOf(score));
        ScreenCache.putString("rank", String.valueOf(rank));
        
        super.onDestroy();
        
        // This only asks the runtime for a collection, and the runtime may ignore it.
        Runtime.getRuntime().gc();
        
    }
    
    /**
     * The adapter is raw, so onBindViewHolder casts each holder to CatViewHolder. categories must
     * be non-null while it is attached, because getItemCount reads it.
     */
    public final class CatAdapter extends RecyclerView.Adapter {
        
        public final LayoutInflater inflater;
        public final Context context;
        
        public CatAdapter(Context context) {
            
            inflater = LayoutInflater.from(context);
            this.context = context;
            
        }
        
        @Override
        public final int getItemCount() {
            
            return categories.size();
            
        }
        
        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            
            CatViewHolder holder = (CatViewHolder) viewHolder;
            
            holder.titleView.setText(categories.get(position).get("title"));
            String desc = categories.get(position).get("desc");
            holder.descView.setText(desc);
            String image = categories.get(position).get("image");
            
            // Picasso loads the image asynchronously and shows anim_loading until it arrives. A
            // new load on a reused holder replaces the earlier request for that ImageView.
            Picasso.get().load(image).placeholder(R.drawable.anim_loading).into(holder.imageView);
            
        }
        
        @NonNull 
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            
            // attachToRoot is false because RecyclerView adds the row itself. parent is still
            // passed so the row's layout params are resolved.
            return new CatViewHolder(inflater.inflate(R.layout.game_quiz_cat_list, parent, false));
            
        }
        
        public final class CatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            
            public final TextView titleView, descView;
            public final ImageView imageView;
            
            public CatViewHolder(View view) {
                
                super(view);
                
                titleView = view.findViewById(R.id.game_quiz_cat_list_title);
                descView = view.findViewById(R.id.game_quiz_cat_list_desc);
                imageView = view.findViewById(R.id.game_quiz_cat_list_image);
                
                view.setOnClickListener(this);
                
            }
            
            @Override
            public final void onClick(View view) {
                
                // getAdapterPosition gives the row's current index, and that category's "id" is
                // sent to Quiz as "cat".
                startActivityForResult(
                    new Intent(context, Quiz.class).putExtra("cat", categories.get(getAdapterPosition()).get("id")), 141
                );
                
            }
            
        }
        
    }

    
    
}
