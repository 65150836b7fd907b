/*
 * Routes several framework callbacks to the game, profile and settings screens, each instance
 * using its target for one role selected by mode. It groups database rows into a map, restarts
 * screens after retry dialogs, and handles activity results for the slot, puzzle and scratch-card
 * screens. Those results set prize counters and launch follow-up Confetti screens through each
 * screen's resultLauncher. It also resets message settings when a task completes, shows a referral
 * link taken from a failure message, and forwards display and SDK initialization events.
 */
package androidx.constraintlayout.core.state;

import android.content.Intent;
import android.database.Cursor;
import android.view.Display;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.m_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.zalroren.ckr.R;
import com.zalroren.ckr.account.Profile;
import com.zalroren.ckr.account.Refs;
import com.zalroren.ckr.account.Settings;
import com.zalroren.ckr.games.JigsawpuzzleCat;
import com.zalroren.ckr.games.Quiz;
import com.zalroren.ckr.games.Scratcher;
import com.zalroren.ckr.games.ScratcherCat;
import com.zalroren.ckr.games.Slot;
import com.zalroren.ckr.helper.Confetti;
import com.zalroren.ckr.helper.Dlink;
import com.zalroren.ckr.sdkoffers.applovin;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import ads.DialogUtils;
import ads.ScreenCache;
import data.ApiClient;
import app.net.AppInfoRequest;
import app.ui.ProfileRequest;

/**
 * Each instance serves one callback role, chosen by the mode; the target is cast to whatever that role
 * expects, so a mismatched target and mode fails with a ClassCastException only when the callback
 * fires.
 */
