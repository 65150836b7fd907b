/*
 * Handles the referral screen's copy buttons. Kind 0 copies the referral code and any other kind
 * copies the referral link. The clip is labelled with the app name, and a short toast confirms the
 * copy.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalroren.ckr.R;
import com.zalroren.ckr.account.Refs;

/** Copies the referral code (kind 0) or the referral link (kind 1) to the clipboard. */
public final class RefsClickListener implements View.OnClickListener {
    public final Refs refs;
    public final int kind;

    public RefsClickListener(Refs refs, int kind) {
        this.refs = refs;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, so a link set after the listener was attached is the
        // one copied.
        String text = kind == 0 ? refs.referralCode : refs.referralLink;
        ClipboardManager clipboard = (ClipboardManager) refs.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(refs.getString(R.string.app_name), text));
        Toast.makeText(refs, refs.getString(R.string.ref_code_copied), Toast.LENGTH_SHORT).show();
    }
}
