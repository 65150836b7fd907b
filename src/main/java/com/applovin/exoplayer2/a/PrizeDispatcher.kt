/*
 * Bundles several unrelated single-method callbacks into one object. The caller builds it with a
 * target and an integer kind, then registers it for a retry button, an activity result, a task
 * continuation or completion, a rewarded ad or an accessibility change. Each method casts target
 * to the type it needs. Where one interface method serves several screens or tasks, kind picks the
 * branch, and any kind not matched explicitly runs the else branch. Besides these two fields the
 * object holds no state, so its behaviour is fixed when it is built.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.games.Scratcher
import com.zalroren.ckr.games.ScratcherCat
import com.zalroren.ckr.games.TournamentRes
import com.zalroren.ckr.games.Wheel

import auth.AuthToken
import ads.DialogUtils
import ads.ScreenCache
import hooks.CallbackRegistry
import inputfield.EndIconHelper
import app.net.ApiClient
import app.net.LeaderboardRequest
import app.screens.LeaderboardCallback
import tokens.TokenCall
import tokens.TokenFetcher
import tokens.TokenHolder
import topics.TopicAction
import topics.TopicSubscriber

import java.io.IOException
import java.util.Locale

/**
 * Each method casts target on its own, so target must match the callback this instance is
 * registered for. A mismatched pairing fails with ClassCastException only when that callback
 * fires.
 */
class PrizeDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : com.applovin.exoplayer2.l.p_2.a_2<b_2>, com.applovin.exoplayer2.e.a_2.d_2, ActivityResultCallback<ActivityResult>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener, SuccessContinuation<Any, Any>, Continuation<Bundle, String>,
    DialogUtils.RetryListener, OnCompleteListener<Void>, OnUserEarnedRewardListener, CallbackRegistry.Callback {

    /**
     * Kind 8 shows the leaderboard's progress dialog and re-sends its request. Every other kind
     * asks the tournament screen to reload its data. Both paths then dismiss the error dialog that
     * offered the retry.
     */
    override fun onRetry() {
        when (kind) {
            8 -> {
                val listener = target as LeaderboardCallback
                val leaderboard = listener.leaderboard
                leaderboard.progressDialog.show()
                // A fresh LeaderboardCallback bound to the same leaderboard is built for each
                // retry, so the repeated request reports back to a new callback rather than to the
                // one held in target.
                val retryCallback = LeaderboardCallback(leaderboard)
                ApiClient.verifyLicense(leaderboard, LeaderboardRequest(leaderboard, retryCallback))
                leaderboard.errorDialog.dismiss()
            }
            else -> {
                val listener = target as TournamentRes.LoadCallback
                val tournament = listener.tournament
                tournament.loadData()
                tournament.errorDialog.dismiss()
            }
        }
    }

    override fun invoke(listener: b_2) {
        a_2.q(target as b_2.a_2, listener)
    }

    /**
     * Kind 2 hands the result straight to a function stored in target. Any other kind treats
     * target as the Wheel screen and uses its label to decide which game screen to open next.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> {
                val listener = target as (ActivityResult) -> Unit
                listener.invoke(result)
            }
            else -> {
                val wheel = target as Wheel
                val code = result.resultCode
                val data: Intent? = result.data
                // Result codes 11 and 12 both clear the cached "scratcher_cat" list. The next
                // screen opens only when the returned intent carries a true "btn" extra. Any other
                // code only clears the label.
                if (code == 11) {
                    ScreenCache.putList("scratcher_cat", null)
                    if (data != null && data.getBooleanExtra("btn", false)) {
                        val intent = Intent(wheel, ScratcherCat::class.java)
                        // For code 11 the label is split on "-" and its second part parsed as an
                        // integer. A label of "cat-7" gives ["cat", "7"], so ScratcherCat starts
                        // with id 7. A label with no "-" or a non-numeric second part throws here.
                        intent.putExtra("id", Integer.parseInt(wheel.label!!.split("-")[1]))
                        wheel.startActivity(intent)
                    }
                } else if (code == 12) {
                    ScreenCache.putList("scratcher_cat", null)
                    if (data != null && data.getBooleanExtra("btn", false)) {
                        // For code 12 the label needs at least four "@@"-separated fields, used in
                        // order as name, image, coord and id. For example, "Gold@@g.png@@1,2@@5"
                        // gives name "Gold", image "g.png", coord "1,2" and id "5". Here the id is
                        // passed as a string, not an integer as for code 11.
                        val parts = wheel.label!!.split("@@")
                        val intent = Intent(wheel, Scratcher::class.java)
                        intent.putExtra("name", parts[0])
                        intent.putExtra("image", parts[1])
                        intent.putExtra("coord", parts[2])
                        intent.putExtra("id", parts[3])
                        intent.putExtra("exit", 1)
                        wheel.startActivity(intent)
                    }
                }
                // The label is cleared after every result, including codes other than 11 and 12,
                // so a later result cannot act on a stale value.
                wheel.label = null
            }
        }
    }

    /**
     * Sets "p_msgs" to 1 in the SharedPreferences held in target without checking whether the task
     * succeeded. apply() writes the change asynchronously.
     */
    override fun onComplete(task: Task<Void>) {
        val prefs = target as SharedPreferences
        prefs.edit().putInt("p_msgs", 1).apply()
    }

    /**
     * Acts only when the helper has an edit text whose inputType is TYPE_NULL. In that case the
     * end icon is hidden from accessibility services while touch exploration is on, and exposed
     * again when it turns off. For editable fields the icon's setting is left unchanged.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val accessibilityHelper = target as EndIconHelper
        if (accessibilityHelper.editText != null) {
            val hasTextToSpeak = accessibilityHelper.editText!!.inputType != EditorInfo.TYPE_NULL
            var importantForAccessibility: Int
            if (!hasTextToSpeak) {
                importantForAccessibility =
                    if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
                    else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                ViewCompat.setImportantForAccessibility(
                    accessibilityHelper.endIconView,
                    importantForAccessibility
                )
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val context = target as Activity
        val amount = rewardItem.amount
        // The message is built as the you_won string, then the amount, then the currency name
        // lowercased with the default locale plus a trailing "s". With amount 50 and currencyName
        // "Coin", the text ends in "50 coins". The "s" is added even when the amount is 1.
        Toast.makeText(context, context.getString(R.string.you_won) + " " + amount + " " + Home.currencyName.lowercase(Locale.getDefault()) + "s", Toast.LENGTH_LONG).show()
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The result comes entirely from target's a(timeUs). Nothing is adjusted here.
        return (target as com.applovin.exoplayer2.e.p_2).a(timeUs)
    }

    /**
     * Kind 5 expects an AuthToken and runs a TokenCall on the fetcher's executor, returning that
     * call's task. Any other kind treats target as a topic name and queues a "U" TopicAction for
     * it on the subscriber.
     */
    override fun then(o: Any): Task<Any> {
        when (kind) {
            5 -> {
                val fetcher = target as TokenFetcher
                val authToken = o as AuthToken
                val holder = TokenHolder(authToken.token())
                val call = TokenCall(fetcher, holder)
                return Tasks.call(fetcher.executor, call) as Task<Any>
            }
            else -> {
                val topic = target as String
                val subscriber = o as TopicSubscriber
                val action = TopicAction("U", topic)
                val store = subscriber.store
                // Appending under the store's lock keeps this write from interleaving with other
                // code that synchronizes on the same store.
                synchronized(store) { store.queue.add(action.serialized) }
                val taskCompletionSource = TaskCompletionSource<Void>()
                subscriber.enqueue(action, taskCompletionSource)
                // The task is taken before syncIfNeeded runs. It completes only when the
                // subscriber completes the source it was given.
                val task = taskCompletionSource.task
                subscriber.syncIfNeeded()
                return task as Task<Any>
            }
        }
    }

    /**
     * Turns a registration response bundle into a token or an IOException. "registration_id" wins,
     * then "unregistered". With neither, an "error" of "RST" becomes INSTANCE_ID_RESET and any
     * other error text is thrown as is. A bundle with none of the three keys is logged and
     * reported as SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Bundle>): String {
        // getResult(IOException::class.java) rethrows an IOException failure of the task directly,
        // so the caller sees it unwrapped.
        val bundle = task.getResult(IOException::class.java)
        if (bundle == null) throw IOException("SERVICE_NOT_AVAILABLE")
        var token = bundle.getString("registration_id")
        if (token == null) {
            token = bundle.getString("unregistered")
            if (token == null) {
                val error = bundle.getString("error")
                if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
                else if (error != null) throw IOException(error)
                else {
                    Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
        return token
    }

}
