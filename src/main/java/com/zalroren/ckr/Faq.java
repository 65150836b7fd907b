/*
 * Shows the FAQ. onCreate opens a loading dialog and hands a FAQ request, built with a callback
 * bound to this screen, to the licence check. showItems then renders items into the list, so items
 * must be set before it runs.
 */
package com.zalroren.ckr;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import ads.DialogUtils;
import app.click.PageClickListener;
import app.net.ApiClient;
import app.net.FaqRequest;
import app.screens.FaqCallback;

/** Questions and answers loaded from the server. */
public class Faq extends AppCompatActivity {
    public Dialog progressDialog, errorDialog;
    public ArrayList<HashMap<String, String>> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        findViewById(R.id.faq_back).setOnClickListener(new PageClickListener(this, 4));
        progressDialog = DialogUtils.createLoadingDialog(this);
        progressDialog.show();
        ApiClient.verifyLicense(this, new FaqRequest(this, new FaqCallback(this)));
    }

    /** One row an entry, its fields one a line. */
    public void showItems() {
        ArrayList<String> rows = new ArrayList<>();
        // Fields follow the HashMap's iteration order, not the server's order, so an entry {q:
        // "Why?", a: "Because"} may show its answer line first.
        for (HashMap<String, String> item : items) rows.add(String.join("\n", item.values()));
        ((ListView) findViewById(R.id.faq_listView)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
