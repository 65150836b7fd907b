/*
 * Fragment that inflates the others-menu layout and attaches a click listener to each of its seven
 * entries, passing this fragment and an action number. The leaderboard and logout entries use
 * OthersMenuClickListener with actions 0 and 1, and the rest go to listeners from app.click. The
 * context is stored in a field so that those listeners can read it later.
 */
package offerwall2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalroren.ckr.R;

import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;

public class AccountHost extends Fragment {

    public Context context;
    public AccountHost() {
    }
    
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        View host = inflater.inflate(R.layout.frag_others, container, false);
        // Without a context or an activity, the layout is returned with no listeners attached, so
        // its buttons do nothing.
        if (context == null || getActivity() == null) return host;
        host.findViewById(R.id.frag_others_go_leaderboard).setOnClickListener(new OthersMenuClickListener(this, 0));
        host.findViewById(R.id.frag_others_go_ref).setOnClickListener(new PageClickListener(this, 12));
        host.findViewById(R.id.frag_others_go_gift).setOnClickListener(new MenuClickListener(this, 6));
        host.findViewById(R.id.frag_others_go_faq).setOnClickListener(new DispatchingClickListener(this, 9));
        host.findViewById(R.id.frag_others_go_support).setOnClickListener(new SecondaryClickListener(this, 10));
        host.findViewById(R.id.frag_others_go_sett).setOnClickListener(new ScreenClickListener(this, 12));
        host.findViewById(R.id.frag_others_go_logout).setOnClickListener(new OthersMenuClickListener(this, 1));
        return host;
    }
}
