/*
 * Routes one View click to a screen-specific action chosen by kind, with target as the object that
 * action works on. Each branch casts target to one fixed type and then closes, dismisses, launches
 * or resets something on it. The slot branch reads and writes Home's shared balance, and the
 * message branch writes Home's shared preferences. The caller must pair each kind with a target of
 * the type its branch casts to, because a wrong pairing throws ClassCastException. Any kind
 * outside 0 to 25 goes to the last branch.
 */
package app.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import handlers.ScratcherCatCallback
import com.facebook.internal.k0_2
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.account.Deeplink
import com.zalroren.ckr.account.Gift
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.LoginPhone
import com.zalroren.ckr.account.Profile
import com.zalroren.ckr.account.Refs
import com.zalroren.ckr.account.Register
import com.zalroren.ckr.account.Settings
import com.zalroren.ckr.account.rHistory
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.ImagepuzzleCat
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.JigsawpuzzleCat
import com.zalroren.ckr.games.Lotto
import com.zalroren.ckr.games.LottoHistory
import com.zalroren.ckr.games.QuizCat
import com.zalroren.ckr.games.ScratcherCat
import com.zalroren.ckr.games.Slot
import com.zalroren.ckr.helper.Confetti
import com.zalroren.ckr.helper.GlobalMsg
import com.zalroren.ckr.helper.PushMsg
import com.zalroren.ckr.offers.Yt
import offerwall2.GameHost
import offerwall2.YtHost
import app.net.ScratchCardPurchaseRequest
import app.net.AdHelper
import app.net.ApiClient