public final class ResultDispatcher implements Interpolator, p_2.a_2, m_2.b_2.a_2, LoginClient.c_2, ApiClient.Function,
        OnCompleteListener, DialogUtils.RetryListener, ActivityResultCallback, OnFailureListener, AppLovinSdk.SdkInitializationListener {

    /**
     * Chooses the branch in onRetry, onActivityResult and onComplete; the other methods ignore it.
     */
    public final int mode;
    /**
     * Never reassigned; every state change happens inside the target's own fields.
     */
    public final Object target;

    public ResultDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public Object apply(Object o) {
        // The target must be a mutable map; it is filled in place, and apply itself returns null.
        Map<Long, Set<ApiClient.Entry>> entries = (Map<Long, Set<ApiClient.Entry>>) target;
        Cursor cursor = (Cursor) o;
        // Reads from the cursor's current position onward; a fresh cursor starts before the first
        // row, so every row is read.
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set<ApiClient.Entry> set = entries.get(key);
            if (set == null) {
                set = new HashSet<>();
                entries.put(key, set);
            }
            // Rows are grouped by column 0, e.g. rows (5,a,b), (5,c,d), (7,e,f) add two entries
            // under key 5 and one under key 7.
            set.add(new ApiClient.Entry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public void onRetry() {
        // Covers every mode other than 6.
        switch (mode) {
            default: {
                Quiz.DialogCallback callback = (Quiz.DialogCallback) target;
                Quiz quiz = callback.quiz;
                // The quiz is updated before its dialog is dismissed.
                quiz.update();
                quiz.dialog.dismiss();
                break;
            }
            case 6: {
                ProfileRequest request = (ProfileRequest) target;
                Profile profile = request.profile;
                // Shows the loading dialog first, then starts a new license check with a fresh
                // ProfileRequest wrapped in an AppInfoRequest, and only then closes the retry
                // dialog.
                profile.loadingDialog.show();
                ProfileRequest nextRequest = new ProfileRequest(profile);
                app.net.ApiClient.verifyLicense(profile, new AppInfoRequest(profile, nextRequest));
                profile.retryDialog.dismiss();
                break;
            }
        }
    }

    @Override
    public float getInterpolation(float v) {
        // The target must be a String; mode is ignored.
        return Transition.custom((String) target, v);
    }

    @Override
    public void invoke(Object object) {
        com.applovin.exoplayer2.a.a_2.m((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) object);
    }

    @Override
    public void onActivityResult(Object o) {
        // Covers every mode other than 8, 10 and 11, so any unlisted mode treats the target as a
        // Slot.
        switch (mode) {
            default: {
                Slot slot = (Slot) target;
                ActivityResult result = (ActivityResult) o;
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // Result codes 10 to 13 form a chain: the code extras 11, 12 and 13 put on the
                // launched Confetti intents are the same values this method handles as result
                // codes.
                if (resultCode == 10) {
                    // Adds the won chances to the free spins, e.g. 3 spins plus 5 won gives 8.
                    slot.freeSpins += slot.wonChances;
                    Intent intent = new Intent(slot, Confetti.class);
                    intent.putExtra("text", slot.getString(R.string.you_won) + " " + slot.wonChances + " free chances");
                    intent.putExtra("icon", R.drawable.icon_free);
                    // An empty prize means only spins were won, so Confetti starts without a
                    // result; otherwise it goes through resultLauncher so its result comes back
                    // here.
                    if (slot.prize.isEmpty()) {
                        slot.startActivity(intent);
                    } else {
                        intent.putExtra("code", 11);
                        slot.resultLauncher.launch(intent);
                    }
                } else if (resultCode == 11) {
                    Intent intent = new Intent(slot, Confetti.class);
                    intent.putExtra("icon", R.drawable.icon_card);
                    intent.putExtra("btn_text", slot.getString(R.string.check_card));
                    // A prize starting with "m-" means two cards (code 12); any other prize means
                    // a single card (code 13).
                    if (slot.prize.startsWith("m-")) {
                        intent.putExtra("text", slot.getString(R.string.you_won) + " 2 scratch cards");
                        intent.putExtra("code", 12);
                    } else {
                        intent.putExtra("text", slot.getString(R.string.you_won) + " a scratch card");
                        intent.putExtra("code", 13);
                    }
                    slot.resultLauncher.launch(intent);
                } else if (resultCode == 12) {
                    // Codes 12 and 13 both clear the cached "scratcher_cat" list first, even when
                    // no button was pressed or data is null.
                    ScreenCache.putList("scratcher_cat", null);
                    if (data != null && data.getBooleanExtra("btn", false)) {
                        Intent intent = new Intent(slot, ScratcherCat.class);
                        // Takes the text after the first dash as the category id, e.g. "m-42"
                        // gives 42, so that part must be an integer.
                        intent.putExtra("id", Integer.parseInt(slot.prize.split("-")[1]));
                        slot.startActivity(intent);
                    }
                } else if (resultCode == 13) {
                    ScreenCache.putList("scratcher_cat", null);
                    if (data != null && data.getBooleanExtra("btn", false)) {
                        // A single-card prize holds four fields joined by "@@": name, image, coord
                        // and id, in that order.
                        String[] parts = slot.prize.split("@@");
                        Intent intent = new Intent(slot, Scratcher.class);
                        intent.putExtra("name", parts[0]);
                        intent.putExtra("image", parts[1]);
                        intent.putExtra("coord", parts[2]);
                        intent.putExtra("id", parts[3]);
                        intent.putExtra("exit", 1);
                        slot.startActivity(intent);
                    }
                }
                break;
            }
            case 8: {
                JigsawpuzzleCat puzzleCat = (JigsawpuzzleCat) target;
                ActivityResult result = (ActivityResult) o;
                // Adds the result code to the count, e.g. count 4 plus result 1 gives 5; RESULT_OK
                // is −1 and would lower it.
                puzzleCat.count = result.getResultCode() + puzzleCat.count;
                puzzleCat.countText.setText(String.valueOf(puzzleCat.count));
                break;
            }
            case 10: {
                Scratcher scratcher = (Scratcher) target;
                ActivityResult result = (ActivityResult) o;
                int resultCode = result.getResultCode();
                if (resultCode == 55) {
                    // Pending free chances are shown once with code 56 and then reset to 0; with
                    // none pending, the screen closes only when exitCode is 1.
                    if (scratcher.freeChances != 0) {
                        Intent intent = new Intent(scratcher, Confetti.class);
                        intent.putExtra("text",
                                scratcher.getString(R.string.you_won) + " " + scratcher.freeChances + " free chances");
                        intent.putExtra("icon", R.drawable.icon_free);
                        intent.putExtra("code", 56);
                        scratcher.resultLauncher.launch(intent);
                        scratcher.freeChances = 0;
                    } else if (scratcher.exitCode == 1) {
                        scratcher.finish();
                    }
                } else if (resultCode == 56) {
                    // Result 10 is the value the Slot branch above treats as a free-chance win.
                    scratcher.setResult(10);
                    if (scratcher.exitCode == 1) {
                        scratcher.finish();
                    }
                }
                break;
            }
            case 11: {
                ScratcherCat scratcherCat = (ScratcherCat) target;
                ActivityResult result = (ActivityResult) o;
                int resultCode = result.getResultCode();
                if (resultCode == 8) {
                    // Checks keys "0" up to size − 8, leaving seven entries unchecked, e.g. size
                    // 12 checks "0" to "4".
                    for (int i = 0; i < scratcherCat.items.get(scratcherCat.selectedPosition).size() - 7; i++) {
                        String s = scratcherCat.items.get(scratcherCat.selectedPosition).get(String.valueOf(i));
                        // Compares the text before the first "@" with selectedId; the first match
                        // is cleared and the list refreshed.
                        if (s != null && s.split("@")[0].equals(scratcherCat.selectedId)) {
                            scratcherCat.items.get(scratcherCat.selectedPosition).put(String.valueOf(i), null);
                            scratcherCat.adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    // Code 8 always returns here, so it never reaches the code 10 check.
                    return;
                }
                if (resultCode == 10) {
                    scratcherCat.loadData();
                }
                break;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            // Covers every mode other than 5; the task's outcome is not inspected, so the counter
            // resets even on failure.
            default: {
                Settings settings = (Settings) target;
                settings.prefs.edit().putInt("p_msgs", 0).apply();
                settings.pending = false;
                break;
            }
            case 5: {
                ((ScheduledFuture) target).cancel(false);
                break;
            }
        }
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        // Ignores mode.
        m_2.a((m_2) target, display);
    }

    @Override
    public void onFailure(Exception e) {
        Dlink.ShortLinkCallback listener = (Dlink.ShortLinkCallback) target;
        // A null target ignores the failure; otherwise the target must be a ScreenRetryDispatcher
        // whose own target is a Refs.
        if (listener != null) {
            String msg = e.getMessage();
            Refs refs = (Refs) ((ScreenRetryDispatcher) listener).target;
            // The exception message, which may be null, becomes the referral link shown.
            refs.referralLink = msg;
            refs.showReferralLink();
        }
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Ignores mode and the configuration.
        applovin.onInitialized((applovin) target);
    }
}
