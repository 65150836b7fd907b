/*
 * Fragment that builds a tasks screen with a horizontal offer strip, a ViewPager2 with tabs, and
 * four game buttons. onCreateView inflates the layout and stores the views in fields, hiding the
 * strip; onViewCreated then relies on those fields. The strip's data comes through an ApiCallback
 * bound into an Events request: the first row holds counters, and the strip is shown only when
 * enough offer rows follow it. Pager pages are created fresh from the classes in pages.
 */
package offerwall2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalroren.ckr.R;

import ads.TaskAdapter;
import api.ApiCallback;
import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.AdHelper;
import app.net.ApiClient;
import app.net.Events;
import promo.OffersListFragment;
import promo.SdkOffersFragment;
import promo.SurfOffersFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TasksHost extends Fragment {
    /**
     * The pager shows pages of these classes in this order, so pager position i maps to pages[i].
     */
    public final Fragment[] pages = {
            new SdkOffersFragment(),
            new OffersListFragment(),
            new SurfOffersFragment()
    };

    public View rootView;
    public RecyclerView arRecyclerView;
    public View arLineView;
    public TextView arTextView;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public String[] tabTitles;

    /**
     * Taken from getContext() in onCreateView; it is null when the fragment is not attached, which
     * the guard there checks.
     */
    public Context context;
    /**
     * Replaced by a new TaskAdapter on each list result that passes the row-count check; unset
     * while the strip stays hidden.
     */
    public TaskAdapter resultAdapter;

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        this.context = getContext();
        rootView = inflater.inflate(R.layout.frag_tasks, container, false);
        // Every view field below is assigned only inside this guard, and onViewCreated uses them
        // unchecked, so it depends on this branch having run.
        if (context != null && getActivity() != null) {

            // ar offers
            arRecyclerView = rootView.findViewById(R.id.frag_tasks_ar_recyclerView);
            arLineView = rootView.findViewById(R.id.frag_tasks_ar_lineView);
            arTextView = rootView.findViewById(R.id.frag_tasks_ar_textView);
            // Only the list callback decides whether to show the strip, its line and its label.
            arRecyclerView.setVisibility(View.GONE);
            arLineView.setVisibility(View.GONE);
            arTextView.setVisibility(View.GONE);

            // pager
            viewPager = rootView.findViewById(R.id.frag_tasks_viewPager);
            tabLayout = rootView.findViewById(R.id.frag_tasks_tabLayout);

        }
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // ar offers list
        arRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ApiCallback callback =
                new ApiCallback() {
                    @Override
                    public void onError(final int code, final String error) {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onListResult(ArrayList<HashMap<String, String>> results) {
                        // Row 0 carries the counters as numeric strings: requireNonNull throws if
                        // a key is absent, parseInt throws on non-numeric text, and an empty list
                        // fails at get(0).
                        int current = Integer.parseInt(Objects.requireNonNull(results.get(0).get("current")));
                        int isDone = Integer.parseInt(Objects.requireNonNull(results.get(0).get("is_done")));
                        // Only the counter row is removed; the offer rows follow it, e.g. 5 rows
                        // leave 4.
                        results.remove(0);
                        // The strip shows only if there are at least current offer rows: current 5
                        // with 4 rows hides it, current 4 with 4 rows shows it.
                        if (current > results.size()) {
                            arLineView.setVisibility(View.GONE);
                            arTextView.setVisibility(View.GONE);
                            arRecyclerView.setVisibility(View.GONE);
                        } else {
                            arTextView.setVisibility(View.VISIBLE);
                            arLineView.setVisibility(View.VISIBLE);
                            arRecyclerView.setVisibility(View.VISIBLE);
                            // The adapter gets the offer rows without the counter row, plus both
                            // parsed counters.
                            resultAdapter = new TaskAdapter(context, results, current, isDone);
                            arRecyclerView.setAdapter(resultAdapter);
                        }
                    }
                };
        String baseUrl = AdHelper.baseUrl;
        // callback is bound into this Events request, which is the only object handed to
        // ApiClient.verifyLicense.
        Events request = new Events(context, callback);
        ApiClient.verifyLicense(context, request);

        // pager
        TasksPagerAdapter pagerAdapter = new TasksPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);

        // tabs
        tabTitles = new String[]{
                getString(R.string.sdk_offerwalls),
                getString(R.string.api_offerwalls),
                getString(R.string.web_offerwall),
                getString(R.string.ppv)
        };
        // The mediator asks for a label for each adapter position and uses it as an index into
        // tabTitles; attach links the tabs to the pager.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabTitles[position])
        ).attach();

        // go games
        rootView.findViewById(R.id.home_go_wheel).setOnClickListener(new MenuClickListener(this, 7));
        // Each game button gets its own listener class, holding this fragment and a fixed number.
        rootView.findViewById(R.id.home_go_slot).setOnClickListener(new DispatchingClickListener(this, 10));
        rootView.findViewById(R.id.home_go_lotto).setOnClickListener(new SecondaryClickListener(this, 11));
        rootView.findViewById(R.id.home_go_scratcher).setOnClickListener(new ScreenClickListener(this, 13));
    }

    /**
     * Inner class so it can read the host's pages array and child fragment manager.
     */
    public final class TasksPagerAdapter extends FragmentStateAdapter {
        public TasksPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return TasksHost.this.pages.length;
        }

        /**
         * The default FragmentFactory builds the page by reflection from its class name, so each
         * page class needs a public no-argument constructor; requireContext throws if the host is
         * detached.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A fragment can be added only once, so each call makes a new instance of the page's class.
            return getChildFragmentManager().getFragmentFactory().instantiate(
                    requireContext().getClassLoader(), TasksHost.this.pages[position].getClass().getName());
        }
    }
}
