/*
 * Shows the user's referral code, share link and referral earnings. The link is read from
 * Home.prefs under "rwlink". When it is missing, onCreate builds a short link for the invite URL
 * through the link service, and a ScreenRetryDispatcher with code 11 receives both the result and
 * any failure. loadStats then requests the referral amounts, and StatsCallback writes them into
 * the views or offers a retry dialog. showReferralLink reveals the link and its copy button once a
 * link is known.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import api.ApiCallback;

import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;

import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.DeviceIds;
import app.net.RefsStatsRequest;

import app.ui.RefsClickListener;

import appcore.AppInstance;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.facebook.login.ShortLinkListener;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.helper.Dlink;

import java.util.HashMap;

import links.LinkBuilder;
import links.LinkService;

import linkservice.LinkServiceImpl;

public class Refs extends AppCompatActivity {
    public static final int NONE = 0;
    public String referralLink;
    public String referralCode;
    public Dialog retryDialog;
    public Dialog loadingDialog;
    public ImageView copyLinkButton;
    public TextView referrerAmountView;
    public TextView descView;
    public TextView refUrlView;

    /**
     * Needs referralLink to be set; the copy button is made visible and given its handler only
     * here, so it stays hidden until a link exists.
     */
    public final void showReferralLink() {
        refUrlView.setText(referralLink);
        refUrlView.setTypeface(Typeface.SANS_SERIF);
        // Gives the link text 10 dp of start padding and 42 dp of end padding, converted to pixels
        // for the screen density.
        refUrlView.setPadding(DialogUtils.dpToPx(this, 10), 0, DialogUtils.dpToPx(this, 42), 0);
        copyLinkButton.setVisibility(View.VISIBLE);
        copyLinkButton.setOnClickListener(new RefsClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // Shown before the layout is set; loadStats skips show() while it is already up, and
        // StatsCallback dismisses it.
        loadingDialog.show();
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.refs);
        TextView codeView = findViewById(R.id.refs_codeView);
        refUrlView = findViewById(R.id.refs_refUrl_inputView);
        referrerAmountView = findViewById(R.id.refs_referrer_amtView);
        descView = findViewById(R.id.refs_descView);
        referralCode = DeviceIds.getSavedTokenOrDefault(this);
        codeView.setText(referralCode);
        copyLinkButton = findViewById(R.id.refs_copyLink_btn);
        referralLink = Home.prefs.getString("rwlink", null);
        if(referralLink == null) {
            // No stored link yet: build a short link for this user's invite URL
            new Dlink();
            SharedPreferences prefs = Home.prefs;
            ScreenRetryDispatcher linkCallback = new ScreenRetryDispatcher(this, 11);
            // The invite URL is the app's domain with the user's saved token in the iby query
            // parameter, the same token shown as the code above.
            String link = "https://" + getString(R.string.domain_name) + "/?iby=" + DeviceIds.getSavedTokenOrDefault(this);
            LinkService service;
            synchronized (LinkService.class) {
                service = LinkService.getInstance(AppInstance.getDefault());
            }
            LinkBuilder builder = service.newBuilder();
            Uri uri = Uri.parse(link);
            builder.linkParams.putParcelable("link", uri);
            String domain = getString(R.string.dynamic_link);
            boolean matches = domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$");
            Bundle builderParams = builder.builderParams;
            if (matches || domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                builderParams.putString("domain", domain.replace("https://", ""));
            }
            builderParams.putString("domainUriPrefix", domain);
            String packageName = getPackageName();
            Bundle androidParams = new Bundle();
            androidParams.putString("apn", packageName);
            // The minimum app version comes from the config value ver_c; a value that is not a
            // whole number makes parseInt throw NumberFormatException.
            androidParams.putInt("amv", Integer.parseInt(CommonUtils.getValue("ver_c")));
            builder.linkParams.putAll(androidParams);
            // The create call needs an API key already on the builder; without one, onCreate
            // throws here.
            if (builderParams.getString("apiKey") == null) {
                throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
            }
            LinkServiceImpl serviceImpl = builder.service;
            Uri dynamicLink = (Uri) builderParams.getParcelable("dynamicLink");
            if (TextUtils.isEmpty(builderParams.getString("domainUriPrefix")) && dynamicLink == null) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
            LinkServiceImpl.CreateLinkCall createCall = new LinkServiceImpl.CreateLinkCall(builderParams);
            // Asynchronous: the short link arrives through ShortLinkListener, which is given
            // Home.prefs and the callback, and a failure reaches the same callback through
            // ResultDispatcher with code 13.
            serviceImpl.api.doWrite(createCall).addOnSuccessListener(new ShortLinkListener(prefs, linkCallback))
                    .addOnFailureListener(new androidx.constraintlayout.core.state.ResultDispatcher(linkCallback, 13));
        }else showReferralLink();
        findViewById(R.id.refs_copyBtn).setOnClickListener(new RefsClickListener(this, 0));
        findViewById(R.id.refs_go_history).setOnClickListener(new DispatchingClickListener(this, 7));
        findViewById(R.id.refs_back).setOnClickListener(new SecondaryClickListener(this, 7));
        findViewById(R.id.refs_go_telegram).setOnClickListener(new ScreenClickListener(this, 9));
        findViewById(R.id.refs_go_facebook).setOnClickListener(new ActionClickListener(this, 8));
        findViewById(R.id.refs_go_whatsapp).setOnClickListener(new PageClickListener(this, 8));
        // The stats load on every onCreate, whether the link was stored or has to be built.
        loadStats();
    }

    public final void loadStats() {
        // Shows the dialog only if it is hidden, so a retry reopens it, while the first call from
        // onCreate reuses the dialog already shown.
        if(!loadingDialog.isShowing()) loadingDialog.show();
        ApiCallback callback = new StatsCallback(this);
        ApiClient.verifyLicense(this, new RefsStatsRequest(this, callback));
    }

    /** The referral amounts' answer; a network failure (-9) offers a retry that loads them again. */
    public static final class StatsCallback extends ApiCallback {
        public final Refs refs;

        public StatsCallback(Refs refs) {
            this.refs = refs;
        }

        @Override
        public void onError(int code, String msg) {
            refs.loadingDialog.dismiss();
            // The shown dialog is stored back in retryDialog, so the next failure passes the same
            // dialog to showRetryDialog again.
            if(code == -9) refs.retryDialog = DialogUtils.showRetryDialog(refs.retryDialog, refs, new androidx.core.view.inputmethod.RequestRetryDispatcher(this, 9));
            else Toast.makeText(refs, msg, Toast.LENGTH_LONG).show();
        }
        @Override
        public void onResult(final HashMap<String, String> params) {
            refs.referrerAmountView.setText(params.get("ref"));
            // With user=5, ref=10 and a currency named Coin, this reads: desc_1, "5 coins",
            // desc_2, "10 coins", desc_3. The currency name is lowercased and given an "s".
            refs.descView.setText(refs.getString(R.string.ref_desc_1)+' '+params.get("user")+' '+Home.currencyName.toLowerCase()+"s "+refs.getString(R.string.ref_desc_2)+' '+params.get("ref")+' '+Home.currencyName.toLowerCase()+"s "+refs.getString(R.string.ref_desc_3));
            refs.loadingDialog.dismiss();
        }
    }
}
