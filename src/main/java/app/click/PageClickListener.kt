/*
 * Performs one of many click actions picked by the kind integer supplied at construction, applied
 * to the captured target after casting it to the type that branch expects. A mismatched kind and
 * target throws ClassCastException on click, so the two must be created together. Branches range
 * from toggling fullscreen and password visibility, through store and WhatsApp intents, to game
 * steps that check balance, chances or ad readiness before acting. It pairs with
 * MenuClickListener: for a DialogUtils.ClickAction this class confirms where that one cancels, and
 * kinds with no branch here finish a Surf screen.
 */
package app.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import ads.DialogUtils
import app.net.DeviceIds
import com.google.android.material.textfield.TextInputLayout
import com.zalroren.ckr.Faq
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.Splash
import com.zalroren.ckr.account.Deeplink
import com.zalroren.ckr.account.LoginPhone
import com.zalroren.ckr.account.Refs
import com.zalroren.ckr.account.Settings
import com.zalroren.ckr.account.wHistory
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.ImagepuzzleCat
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.Lotto
import com.zalroren.ckr.games.Quiz
import com.zalroren.ckr.games.Slot
import com.zalroren.ckr.games.Tournament
import com.zalroren.ckr.games.Wheel
import com.zalroren.ckr.helper.Confetti
import com.zalroren.ckr.helper.Surf
import offerwall2.AccountHost
import offerwall2.GameHost

/**
 * Click listener that runs the action selected by [kind] on the captured [target].
 */
class PageClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val task = target as PlayerUiController
                // The fullscreen toggle state is held by the controller's player; its current on
                // flag decides which way the click flips it.
                val fullscreenManager = task.player.toggleState
                if (fullscreenManager.on) {
                    fullscreenManager.turnOff()
                } else {
                    fullscreenManager.turnOn()
                }
            }

            2 -> {
                // Clear-text action for a TextInputLayout: empties the attached EditText, then
                // refreshes the end icon so its drawable matches the now-empty field; with no
                // EditText attached nothing happens.
                val field = target as TextInputLayout
                val input = field.editText
                if (input != null) {
                    val editable = input.text
                    editable?.clear()
                    field.refreshEndIconDrawableState()
                }
            }

            3 -> {
                val field = target as TextInputLayout
                val editText = field.editText
                if (editText != null) {
                    // The cursor is saved first because swapping the transformation method resets
                    // the text and its selection; selectionEnd is -1 when there is no selection,
                    // hence the check below.
                    val cursor = editText.selectionEnd
                    val editText1 = field.editText
                    // A PasswordTransformationMethod means the text is masked, so removing it
                    // reveals the text; any other state, including no method, becomes masked.
                    if (editText1 != null && editText1.transformationMethod is PasswordTransformationMethod) {
                        field.editText!!.transformationMethod = null
                    } else {
                        field.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) {
                        field.editText!!.setSelection(cursor)
                    }
                    field.refreshEndIconDrawableState()
                }
            }

            4 -> {
                val faq = target as Faq
                faq.finish()
            }

            5 -> {
                val splash = target as Splash
                val packageName = splash.packageName
                try {
                    splash.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    splash.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }

            6 -> {
                val deeplink = (target as Deeplink.Callback).deeplink
                // The session is cleared before restarting; CLEAR_TASK with NEW_TASK removes every
                // activity in the task so Splash becomes its only one, then the deeplink screen
                // finishes itself.
                DeviceIds.clearSession(deeplink)
                val intent = Intent(deeplink.applicationContext, Splash::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                deeplink.startActivity(intent)
                deeplink.finish()
            }

            7 -> {
                val phone = target as LoginPhone
                // A code is requested only while no verification ID is held, so taps after one has
                // been received do nothing.
                if (phone.verificationId == null) {
                    phone.requestCode()
                }
            }

            8 -> {
                val refs = target as Refs
                // Until the referral link is loaded the user only gets a not-ready toast.
                if (refs.referralLink == null) {
                    Toast.makeText(refs,
                        refs.getString(R.string.ref_link_not_ready), Toast.LENGTH_SHORT).show()
                } else {
                    val waIntent = Intent(Intent.ACTION_SEND)
                    waIntent.type = "text/plain"
                    // The share intent is pinned to the WhatsApp package, so without WhatsApp
                    // startActivity throws ActivityNotFoundException and a toast appears instead
                    // of a chooser.
                    waIntent.setPackage("com.whatsapp")
                    val subject = "Join " + refs.getString(R.string.app_name) + ":"
                    waIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    waIntent.putExtra(Intent.EXTRA_TEXT, refs.referralLink)
                    try {
                        refs.startActivity(waIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            refs, "Whatsapp is not been installed.", Toast.LENGTH_LONG).show()
                    }
                }
            }

            9 -> {
                val settings = target as Settings
                // Swaps the two option backgrounds and stores is_hw as false; apply writes the
                // preference asynchronously.
                settings.blueView.setBackgroundResource(R.drawable.rc_blue)
                settings.primaryView.setBackgroundResource(R.drawable.rc_colorprimary)
                settings.prefs.edit().putBoolean("is_hw", false).apply()
            }

            10 -> {
                val history = target as wHistory
                history.finish()
            }

            11 -> {
                val host = target as GameHost
                host.startActivity(
                    Intent(
                        host.context,
                        ImagepuzzleCat::class.java
                    )
                )
            }

            12 -> {
                val host = target as AccountHost
                host.startActivity(
                    Intent(
                        host.context,
                        Refs::class.java
                    )
                )
            }

            13 -> {
                val guessWord = target as GuessWord
                guessWord.dialog.dismiss()
            }

            14 -> {
                val jigsawpuzzle = target as Jigsawpuzzle
                // Dismisses the dialog before finishing the puzzle screen.
                jigsawpuzzle.dialog.dismiss()
                jigsawpuzzle.finish()
            }

            15 -> {
                val lotto = target as Lotto
                // The ad is shown on every tap, before the chances and entry checks run.
                lotto.ad.showAd()
                val numbers = StringBuilder()
                for (numberView in lotto.numberViews) {
                    numbers.append(numberView.text)
                }
                // Checks run in order: no chances left, then all numbers entered. The concatenated
                // view texts must total exactly 10 characters, so texts totalling 9 show the
                // enter-all toast instead of submitting.
                if (lotto.chances < 1) {
                    Toast.makeText(lotto, lotto.getString(R.string.no_chances), Toast.LENGTH_LONG).show()
                } else if (numbers.length == 10) {
                    lotto.submit(numbers.toString())
                    // Marks Home for refresh only after a submission.
                    Home.refreshNeeded = true
                } else {
                    Toast.makeText(lotto, lotto.getString(R.string.lotto_enter_all), Toast.LENGTH_LONG).show()
                }
            }

            16 -> {
                val quiz = target as Quiz
                // animatedView must have an animation here or the call on it throws; it is
                // cancelled and cleared before unlocking, loading the next question and hiding the
                // answer.
                quiz.animatedView.animation.cancel()
                quiz.animatedView.clearAnimation()
                quiz.locked = false
                quiz.loadNextQuestion()
                quiz.setAnswerVisible(false)
            }

            17 -> {
                val slot = target as Slot
                // Home.balance must hold a plain integer string or parseInt throws. A raise is
                // allowed only if the next multiplier's cost fits the balance: multiplier 2, cost
                // 10 and balance 25 give 3 × 10 = 30 > 25, so the insufficient-balance toast
                // shows.
                if ((slot.multiplier + 1) * slot.cost <= Integer.parseInt(Home.balance)) {
                    slot.multiplier++
                    slot.costView.text = (slot.multiplier * slot.cost).toString()
                    slot.maxView.text = (slot.multiplier * slot.maxWin).toString()
                } else {
                    Toast.makeText(
                        slot, slot.getString(R.string.insufficient_balance), Toast.LENGTH_LONG).show()
                }
            }

            18 -> {
                val tournament = target as Tournament
                tournament.quitDialog.dismiss()
            }

            19 -> {
                val wheel = target as Wheel
                // The rewarded ad is shown only once it reports ready; taps before that do
                // nothing.
                if (wheel.rewardedAd.isReady) {
                    wheel.rewardedAd.showAd()
                }
            }

            20 -> {
                val confetti = target as Confetti
                // Returns to the caller with the Confetti's own resultCode and a btn extra set to
                // true, marking that the button closed it.
                val intent = Intent()
                intent.putExtra("btn", true)
                confetti.setResult(confetti.resultCode, intent)
                confetti.finish()
            }

            21 -> {
                val action = target as DialogUtils.ClickAction
                // Confirm side of a DialogUtils click action; MenuClickListener kind 16 calls
                // onCancel on the same type.
                action.onConfirm()
            }

            else -> {
                // Every kind without its own branch, such as 1, expects a Surf target and finishes
                // it.
                val surf = target as Surf
                surf.finish()
            }
        }
    }
}
