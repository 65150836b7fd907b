package com.offertoro.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapters.OfferAdapter;
import errors.AppException;
import model.OfferType;

/**
 * Stand-in for the offerwall SDK's wall screen (not served): the views and members that
 * net.calsato.OffersFetcher fills. It shows the balance and currency texts, a progress view d,
 * a list area f and an error text e.
 */
public class OfferToroWallActivity extends Activity {

    public TextView g;
    public TextView h;
    public OfferType l;
    public OfferAdapter j = new OfferAdapter();
    public View d;
    public View f;
    public TextView e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l = (OfferType) getIntent().getSerializableExtra("bundle_offer_type");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        h = new TextView(this);
        g = new TextView(this);
        g.setVisibility(View.GONE);
        d = new ProgressBar(this);
        f = new LinearLayout(this);
        e = new TextView(this);
        root.addView(h);
        root.addView(g);
        root.addView(d);
        root.addView(f);
        root.addView(e);
        String error = getIntent().getStringExtra("error_message");
        if (error != null)
            e.setText(error);
        setContentView(root);
    }

    /** Hides the progress view and shows (or hides) the list. */
    public void g(View progress, View list, boolean show) {
        progress.setVisibility(View.GONE);
        list.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows an error in place of the list. */
    public void d(AppException error, TextView view) {
        d.setVisibility(View.GONE);
        view.setText(error.getMessage());
    }
}
