/*
 * Handles a second set of screen clicks in the same way: the kind given at construction picks a
 * branch, and target is cast to the type that branch needs. Any kind outside 0 to 18 dismisses the
 * dialog of a Yt target. The branches cover play and pause, accepting the terms, starting Google
 * sign-in, the profile name and code dialogs, checking the registration form, opening screens from
 * host fragments and game controls. All state lives on the targets, so the pairing of kind and
 * target must be right or the cast fails on click.
 */
package app.click

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import handlers.ClickHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.Support
import com.zalroren.ckr.Tos
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.Profile
import com.zalroren.ckr.account.Refs
import com.zalroren.ckr.account.Register
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.Lotto
import com.zalroren.ckr.games.Slot
import com.zalroren.ckr.games.TournamentRes
import com.zalroren.ckr.games.Wheel
import com.zalroren.ckr.helper.PopupPreQuiz
import com.zalroren.ckr.offers.Yt
import ads.DialogUtils
import account.ProfileDialogButtonListener
import app.ui.ProfileRequest
import offerwall2.AccountHost
import offerwall2.GameHost
import offerwall2.TasksHost
import java.util.Objects

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class SecondaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val task = target as PlayerUiController
                // The playing flag decides the direction: pause while playing, play otherwise.
                if (task.playing) {
                    task.playerControl.pause()
                } else {
                    task.playerControl.play()
                }
            }

            1 -> (target as ClickHandler).handleClick()
            2 -> (target as Support).finish()
            3 -> {
                val tos = target as Tos
                // The button text changes on every click, but accepted guards the rest, so Home is
                // started and the "tos" flag saved only once.
                tos.acceptButton.text = tos.getString(R.string.please_wait)
                if (!tos.accepted) {
                    tos.accepted = true
                    tos.startActivity(Intent(tos, Home::class.java))
                    // The "tos" flag is stored with apply(), which writes in the background while
                    // this screen finishes.
                    PreferenceManager.getDefaultSharedPreferences(tos.applicationContext).edit()
                        .putBoolean("tos", true)
                        .apply()
                    tos.finish()
                }
            }

            4 -> {
                val login = target as Login
                // An ID token is requested for the configured server client id, along with the
                // account email.
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(login.getString(R.string.g_server_client_id))
                    .requestEmail()
                    .build()
                val signInClient = GoogleSignIn.getClient(login, gso)
                // The sign-in result is delivered to the Login activity with request code 235.
                login.startActivityForResult(
                    signInClient.signInIntent,
                    235
                )
            }

            5 -> {
                val profile = target as Profile
                // 2 = name edit mode
                profile.mode = 2
                // An existing dialog is reused. Only its input is cleared and its texts reset,
                // because its button listener was attached when it was first built.
                if (profile.editDialog != null) {
                    val titleView =
                        profile.editDialog!!.findViewById<TextView>(R.id.dialog_profile_titleView)!!
                    val instructView =
                        profile.editDialog!!.findViewById<TextView>(R.id.dialog_profile_inputView)!!
                    val nameEdit =
                        profile.editDialog!!.findViewById<EditText>(R.id.dialog_profile_inputEdit)!!
                    nameEdit.setText("")
                    if (profile.mode == 2) {
                        titleView.text = profile.getString(R.string.change_name)
                        instructView.text = profile.getString(R.string.enter_name)
                    }
                } else {
                    // The dialog is built only once and kept on profile.editDialog. It is
                    // cancellable by back press or by a touch outside.
                    profile.editDialog = DialogUtils.createDialog(profile, R.layout.dialog_profile, 0.6f)
                    profile.editDialog!!.setCancelable(true)
                    profile.editDialog!!.setCanceledOnTouchOutside(true)
                    val titleView =
                        profile.editDialog!!.findViewById<TextView>(R.id.dialog_profile_titleView)!!
                    val instructView =
                        profile.editDialog!!.findViewById<TextView>(R.id.dialog_profile_inputView)!!
                    if (profile.mode == 2) {
                        titleView.text = profile.getString(R.string.change_name)
                        instructView.text = profile.getString(R.string.enter_name)
                    }
                    val nameEdit =
                        profile.editDialog!!.findViewById<EditText>(R.id.dialog_profile_inputEdit)
                    val btn = profile.editDialog!!.findViewById<Button>(R.id.dialog_profile_btn)!!
                    // The button listener gets the profile, the button and the name field, which
                    // may be null if the layout lacks it.
                    btn.setOnClickListener(ProfileDialogButtonListener(profile, btn, nameEdit))
                }
                profile.editDialog!!.show()
            }

            6 -> {
                val profile = (target as ProfileRequest).profile
                val code = profile.codeInput.text.toString()
                // An empty code is ignored. Otherwise mode 3 is set before sendUpdate, so the
                // profile knows which kind of update it is sending.
                if (code.isNotEmpty()) {
                    profile.mode = 3
                    profile.sendUpdate(code)
                }
            }

            7 -> (target as Refs).finish()
            8 -> {
                val reg = target as Register
                // submitting blocks a second submission while one is still running.
                if (!reg.submitting) {
                    // requireNonNull throws if any field's text is null, before any checking is
                    // done.
                    reg.name = Objects.requireNonNull(reg.nameInput.text).toString()
                    reg.email = Objects.requireNonNull(reg.emailInput.text).toString()
                    reg.password = Objects.requireNonNull(reg.passInput.text).toString()
                    val passConfirm = Objects.requireNonNull(reg.pass2Input.text).toString()
                    // If the passwords differ, only the confirm field gets an error and no other
                    // field is checked.
                    if (reg.password != passConfirm) reg.pass2Input.error =
                        reg.getString(R.string.pass_not_match)
                    else {
                        // A referral code is read from the field only if none is set yet. Empty
                        // means none, exactly 13 characters is stored, and any other length, e.g.
                        // 12, marks the field and stops.
                        if (reg.referralCode == null) {
                            val refCode = Objects.requireNonNull(reg.refInput.text).toString()
                            if (refCode.isNotEmpty() && refCode.length != 13) {
                                reg.refInput.error = reg.getString(R.string.invalid_ref_code)
                                return
                            } else if (refCode.length == 13) reg.referralCode =
                                refCode
                        }
                        var errors = false
                        // Only the first failing field gets an error, checked in order: name, then
                        // email format, then password. Password length must be 8 to 20 inclusive,
                        // e.g. 7 and 21 both fail.
                        if (reg.name.isEmpty()) {
                            reg.nameInput.error = reg.getString(R.string.enter_name)
                            errors = true
                        } else if (reg.email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(reg.email)
                                .matches()
                        ) {
                            if (reg.password.isEmpty()) {
                                reg.passInput.error = reg.getString(R.string.enter_pass)
                                errors = true
                            } else if (reg.password.length < 8) {
                                reg.passInput.error = reg.getString(R.string.pass_min)
                                errors = true
                            } else if (reg.password.length > 20) {
                                reg.passInput.error = reg.getString(R.string.pass_max)
                                errors = true
                            }
                        } else {
                            reg.emailInput.error = reg.getString(R.string.invalid_email)
                            errors = true
                        }
                        // submit() runs only when every check passed.
                        if (!errors) reg.submit()
                    }
                }
            }

            9 -> {
                val frag = target as GameHost
                frag.startActivity(Intent(frag.context, TournamentRes::class.java))
            }

            10 -> {
                val frag = target as AccountHost
                frag.startActivity(Intent(frag.context, Support::class.java))
            }

            11 -> {
                val frag = target as TasksHost
                frag.startActivity(Intent(frag.context, Lotto::class.java))
            }

            12 -> (target as GuessWord).resetGame()
            13 -> {
                val game = (target as GuessWord.ResultDialogHandler).game
                game.resultDialog.dismiss()
                // The result dialog is dismissed before the board resets.
                game.resetGame()
            }

            14 -> (target as Jigsawpuzzle).onBackPressed()
            15 -> (target as Slot).finish()
            16 -> {
                val game = target as Wheel
                // The multiplier drops by one only if the result stays above 0 and the wheel can
                // spin at that value, so from 1 nothing happens.
                val newX = game.multiplier - 1
                if (newX > 0 && game.wheelView.canSpin(newX)) {
                    // The displayed requirement is (multiplier - freeCount) * spinCost. For
                    // example, multiplier 4, freeCount 2 and spinCost 10 give 20, while freeCount
                    // 5 gives "0".
                    game.multiplier--
                    game.multiplyView.text = "" + game.multiplier + "X"
                    // multipliers up to the free amount cost nothing
                    if (game.freeCount > game.multiplier) game.requireView.text =
                        "0"
                    else game.requireView.text =
                        "" + (game.multiplier - game.freeCount) * game.spinCost
                }
            }

            // The action stored in the dialog helper decides what this click does.
            17 -> (target as DialogUtils.DialogAction).perform()
            18 -> (target as PopupPreQuiz).finish()
            else -> (target as Yt).dialog.dismiss()
        }
    }
}
