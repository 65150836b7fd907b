/*
 * Lists watch-to-earn videos fetched from the server after a licence check, plays the tapped one
 * in the embedded player, and claims it once playback ends. onCreate wires the back button, the
 * list's item clicks and the player, shows a progress dialog, and starts a VideoOffersRequest
 * whose callback is given this screen; onVideosLoaded then binds the list. onReady keeps the
 * player, and onStateChange sends an OffersRequest for selectedId only when ENDED arrives while
 * videoPlaying is set. OffersListener clears videoPlaying on either answer; on success it drops
 * the entry at position and shows the server's message. videos, position, selectedId and
 * videoPlaying are shared by the callbacks.
 */
package com.zalroren.ckr.offers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ytplayer.library.player.views.YouTubePlayerView;
import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.click.ActionClickListener;
import app.click.SecondaryClickListener;
import app.net.ApiClient;
import app.net.OffersRequest;
import api.ApiCallback;
import helpers.OfferHelper;
import net.VideoOffersRequest;
import promo.YtApiCallback;
import promo.YtItemClickListener;
import video.player.PlayerState;
import video.player.VideoPlayer;

/**
 * Watch-to-earn videos: the list comes from the server behind the licence check; a tapped video
 * plays in the player, and when it ends its id is claimed through OffersRequest.
 */
public class Yt extends Activity implements YouTubePlayerView.Listener {

    public static int flag;
    /**
     * One map per video; the adapter reads its "title" and "id" entries.
     */
    public ArrayList<HashMap<String, String>> videos = new ArrayList<>();
    public ProgressDialog loadingDialog;
    public Dialog errorDialog;
    public Dialog dialog;
    /**
     * Gates the claim in onStateChange; both OffersListener outcomes clear it, so a later ENDED
     * event sends no second claim.
     */
    public boolean videoPlaying;
    public VideoPlayer player;
    /**
     * Index into videos that a successful claim removes, so it must still point at the played
     * video when the answer arrives.
     */
    public int position;
    /**
     * Id of the chosen video: it is sent in the claim and marks its row as selected.
     */
    public String selectedId;
    public BaseAdapter adapter;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt);
        findViewById(R.id.yt_back).setOnClickListener(new ActionClickListener(this, 26));
        listView = findViewById(R.id.yt_listView);
        listView.setOnItemClickListener(new YtItemClickListener(this));
        ((YouTubePlayerView) findViewById(R.id.yt_playerView)).initialize(this);
        loadingDialog = OfferHelper.createProgressDialog(this);
        // Stays up until onVideosLoaded dismisses it.
        loadingDialog.show();
        ApiClient.verifyLicense(this, new VideoOffersRequest(this, new YtApiCallback(this)));
    }

    /**
     * Builds a fresh adapter each time it runs, so the list always shows the current contents of
     * videos.
     */
    public void onVideosLoaded() {
        loadingDialog.dismiss();
        adapter = new VideoAdapter();
        listView.setAdapter(adapter);
    }

    /** Screen's default click kind; what it does is not visible in the code. */
    public static void handleClick(Yt yt) {
    }

    @Override
    public void onReady(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChange(PlayerState state) {
        // ENDED alone is not enough: without videoPlaying set, for example after a claim has
        // already cleared it, nothing is claimed.
        if (state == PlayerState.ENDED && videoPlaying)
            ApiClient.verifyLicense(this, new OffersRequest(this, selectedId, new OffersLoader.OffersListener(this)));
    }

    public final class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int i) {
            return videos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A recycled row is reused and a row is inflated only when none is given; the cast
            // holds because simple_list_item_1's root is a TextView.
            TextView row = view != null ? (TextView) view
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText(videos.get(i).get("title"));
            // Each entry needs an "id", since equals is called on it; only the row matching
            // selectedId shows as selected.
            row.setSelected(videos.get(i).get("id").equals(selectedId));
            return row;
        }
    }

    public static final class OffersLoader {
        /** The claim's answer: the watched video leaves the list and the server's message is shown. */
        public static final class OffersListener extends ApiCallback {
            public final Yt yt;

            public OffersListener(Yt yt) {
                this.yt = yt;
            }

            @Override
            public void onSuccess(String message) {
                yt.videoPlaying = false;
                // The removal happens before notifyDataSetChanged so the redrawn list no longer
                // holds the watched video; a position past the end of videos would throw.
                yt.videos.remove(yt.position);
                yt.adapter.notifyDataSetChanged();
                yt.dialog = new Dialog(yt);
                yt.dialog.setContentView(R.layout.yt_dialog);
                ((TextView) yt.dialog.findViewById(R.id.yt_dialog_text)).setText(message);
                yt.dialog.findViewById(R.id.yt_dialog_ok).setOnClickListener(new SecondaryClickListener(yt, 19));
                yt.dialog.show();
            }

            @Override
            public void onError(int code, String message) {
                yt.videoPlaying = false;
                // The code leads the text, for example "500: " followed by the server's message.
                Toast.makeText(yt, code + ": " + message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
