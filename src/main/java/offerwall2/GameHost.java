/*
 * Builds the games tab from values Home saved, read through CommonUtils and not from a network
 * call. Each game button gets its own click listener bound to this fragment. When a tournament id
 * is saved, the action button gets a DialogClickListener for it, the status text shows whether the
 * user is enrolled, and a LiveCountdownTimer runs toward the start. The timer is cancelled when
 * the view goes away, and tournamentLauncher's result can turn the action button off.
 */
package offerwall2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiCallback;
import app.click.ActionClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.CommonUtils;
import app.screens.DialogClickListener;

/**
 * Home's games tab: buttons to the quiz, word, picture and jigsaw games and the tournament results, the
 * tournament's enrolment with its countdown, and the HTML5 games list. Its data are Home's ("t_id",
 * "t_start" in seconds from now, "t_enrolled", "html5").
 */
public class GameHost extends Fragment {

    /**
     * Set in onCreateView and used by HostCallback for the list adapter, so it is null before the
     * view is made.
     */
    public Context context;
    /** 0 = can enroll, 1 = enrolled and waiting, 2 = the tournament can start. */
    public int enrollState;
    public TextView statusText;
    public View actionButton;
    public Dialog confirmDialog;
    public CountDownTimer countdownTimer;
    public int requestCode;
    public ActivityResultLauncher<Intent> tournamentLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result 10: the tournament has ended.
        tournamentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 10) {
                // Removing the listener disables the button and alpha .1 dims it to a tenth; this
                // relies on the view made in onCreateView.
                actionButton.setOnClickListener(null);
                actionButton.setAlpha(.1f);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View root = inflater.inflate(R.layout.frag_games, container, false);
        root.findViewById(R.id.frag_games_go_quiz).setOnClickListener(new ScreenClickListener(this, 11));
        root.findViewById(R.id.frag_games_go_word).setOnClickListener(new ActionClickListener(this, 12));
        root.findViewById(R.id.frag_games_go_imagepuzzle).setOnClickListener(new PageClickListener(this, 11));
        root.findViewById(R.id.frag_games_go_jigsaw).setOnClickListener(new MenuClickListener(this, 5));
        root.findViewById(R.id.frag_games_go_tour_res).setOnClickListener(new SecondaryClickListener(this, 9));

        statusText = root.findViewById(R.id.frag_games_statusView);
        actionButton = root.findViewById(R.id.frag_games_action);
        // With no tournament id the action button is hidden and no timer starts, so countdownTimer
        // stays null.
        String id = CommonUtils.getValue("t_id");
        if (id != null) {
            actionButton.setOnClickListener(new DialogClickListener(this, new String[]{id}, 1));
            if ("1".equals(CommonUtils.getValue("t_enrolled"))) onEnrolled();
            else statusText.setText(getString(R.string.enroll_now));
            // Seconds become milliseconds for the timer, e.g. "90" gives 90000. t_start must be
            // present whenever t_id is, since Long.parseLong throws on null.
            long start = Long.parseLong(CommonUtils.getValue("t_start")) * 1000L;
            countdownTimer = new LiveCountdownTimer(this, start, root.findViewById(R.id.frag_games_daysView),
                    root.findViewById(R.id.frag_games_countdownView)).start();
        } else {
            actionButton.setVisibility(View.GONE);
        }
        // The saved html5 items go to the callback directly, so the list is filled while the view
        // is built.
        new HostCallback(this, root.findViewById(R.id.frag_games_listView)).onListResult(CommonUtils.loadItems("html5"));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from updating views that are being torn down, and the null check
        // covers the case with no tournament.
        if (countdownTimer != null) countdownTimer.cancel();
        super.onDestroyView();
    }

    /** Enrolled: waits for the countdown, which then lets the tournament start. */
    public void onEnrolled() {
        // Called from onCreateView when t_enrolled is "1", so statusText must already be found.
        enrollState = 1;
        statusText.setText(getString(R.string.enrolled));
        statusText.setAlpha(.5f);
    }

    /** The HTML5 games list: one row a game ("name"), opened by GameListItemClickListener. */
    public static final class HostCallback extends ApiCallback {
        public final GameHost gameHost;
        public final ListView listView;

        public HostCallback(GameHost gameHost, ListView listView) {
            this.gameHost = gameHost;
            this.listView = listView;
        }

        @Override
        public void onListResult(ArrayList<HashMap<String, String>> items) {
            // Each map's "name" value fills text1 of a one-line row, and a map without it shows an
            // empty row.
            listView.setAdapter(new SimpleAdapter(gameHost.context, items, android.R.layout.simple_list_item_1,
                    new String[]{"name"}, new int[]{android.R.id.text1}));
            // The listener gets the same list, so a clicked position maps back to its item.
            listView.setOnItemClickListener(new GameListItemClickListener(this, items));
        }
    }
}
