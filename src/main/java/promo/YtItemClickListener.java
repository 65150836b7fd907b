/*
 * Handles a tap on a list row for yt: while yt.videoPlaying is set, or while yt.player is null, it
 * only shows a toast; otherwise it loads the tapped row's "vid" into the player.
 */
package promo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalroren.ckr.R;

public final class YtItemClickListener implements AdapterView.OnItemClickListener{
    public final com.zalroren.ckr.offers.Yt yt;

    public YtItemClickListener(com.zalroren.ckr.offers.Yt yt) {
        this.yt = yt;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (yt.videoPlaying) {
            Toast.makeText(yt, yt.getString(R.string.yt_playing_wait), Toast.LENGTH_LONG).show();
        } else if (yt.player == null) {
            Toast.makeText(yt, yt.getString(R.string.yt_player_not_ready), Toast.LENGTH_LONG).show();
        } else {
            // The flag is set before loading, so taps that arrive while the video starts are
            // turned away by the first check.
            yt.videoPlaying = true;
            yt.position = position;
            // The row's "id" is kept in selectedId, and notifyDataSetChanged rebinds every row
            // with the new selection.
            yt.selectedId = yt.videos.get(position).get("id");
            yt.player.loadVideo(yt.videos.get(yt.position).get("vid"), 0.0F);
            yt.adapter.notifyDataSetChanged();
        }
    }
}
