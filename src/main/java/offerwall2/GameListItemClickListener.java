/*
 * Opens a game when a list row is clicked, reading that row's map of strings from items by its
 * position. Rows whose file starts with http get an intent from DialogUtils.createGameIntent.
 * Other files start GameList, with the title, the file and two flags as extras. The activity is
 * started from the host's gameHost fragment.
 */
package offerwall2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalroren.ckr.games.html5.GameList;

import java.util.ArrayList;
import java.util.HashMap;

import ads.DialogUtils;

public final class GameListItemClickListener implements AdapterView.OnItemClickListener {
    public final GameHost.HostCallback host;
    public final ArrayList items;

    public GameListItemClickListener(GameHost.HostCallback host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GameHost.HostCallback hostCallback = host;

        @SuppressWarnings("unchecked")
        final HashMap<String, String> data = (HashMap<String, String>) items.get(position);

        final String file = data.get("file");
        String orientation = data.get("ori");
        String noTitleBar = data.get("na");

        // A row missing any of file, ori or na is ignored without notice. Each flag is true only
        // for the exact value "1", so any other text counts as false.
        if (file != null && orientation != null && noTitleBar != null) {
            Intent intent;
            // This is a prefix match only, so both http and https addresses take this branch.
            if (file.startsWith("http")) {
                intent = DialogUtils.createGameIntent(hostCallback.gameHost.context, file, orientation.equals("1"), noTitleBar.equals("1"));
            } else {
                intent = new Intent(hostCallback.gameHost.context, GameList.class);
                intent.putExtra("title", data.get("name"));
                intent.putExtra("file", file);
                intent.putExtra("landscape", orientation.equals("1"));
                intent.putExtra("na", noTitleBar.equals("1"));
            }
            hostCallback.gameHost.startActivity(intent);
        }
    }
}
