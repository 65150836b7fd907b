package account;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.zalroren.ckr.account.Profile;

/** OK on the storage rationale: asks for the permissions again, with the request code Profile answers (131). */
public final class RationaleOkListener implements DialogInterface.OnClickListener {
    public final Profile profile;

    public RationaleOkListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 131 must stay equal to the code Profile's permission result handling
        // answers.
        ActivityCompat.requestPermissions(profile,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 131);
    }
}
