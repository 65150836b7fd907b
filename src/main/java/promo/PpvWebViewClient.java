package promo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalroren.ckr.offers.Ppv_Surf;

public final class PpvWebViewClient extends WebViewClient {
    public final Ppv_Surf surf;

    public PpvWebViewClient(Ppv_Surf surf) {
        this.surf = surf;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("market://")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            surf.startActivity(intent);
            return true;
        } else {
            // Returning true after loadUrl tells the WebView that this client has handled the URL
            // itself.
            view.loadUrl(url);
            return true;
        }
    }
}
