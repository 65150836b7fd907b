/*
 * Runs one scratch card from the extras in the launching intent. It finishes with a toast unless
 * "coord", "image" and "id" are all given. Otherwise it shows a loading dialog, binds the card
 * views, starts ScratchLoader on a background thread and registers a launcher whose results go to
 * ResultDispatcher. While exitBlocked is set, back presses show a toast instead of leaving.
 * onDestroy recycles the two bitmaps.
 */
package com.zalroren.ckr.games;

import handlers.ScratcherClickListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;

import ads.DialogUtils;

import com.zalroren.ckr.R;

import java.util.ArrayList;

import unnamed.ScratchLoader;

public class Scratcher extends AppCompatActivity {
    
    
    public Guideline leftGuide, rightGuide, topGuide, bottomGuide;
    public LinearLayout scratchHolder;
    public ImageView cardImage;
    public String image, coord, id, label;
    public ArrayList<String> names;
    
    /**
     * There are two slots. Each slot that is non-null and not yet recycled is recycled in
     * onDestroy.
     */
    public final Bitmap[] bitmaps = new Bitmap[2];
    /**
     * Indexes 0 to 8 hold the views with ids _1 to _9, bound in onCreate, and cardTexts uses the
     * same indexes.
     */
    public final ImageView[] cardImages = new ImageView[9];
    public final TextView[] cardTexts = new TextView[9];
    
    /**
     * exitBlocked decides in onBackPressed whether back is refused with a long toast.
     */
    public boolean finished, exitBlocked;    
    public int counter, exitCode, freeChances;
    public Dialog loadingDialog, errorDialog;
    public ActivityResultLauncher<Intent> resultLauncher;
    
    public static final int NONE = 0;
    
    @Override
    public final void onBackPressed() {
        
        if (exitBlocked) Toast.makeText(this, getString(R.string.scratcher_exit_toast), Toast.LENGTH_LONG).show();
        else super.onBackPressed();
        
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Result code 9 is set before any check, so the caller gets it even when the activity
        // finishes early over missing extras, unless it is changed later.
        setResult(9);
        
        final Bundle extras = getIntent().getExtras();
        
        // finish() does not stop this method, so the else branch is what keeps the rest from
        // running without extras.
        if (extras == null) finish(); 
        else {
            
            // The name falls back to the scratch_n_win string and "exit" falls back to 0, so only
            // the other three extras are required.
            final String cardName = extras.getString("name", getString(R.string.scratch_n_win));
            image = extras.getString("image", null);
            coord = extras.getString("coord", null);
            id = extras.getString("id", null);
            exitCode = extras.getInt("exit", 0);
            
            if (coord == null || image == null || id == null) {
                Toast.makeText(this, getString(R.string.invalid_category_selected), Toast.LENGTH_LONG).show();
                finish();
            }
            else {
                // The dialog is kept in a field so that it can be dismissed after this method
                // returns.
                loadingDialog = DialogUtils.createLoadingDialog(this);
                loadingDialog.show();
                
                setContentView(R.layout.game_scratcher);
                ((TextView) findViewById(R.id.game_scratcher_titleView)).setText(cardName);
                cardImage = findViewById(R.id.game_scratcher_cardHolder);
                scratchHolder = findViewById(R.id.game_scratcher_scratchHolder);
                leftGuide = findViewById(R.id.game_scratcher_scratchHolder_guide_left);
                rightGuide = findViewById(R.id.game_scratcher_scratchHolder_guide_right);
                topGuide = findViewById(R.id.game_scratcher_scratchHolder_guide_top);
                bottomGuide = findViewById(R.id.game_scratcher_scratchHolder_guide_bottom);
                cardImages[0] = findViewById(R.id.game_scratcher_imageView_1);
                cardImages[1] = findViewById(R.id.game_scratcher_imageView_2);
                cardImages[2] = findViewById(R.id.game_scratcher_imageView_3);
                cardImages[3] = findViewById(R.id.game_scratcher_imageView_4);
                cardImages[4] = findViewById(R.id.game_scratcher_imageView_5);
                cardImages[5] = findViewById(R.id.game_scratcher_imageView_6);
                cardImages[6] = findViewById(R.id.game_scratcher_imageView_7);
                cardImages[7] = findViewById(R.id.game_scratcher_imageView_8);
                cardImages[8] = findViewById(R.id.game_scratcher_imageView_9);
                cardTexts[0] = findViewById(R.id.game_scratcher_textView_1);
                cardTexts[1] = findViewById(R.id.game_scratcher_textView_2);
                cardTexts[2] = findViewById(R.id.game_scratcher_textView_3);
                cardTexts[3] = findViewById(R.id.game_scratcher_textView_4);
                cardTexts[4] = findViewById(R.id.game_scratcher_textView_5);
                cardTexts[5] = findViewById(R.id.game_scratcher_textView_6);
                cardTexts[6] = findViewById(R.id.game_scratcher_textView_7);
                cardTexts[7] = findViewById(R.id.game_scratcher_textView_8);
                cardTexts[8] = findViewById(R.id.game_scratcher_textView_9);
                
                // The back button gets ScratcherClickListener with code 0.
                findViewById(R.id.game_scratcher_back).setOnClickListener(new ScratcherClickListener(this, 0));
                
                // ScratchLoader (code 11) runs off the main thread, so any change it makes to the
                // views bound above must be posted back to the main thread.
                new Thread(new ScratchLoader(this, 11)).start();
                
                // Registering in onCreate is allowed because the activity is not yet STARTED, and
                // registering after that would throw.
                resultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new androidx.constraintlayout.core.state.ResultDispatcher(this, 10)
                );
                
            }
            
        }
        
    }
    
    @Override
    public final void onDestroy() {
        
        // Skipping null or already recycled entries lets this loop run even if the card never
        // finished loading.
        for (Bitmap scratcherBitmap : bitmaps) {
            
            if (scratcherBitmap != null && !scratcherBitmap.isRecycled()) scratcherBitmap.recycle();
            
        }
        
        super.onDestroy();
        
    }
    
    
    
}