// Shared click handler; kind selects which screen action runs on target.
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PlayerUiController
                // Hands the click to the controller's own stop listener and passes its stop view,
                // not the view that was tapped, so that listener sees the same view as a direct
                // tap on stop.
                fragment.stopListener.onClick(fragment.stopView)
            }

            1 -> {
                val dialog = target as k0_2
                dialog.cancel()
            }

            2 -> {
                val base = target as Home
                // The status text on the tapped Home is changed before the refresh. The refresh
                // itself may run on a different Home instance.
                base.statusView.text = "..."

                // The refresh goes to the activity held by Home.listener, not the tapped target.
                // It is skipped once that activity is finishing or destroyed, so a torn-down
                // screen is never refreshed.
                val activity = Home.listener.home
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.refresh()
                }
            }

            3 -> {
                val fragment = target as Deeplink.ExitHandler
                // finishAndRemoveTask closes the Deeplink activity and also removes its task, so
                // it does not stay in the recents list.
                fragment.deeplink.finishAndRemoveTask()
            }

            4 -> {
                val activity = target as Gift
                activity.dialog.dismiss()
            }

            5 -> {
                val activity = target as Login
                // Register is started through Login's result launcher rather than startActivity,
                // so any result Register sets is delivered to that launcher's callback on Login.
                activity.launcher.launch(
                    Intent(activity, Register::class.java)
                )
            }

            6 -> {
                val activity = target as LoginPhone
                activity.finish()
            }

            7 -> {
                val activity = target as Profile
                activity.finish()
            }

            8 -> {
                val activity = target as Refs
                val link = activity.referralLink

                // When the referral link is still null, the branch only shows a short toast and
                // shares nothing.
                if (link == null) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.ref_link_not_ready),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Sharing tries three routes in order: a fixed app package, then a second
                    // package, then a web share page. Each fallback runs only when the previous
                    // startActivity throws ActivityNotFoundException.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.setPackage("com.facebook.katana")
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Join ${activity.getString(R.string.app_name)}:"
                    )
                    intent.putExtra(Intent.EXTRA_TEXT, link)

                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            intent.setPackage("com.facebook.lite")
                            activity.startActivity(intent)
                        } catch (e2: ActivityNotFoundException) {
                            // Last fallback: opens the web share page with the link as its u
                            // parameter in whatever app handles ACTION_VIEW. An exception thrown
                            // here is not caught, so it leaves onClick.
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://www.facebook.com/sharer/sharer.php?u=$link"
                                    )
                                )
                            )
                        }
                    }
                }
            }

            9 -> {
                val activity = target as Register
                activity.finish()
            }

            10 -> {
                val activity = target as Settings
                // Swaps both option backgrounds and saves is_hw as true. apply() writes to disk
                // asynchronously, but reads made afterwards still see the new value in memory.
                activity.blueView.setBackgroundResource(R.drawable.rc_blue)
                activity.primaryView.setBackgroundResource(R.drawable.rc_colorprimary)
                activity.prefs.edit().putBoolean("is_hw", true).apply()
            }

            11 -> {
                val activity = target as rHistory
                activity.finish()
            }

            12 -> {
                val fragment = target as GameHost
                fragment.startActivity(
                    Intent(fragment.context, GuessWord::class.java)
                )
            }

            13 -> {
                val fragment = target as YtHost
                fragment.startActivity(
                    Intent(fragment.context, Yt::class.java)
                )
            }

            14 -> {
                // Here target is the word callback, not the game, so the activity is reached
                // through its game field.
                val action = target as GuessWord.WordCallback

                val activity = action.game
                // nextLevel runs while the result dialog is still showing, and the dialog is
                // dismissed after it.
                activity.nextLevel()
                activity.dialog.dismiss()
            }

            15 -> {
                val activity = target as ImagepuzzleCat
                activity.onBackPressed()
            }

            16 -> {
                val activity = target as Jigsawpuzzle
                activity.dialog.dismiss()
            }

            17 -> {
                val activity = target as JigsawpuzzleCat
                activity.onBackPressed()
            }

            18 -> {
                val activity = target as Lotto
                // Puts count back to zero and clears the text of every view in numberViews, so the
                // next pick starts from an empty board.
                activity.count = 0

                for (label in activity.numberViews) {
                    label.text = ""
                }
            }

            19 -> {
                val activity = target as LottoHistory
                activity.finish()
            }

            20 -> {
                val activity = target as QuizCat
                activity.onBackPressed()
            }

            21 -> {
                val activity = target as ScratcherCat

                // A quantity of zero makes the click do nothing: the purchase dialog stays open
                // and no request is sent.
                if (activity.quantity != 0) {
                    activity.purchaseDialog.dismiss()
                    // The purchase dialog is swapped for the loading dialog before the request
                    // starts. The request carries itemId, quantity and a ScratcherCatCallback
                    // built on this activity, and it goes to ApiClient.verifyLicense.
                    activity.loadingDialog.show()

                    val token = activity.itemId
                    val amount = activity.quantity
                    val callback = ScratcherCatCallback(activity)

                    AdHelper.baseUrl
                    ApiClient.verifyLicense(
                        activity,
                        ScratchCardPurchaseRequest(
                            activity,
                            token,
                            amount,
                            callback
                        )
                    )
                }
            }

            22 -> {
                val activity = target as Slot

                // The interstitial is shown on every tap, before any of the checks below, whether
                // or not a spin then starts.
                activity.interstitialAd.showAd()

                // Taps are ignored while the reels run. The idle flag also blocks a second start
                // before running changes.
                if (!activity.slotView.running) {
                    // A free spin always uses multiplier 1 and takes nothing from the balance.
                    if (activity.freeSpins > 0) {
                        if (activity.idle) {
                            activity.startButton.startAnimation(activity.pressAnimation)
                            activity.slotView.spin(activity.spinSpeed, 1)
                            activity.idle = false
                        }
                    } else {
                        // A paid spin costs multiplier times cost, checked against Home.balance,
                        // which is stored as a String and parsed with toInt. For example,
                        // multiplier 2 and cost 10 need 20, and a balance of "50" becomes "30".
                        // When the cost is above the balance, nothing happens and no message is
                        // shown.
                        val requiredCost = activity.multiplier * activity.cost
                        val balance = Home.balance.toInt()

                        if (requiredCost <= balance) {
                            if (activity.remainingChances > 0) {
                                if (activity.idle) {
                                    // A chance is used only once the spin is certain to start, and
                                    // the chances label is updated straight away.
                                    activity.remainingChances -= 1
                                    activity.chancesView.text =
                                        activity.getString(R.string.available_chances) +
                                                " " +
                                                activity.remainingChances

                                    activity.startButton.startAnimation(activity.pressAnimation)

                                    val currentBalance = Home.balance.toInt()
                                    val newBalance = currentBalance - requiredCost

                                    // The new balance is written back as a String to the shared
                                    // Home.balance, so other screens that read it see the
                                    // deduction too.
                                    Home.balance = newBalance.toString()
                                    activity.balanceView.text = Home.balance

                                    activity.slotView.spin(activity.spinSpeed, activity.multiplier)
                                    activity.idle = false
                                }
                            } else {
                                // This toast appears only when the balance is enough but no
                                // chances remain.
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.no_more_chance),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }

            23 -> {
                val activity = target as Confetti
                activity.finish()
            }

            24 -> {
                val activity = target as GlobalMsg
                val messageId = activity.msgId

                // The message id is saved under rmid only when it is non-null and the box is
                // checked. Otherwise the value already stored is left as it was.
                if (messageId != null && activity.checkBox.isChecked) {
                    Home.prefs.edit().putString("rmid", messageId).apply()
                }

                activity.finish()
                // Called right after finish, so this close uses a fade instead of the default
                // transition.
                activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }

            25 -> {
                val activity = target as PushMsg
                activity.finish()
            }

            else -> {
                // Catches every kind not matched above, meaning negative values and values above
                // 25, so target must then be a Yt.
                val activity = target as Yt
                activity.onBackPressed()
            }
        }
    }
}
