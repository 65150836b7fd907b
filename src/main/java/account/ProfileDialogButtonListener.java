package account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalroren.ckr.account.Profile;

/** The name dialog's button: closes the dialog and sends the typed name; an empty field sends nothing. */
public final class ProfileDialogButtonListener implements View.OnClickListener {
    public final Profile profile;
    public final Button button;
    public final EditText edit;

    public ProfileDialogButtonListener(Profile profile, Button button, EditText edit) {
        this.profile = profile;
        this.button = button;
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        String text = edit.getText().toString();
        // An empty field leaves the dialog open. Whitespace-only text is not empty and is sent.
        if (text.isEmpty()) return;
        profile.editDialog.dismiss();
        profile.sendUpdate(text);
    }
}
