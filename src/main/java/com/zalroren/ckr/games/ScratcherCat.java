/*
 * Shows the scratch card kinds in a swiping pager and keeps the user's balance on screen. loadData
 * shows the loading dialog and starts a license-checked request. Its ScratcherCatLoadCallback
 * stores the balance in Home.balance and the view, refills items, refreshes the adapter, dismisses
 * the dialog and turns to the kind named by the "id" extra. CardAdapter then builds each page from
 * one map of items. onResume rewrites the balance from Home.balance, so a value stored while
 * another screen was open appears on return.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ads.DialogUtils;

import app.net.ApiClient;
import app.net.ScratcherCatRequest;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import handlers.CardPageTransformer;
import handlers.ScratcherCatClickListener;
import handlers.ScratcherCatItemClickListener;
import handlers.ScratcherCatPurchaseClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scratch cards: one page per card kind (its name, cost and a buy button, then the cards the
 * user holds of it). A held card opens in Scratcher; buying goes through the purchase dialog.
 */
public class ScratcherCat extends AppCompatActivity {
    public static int mode;

    /**
     * The list CardAdapter reads by position; the load callback refills it in place with clear and
     * addAll, so the adapter keeps the same list object.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public String selectedId, itemId;
    public int selectedPosition, quantity, cost, balance, itemNumber;
    public ActivityResultLauncher<Intent> launcher;
    public CardAdapter adapter;
    public ViewPager2 pager;
    public Dialog purchaseDialog, loadingDialog, retryDialog;
    public TextView titleView, quantityView, costView, balanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_scratcher_cat);
        balanceView = findViewById(R.id.game_scratcher_cat_balView);
        findViewById(R.id.game_scratcher_cat_back).setOnClickListener(new ScratcherCatClickListener(this, 0));
        adapter = new CardAdapter(this, this);
        pager = findViewById(R.id.game_scratcher_cat_pager);
        pager.setAdapter(adapter);
        pager.setPageTransformer(new CardPageTransformer());
        // registerForActivityResult must run before the activity reaches STARTED, which is why the
        // launcher is registered here in onCreate and not on demand.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new androidx.constraintlayout.core.state.ResultDispatcher(this, 11));
        // Created before loadData, which calls isShowing on it and would fail on a null dialog.
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home.balance is set by the load callback, so this shows the latest balance even when it
        // changed while this screen was in the background.
        balanceView.setText(Home.balance);
    }

    public final void loadData() {
        // The check keeps a second call, for example one made while a load is still running, from
        // showing the same dialog twice.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // The callback dismisses the loading dialog on a list result or an error; a -9 error
        // brings up the retry dialog instead of a toast.
        ApiClient.verifyLicense(this, new ScratcherCatRequest(this, new ScratcherCatLoadCallback(this)));
    }

    /** A card kind's page. Its map holds seven named values, then the held cards under "0", "1", ... ("cardId@..."). */
    public static final class CardAdapter extends RecyclerView.Adapter<CardAdapter.Page> {
        public final ScratcherCat cat;
        public final Context context;

        public CardAdapter(ScratcherCat cat, Context context) {
            this.cat = cat;
            this.context = context;
        }

        @NonNull
        @Override
        public Page onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Page(LayoutInflater.from(context).inflate(R.layout.game_scratcher_cat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Page page, int position) {
            // position matches the pager page, one page per entry of items.
            HashMap<String, String> item = cat.items.get(position);
            ((TextView) page.itemView.findViewById(R.id.game_scratcher_cat_item_name)).setText(item.get("name"));
            ((TextView) page.itemView.findViewById(R.id.game_scratcher_cat_item_cost)).setText(item.get("cost"));
            page.itemView.findViewById(R.id.game_scratcher_cat_item_buy)
                    .setOnClickListener(new ScratcherCatPurchaseClickListener(this, position));
            LinearLayout cards = page.itemView.findViewById(R.id.game_scratcher_cat_item_cards);
            // Pages are recycled, so the old card rows are removed first; without this, a reused
            // page would keep another kind's cards under the new ones.
            cards.removeAllViews();
            // The seven named values are not cards, so a map of 10 entries gives keys "0" to "2";
            // a map of seven or fewer entries gives no rows.
            for (int i = 0; i < item.size() - 7; i++) {
                String card = item.get(String.valueOf(i));
                // A missing index key is skipped rather than drawn as an empty row.
                if (card == null) continue;
                // A card "a@b" splits into {"a","b"}, is shown as "a  b", and the whole array goes
                // to the click listener with the page position.
                String[] ids = card.split("@");
                TextView view = new TextView(context);
                // Padding is in pixels, not dp, so the row spacing changes with screen density.
                view.setPadding(0, 16, 0, 16);
                view.setText(TextUtils.join("  ", ids));
                view.setOnClickListener(new ScratcherCatItemClickListener(this, ids, position));
                cards.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows items, so the number of pages changes only after
            // notifyDataSetChanged in the load callback.
            return cat.items.size();
        }

        public static final class Page extends RecyclerView.ViewHolder {
            public Page(View view) {
                super(view);
            }
        }
    }
}
