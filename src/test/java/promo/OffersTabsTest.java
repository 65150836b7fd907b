package promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroren.ckr.R;
import com.zalroren.ckr.offers.APIOffers;
import com.zalroren.ckr.sdkoffers.admob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.net.CommonUtils;

/** The offers tabs: a tap on a row starts the screen the row names. */
@RunWith(RobolectricTestRunner.class)
public class OffersTabsTest {

    @Before
    public void setUp() {
        // What the system does at an app's start: create the providers its manifest declares (Picasso's).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void aTapStartsTheRowsHostAndAnUnknownNameIsRefused() {
        // The store's key is blank in this commit.
        CommonUtils.put("", "[{\"name\":\"admob\",\"title\":\"Watch\",\"rewarded_slot\":\"s1\"},{\"name\":\"nowhere\",\"title\":\"Gone\"}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SdkOffersFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.offers_list_recyclerView);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Runs the work posted to the main looper during setup before any click.
        shadowOf(Looper.getMainLooper()).idle();

        // The row's fields travel in the "info" map, so rewarded_slot reaches the admob screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(admob.class.getName(), started.getComponent().getClassName());
        assertEquals("s1", ((HashMap<?, ?>) started.getSerializableExtra("info")).get("rewarded_slot"));

        // A name with no screen starts nothing and shows class_not_found instead.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.class_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApiOfferwallRowOpensItsScreen() {
        // The field names are blank in this commit, so each row holds one field under "".
        CommonUtils.put("", "[{\"\":\"wall-1\"}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OffersListFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.offers_list_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row is clicked right after layout, with no idle first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(APIOffers.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWebOffersTabListsEachStoredRow() {
        // Blank keys: each row holds its one field under "", and the page reads the rows from the same blank key.
        CommonUtils.put("", "[{\"\":\"a\"},{\"\":\"b\"}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SurfOffersFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.offers_list_recyclerView);
        // The item count comes from the adapter and needs no layout.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
