/*
 * Handles two entries of the AccountHost menu: action 0 opens Leaderboard, and every other action
 * logs the user out.
 */
package offerwall2;

import android.content.Intent;
import android.view.View;

import com.zalroren.ckr.Leaderboard;
import com.zalroren.ckr.account.Login;

import ads.UserSession;
import app.net.DeviceIds;

public final class OthersMenuClickListener implements View.OnClickListener {
    public final int action;
    public final AccountHost owner;

    public OthersMenuClickListener(AccountHost owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AccountHost host = owner;
        switch (action) {
            case 0: {
                host.startActivity(new Intent(host.context, Leaderboard.class));
                return;
            }
            // Clears the user session and the stored device session before starting Login, then
            // finishes the host activity so it is not left behind the login screen.
            default: {
                UserSession.reset();
                DeviceIds.clearSession(host.context);
                host.startActivity(new Intent(host.context, Login.class));
                host.getActivity().finish();
                return;
            }
        }
    }
}
