/*
 * Exercises the account screens (profile, referrals, referral history, gifts, withdrawal history,
 * settings) with replies queued on the server that ServerTest provides. Before each test Home's
 * preferences and currency name are set and Picasso's provider is created. Each test queues JSON
 * replies in the order the screen asks for them, starts the activity, waits until a view or field
 * changes, and checks views, toasts, the clipboard, result codes and recorded requests.
 */
package com.zalroren.ckr.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.ServerTest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The account screens against a stand-in of the app's server, behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {

    @Before
    public void setUpScreens() {
        Context context = RuntimeEnvironment.getApplication();
        Home.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Home.currencyName = "Coin";
        // What the system does at an app's start: create the providers its manifest declares (Picasso's).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * idle runs the looper until the condition holds or gives up; the assert turns a timeout into
     * a failure here, not at a later check.
     */
    private void await(BooleanSupplier done) {
        idle(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * The server hands out queued replies in order, one per request, so each call must match the
     * screen's next request.
     */
    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    private Profile openProfile() {
        return Robolectric.buildActivity(Profile.class).setup().get();
    }

    @Test
    public void profileShowsTheUserAndSendsANewName() throws Exception {
        answer("{\"name\":\"Ann\",\"country\":\"France\",\"email\":\"ann@mail.test\",\"code\":\"AB12\",\"invited_by\":\"\"}");
        Profile profile = openProfile();
        // Waits for the first reply to fill the name; a non-empty code leaves the code holder
        // visible and the loading dialog closed.
        await(() -> profile.nameView.getText().length() > 0);
        assertEquals("Ann", profile.nameView.getText().toString());
        assertEquals("AB12", profile.codeView.getText().toString());
        assertEquals(View.VISIBLE, profile.codeHolder.getVisibility());
        assertFalse(profile.loadingDialog.isShowing());

        answer("{\"message\":\"saved\"}");
        // mode is set to 2 before sendUpdate; after the "saved" reply the name view shows "Bob".
        profile.mode = 2;
        profile.sendUpdate("Bob");
        await(() -> profile.nameView.getText().toString().equals("Bob"));
        // The first recorded request is the profile load, the second the update.
        server.takeRequest();
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void profileOffersARetryWhenTheServerFails() {
        server.enqueue(new MockResponse().setResponseCode(500));
        Profile profile = openProfile();
        await(() -> profile.retryDialog != null);
        assertTrue(profile.retryDialog.isShowing());
        assertFalse(profile.loadingDialog.isShowing());
    }

    @Test
    public void profileHidesTheCodeInputOnceInvited() {
        // A non-empty invited_by is shown and hides the code holder.
        answer("{\"name\":\"Ann\",\"invited_by\":\"Invited by Zoe\"}");
        Profile profile = openProfile();
        await(() -> profile.invitedByView.getVisibility() == View.VISIBLE);
        assertEquals("Invited by Zoe", profile.invitedByView.getText().toString());
        assertEquals(View.GONE, profile.codeHolder.getVisibility());
    }

    @Test
    public void avatarUploadPostsTheThumbnailAsMultipart() throws Exception {
        answer("{\"name\":\"Ann\"}");
        Profile profile = openProfile();
        await(() -> profile.nameView.getText().length() > 0);
        // Takes the profile load off the record so the next one taken is the upload.
        server.takeRequest();
        answer("{\"avatar\":\"" + server.url("/a.png") + "\"}");
        // Queued behind the upload's reply, the 404 answers whichever request follows the upload.
        server.enqueue(new MockResponse().setResponseCode(404));
        profile.loadingDialog.show();
        Bitmap thumb = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ApiClient.verifyLicense(profile, new app.net.AvatarUploadRequest(profile, thumb, "me.png", new AvatarCallback(profile)));
        await(() -> !profile.loadingDialog.isShowing());
        RecordedRequest upload = server.takeRequest();
        assertEquals("POST", upload.getMethod());
        String body = upload.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("me.png"));
        assertTrue(body.contains("\u0089PNG"));
    }

    @Test
    public void refsShowsTheAmountsAndCopiesTheCode() {
        CommonUtils.put("ver_c", "3"); // as Home's reply stores it
        answer("{\"user\":\"5\",\"ref\":\"10\"}");
        Refs refs = Robolectric.buildActivity(Refs.class).setup().get();
        await(() -> refs.referrerAmountView.getText().length() > 0);
        assertEquals("10", refs.referrerAmountView.getText().toString());
        // The user amount "5" appears inside the description, the referrer amount "10" in its own
        // view.
        assertTrue(refs.descView.getText().toString().contains(" 5 coins "));
        // The link shown and copied is the one saved under "rwlink", beginning with the
        // dynamic_link string.
        String link = Home.prefs.getString("rwlink", null);
        assertTrue(link.startsWith(refs.getString(R.string.dynamic_link)));
        assertEquals(link, refs.refUrlView.getText().toString());

        refs.findViewById(R.id.refs_copyLink_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) refs.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rHistoryListsTheReferredUsersAndClosesOnError() {
        answer("{\"list\":[{\"name\":\"Ann\",\"date\":\"2024-01-02\",\"image\":\"http://localhost:1/ann.png\"}]}");
        rHistory history = Robolectric.buildActivity(rHistory.class).setup().get();
        await(() -> history.listView.getAdapter() != null);
        // One list entry gives one adapter row; an empty list shows the empty view, and a 500
        // finishes the screen.
        assertEquals(1, history.listView.getAdapter().getCount());

        answer("{\"list\":[]}");
        rHistory empty = Robolectric.buildActivity(rHistory.class).setup().get();
        await(() -> empty.findViewById(R.id.history_ref_emptyView).getVisibility() == View.VISIBLE);

        server.enqueue(new MockResponse().setResponseCode(500));
        rHistory failed = Robolectric.buildActivity(rHistory.class).setup().get();
        await(failed::isFinishing);
    }

    @Test
    public void giftListsAndRedeems() throws Exception {
        // History entries are strings whose fields are split by ";@"; they land in the static
        // Gift.history keyed by index, "0" for the first.
        answer("{\"history\":[\"Card;@1\"],\"gifts\":[{\"id\":\"7\",\"title\":\"Card\",\"cost\":\"100\"}]}");
        Gift gift = Robolectric.buildActivity(Gift.class).setup().get();
        await(() -> gift.gridView.getAdapter() != null);
        assertEquals(1, gift.gridView.getAdapter().getCount());
        assertEquals("Card;@1", Gift.history.get("0"));
        server.takeRequest();

        gift.gridView.performItemClick(null, 0, 0);
        // With the account field empty the button only toasts enter_account and leaves the dialog
        // open.
        gift.dialog.findViewById(R.id.gift_dialog_btn).performClick();
        assertEquals(gift.getString(R.string.enter_account), ShadowToast.getTextOfLatestToast());
        assertTrue(gift.dialog.isShowing());

        // Two replies: one for the redeem POST, whose message is toasted, and one for the reload
        // that brings the history to two entries.
        answer("{\"message\":\"On its way\"}");
        answer("{\"history\":[\"Card;@1\",\"Card;@0\"],\"gifts\":[]}");
        ((EditText) gift.dialog.findViewById(R.id.gift_dialog_input)).setText("ann@mail.test");
        gift.dialog.findViewById(R.id.gift_dialog_btn).performClick();
        await(() -> Gift.history.size() == 2);
        assertEquals("On its way", ShadowToast.getTextOfLatestToast());
        assertEquals("POST", server.takeRequest().getMethod());
    }

    @Test
    public void wHistoryShowsStatusesAndMessages() {
        Gift.history = new HashMap<>();
        // Status field 2 shows as "rejected", and clicking the row toasts the third field.
        Gift.history.put("0", "Card;@2;@Refused: wrong address");
        wHistory history = Robolectric.buildActivity(wHistory.class).setup().get();
        GridView grid = history.findViewById(R.id.history_wd_gridView);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("rejected", ((TextView) row.findViewById(R.id.history_wd_item_statusView)).getText().toString());
        grid.performItemClick(row, 0, 0);
        assertEquals("Refused: wrong address", ShadowToast.getTextOfLatestToast());

        // With no history at all the screen finishes at once.
        Gift.history = null;
        assertTrue(Robolectric.buildActivity(wHistory.class).setup().get().isFinishing());
    }

    @Test
    public void settingsTogglesPushAndLogsOutWith99() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        CheckBox push = settings.findViewById(R.id.settings_push);
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click turns push off (p_msgs 0) and the second back on (1), with the topic
        // "all" subscribed; pending is false once the change has been handled.
        assertEquals(0, settings.prefs.getInt("p_msgs", -1));
        assertFalse(settings.pending);
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.prefs.getInt("p_msgs", -1));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));

        settings.findViewById(R.id.settings_logout).performClick();
        // Logging out finishes the screen with result code 99.
        assertEquals(99, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }
}
