/*
 * Maps a kind number to one screen action on target, which each branch casts to its own type. Most
 * branches close a screen, dismiss a dialog or start another screen. Two branches go through
 * Home's static profileLauncher so that results return to Home. The ScratcherCat branch resets the
 * quantity that ActionClickListener's purchase branch later reads. The wheel branch checks Home's
 * shared balance without changing it. There is no branch for kind 2, so 2 and every other unlisted
 * kind reach the final Yt branch.
 */
package app.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.facebook.login.DeviceAuthDialog
import com.zalroren.ckr.Home
import com.zalroren.ckr.Leaderboard
import com.zalroren.ckr.R
import com.zalroren.ckr.account.Deeplink
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.LoginPhone
import com.zalroren.ckr.account.Profile
import com.zalroren.ckr.account.Refs
import com.zalroren.ckr.account.Register
import com.zalroren.ckr.account.Settings
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.Imagepuzzle
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.Lotto
import com.zalroren.ckr.games.QuizCat
import com.zalroren.ckr.games.ScratcherCat
import com.zalroren.ckr.games.Tournament
import com.zalroren.ckr.games.TournamentRes
import com.zalroren.ckr.games.Wheel
import com.zalroren.ckr.helper.PopupPreQuiz
import com.zalroren.ckr.helper.Surf
import com.zalroren.ckr.offers.APIOffers
import com.zalroren.ckr.offers.Yt
import offerwall2.AccountHost
import offerwall2.GameHost
import offerwall2.TasksHost

// Shared click handler; kind selects which screen action runs on target.
class ScreenClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PlayerUiController
                // Forwards to the controller's play listener with its play view, not the tapped
                // view, so the result matches a direct tap on play.
                fragment.playListener.onClick(fragment.playView)
            }

            1 -> {
                val dialog = target as DeviceAuthDialog
                dialog.onCancel()
            }

            3 -> {
                val home = target as Home
                // Profile is launched through Home's static profileLauncher, so its result goes to
                // that launcher's callback rather than being lost.
                Home.profileLauncher.launch(
                    Intent(home, Profile::class.java)
                )
            }

            4 -> {
                val activity = target as Leaderboard
                activity.finish()
            }

            5 -> {
                val fragment = target as Deeplink.CloseHandler
                fragment.deeplink.finishAndRemoveTask()
            }

            6 -> {
                val activity = target as Login
                // LoginPhone is started through Login's launcher, so any result it returns reaches
                // Login.
                activity.launcher.launch(
                    Intent(activity, LoginPhone::class.java)
                )
            }

            7 -> {
                val dialog = target as LoginPhone
                dialog.dialog.dismiss()
            }

            8 -> {
                val activity = target as Profile
                activity.startActivity(
                    Intent(activity, Refs::class.java)
                )
            }

            9 -> {
                val refs = target as Refs
                val link = refs.referralLink

                if (link == null) {
                    Toast.makeText(
                        refs,
                        refs.getString(R.string.ref_link_not_ready),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    // Shares through one fixed app package only. If that app is missing, a long
                    // toast is shown and there is no browser fallback.
                    intent.setPackage("org.telegram.messenger")
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Join ${refs.getString(R.string.app_name)}:"
                    )
                    intent.putExtra(Intent.EXTRA_TEXT, link)

                    try {
                        refs.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            refs,
                            "Telegram is not been installed.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            10 -> {
                val activity = target as Register
                activity.startActivity(
                    Intent(activity, Surf::class.java).putExtra(
                        "url",
                        "https://" + activity.getString(R.string.domain_name) + "/terms"
                    )
                )
            }

            11 -> {
                val fragment = target as GameHost
                fragment.startActivity(
                    Intent(fragment.context, QuizCat::class.java)
                )
            }

            12 -> {
                val fragment = target as AccountHost
                // Through Home's launcher, so that Settings' logout (result 99) reaches Home.
                Home.profileLauncher.launch(
                    Intent(fragment.context, Settings::class.java)
                )
            }

            13 -> {
                val fragment = target as TasksHost
                fragment.startActivity(
                    Intent(fragment.context, ScratcherCat::class.java)
                )
            }

            14 -> {
                val action = target as GuessWord.WordCallback
                action.game.dialog.dismiss()
            }

            15 -> {
                val activity = target as Imagepuzzle
                activity.dialog.dismiss()
                activity.finish()
            }

            16 -> {
                val activity = target as Jigsawpuzzle
                activity.helper.getHelp()
            }

            17 -> {
                val activity = target as Lotto
                activity.onBackPressed()
            }

            18 -> {
                val activity = target as ScratcherCat
                // Cancelling sets quantity to zero, so confirming later in ActionClickListener
                // kind 21 sends nothing until a new quantity is chosen.
                activity.quantity = 0
                activity.costView.text = "0"
                activity.purchaseDialog.dismiss()
            }

            19 -> {
                val activity = target as Tournament
                activity.finish()
            }

            20 -> {
                val activity = target as TournamentRes
                activity.finish()
            }

            21 -> {
                val activity = target as Wheel

                // Raises the multiplier by one only if the balance covers the next total and
                // wheelView accepts that many spins. The balance is checked here but not charged.
                val balance = Home.balance.toInt()
                val nextSpins = activity.multiplier + 1
                // With multiplier 1 and spinCost 5, nextSpins is 2 and requiredCost is 10, so the
                // balance must be at least 10.
                val requiredCost = nextSpins * activity.spinCost

                if (balance >= requiredCost && activity.wheelView.canSpin(nextSpins)) {
                    activity.multiplier++
                    activity.multiplyView.text = activity.multiplier.toString() + "X"

                    // Free spins are taken off the displayed cost. After increasing to 2, with
                    // freeCount 1 and spinCost 5, the cost shown is 5. With freeCount 3, which is
                    // above 2, the cost shown is 0.
                    val chargedSpins = if (activity.freeCount <= activity.multiplier) {
                        activity.multiplier - activity.freeCount
                    } else {
                        0
                    }

                    activity.requireView.text =
                        (chargedSpins * activity.spinCost).toString()
                }
            }

            22 -> {
                val activity = target as PopupPreQuiz
                activity.finish()
            }

            23 -> {
                val activity = target as APIOffers
                activity.finish()
            }

            else -> {
                // Kind 2, negative kinds and kinds above 23 all land here, and target must then be
                // a Yt handled by Yt.handleClick.
                Yt.handleClick(target as Yt)
            }
        }
    }
}
