package com.zalroren.ckr.offers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalroren.ckr.R;

import app.click.ScreenClickListener;

/**
 * One API offerwall from the offers tab (extras "id" and "title"). What it lists is not visible in
 * the code: it shows its title and closes.
 */
public class APIOffers extends Activity {

    public static int flag;
    public String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.api_offers);
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.api_offers_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.api_offers_close).setOnClickListener(new ScreenClickListener(this, 23));
    }
}
