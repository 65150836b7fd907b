/*
 * Handles the claim button of an HTML game. It hides the claim dialog and shows progress. It then
 * builds a checksum over the game URL, the play time, the current time and the device token. The
 * checksum is submitted through ApiClient.verifyLicense with a PlayTimeClaimRequest that keeps
 * this listener.
 */
package app.net;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.HashMap;

import app.tasks.StringDecoder;

import org.mintsoft.mintlib.HtmlGame;

public final class HtmlGameClickListener implements View.OnClickListener {

    public final HtmlGame game;

    public HtmlGameClickListener(HtmlGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        game.claimDialog.dismiss();
        game.progressView.setVisibility(View.VISIBLE);
        int counter = DeviceIds.flag;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(game.getApplicationContext());
        HashMap<String, String> map = new HashMap<>();
        // The time is in whole seconds, so 12345678 ms becomes 12345. The preference stored under
        // prefix comes back as null when it is absent.
        String com = CipherUtil.checksumEncode(preferences.getString(prefix, null), game.url + "" + game.playTimeText + "" + CommonUtils.currentTimeMillis()/1000L + "" +
                DeviceIds.getSavedTokenOrDefault(game), false);
        map.put("", com);
        ApiClient.verifyLicense(game, new PlayTimeClaimRequest(this, map));
        // The counter read on entry is incremented and written back to DeviceIds.flag only when
        // ApiClient.flowSwitch is set.
        if (ApiClient.flowSwitch) {
            counter++;
            DeviceIds.flag = counter;
        }
    }

    public static final String prefix;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 68 : 15 : 1 : 71 : 49 : 120 : 77));
            i++;
        }
        prefix = StringDecoder.decode(chars);
    }
}
