/*
 * Runs one of several screen actions on a click, chosen by the integer kind fixed at construction,
 * after casting the untyped target to the screen or helper that kind expects. Kinds 0 to 19 each
 * have their own branch, and any other value falls to the else branch, which treats the target as
 * Ppv_Surf. Every branch reads and changes only fields of its target or shared objects such as
 * Login.prefs, Home.listener and DialogUtils.messageDialog, so the listener keeps no state of its
 * own. The kind and target type must match, because a mismatched pair throws ClassCastException
 * when the view is clicked.
 */
package app.click

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.zalroren.ckr.Faq
import com.zalroren.ckr.Home
import com.zalroren.ckr.R
import com.zalroren.ckr.Support
import com.zalroren.ckr.Tos
import com.zalroren.ckr.account.Gift
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.LoginPhone
import com.zalroren.ckr.account.Profile
import com.zalroren.ckr.account.Refs
import com.zalroren.ckr.account.Settings
import com.zalroren.ckr.account.rHistory
import com.zalroren.ckr.account.wHistory
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.Imagepuzzle
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.ScratcherCat
import com.zalroren.ckr.games.Slot
import com.zalroren.ckr.games.Wheel
import com.zalroren.ckr.helper.PopupPreQuiz
import com.zalroren.ckr.helper.Surf
import com.zalroren.ckr.offers.Ppv_Surf
import app.net.ApiClient
import app.net.JigsawLoadRequest
import ads.DialogUtils
import account.PhoneVerificationCallbacks
import app.ui.ProfileRequest
import account.RationaleOkListener
import offerwall2.AccountHost
import offerwall2.TasksHost
import listeners.DispatchingCompleteListener
import java.util.concurrent.TimeUnit

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val task = target as PlayerUiController
                val volumeControl = task.volumeControl
                // Toggles sound: if soundOn is set the volume goes to 0f (muted), otherwise to 1f
                // (full).
                volumeControl.setVolume(if (volumeControl.soundOn) 0f else 1f)
            }

            1 -> {
                val support = target as Support
                val message = support.messageInput.getText().toString()
                // An empty message is ignored with no feedback. A non-empty one needs at least 20
                // characters: 19 characters shows the too-short toast, and 20 is sent.
                if (message.isNotEmpty()) {
                    if (message.length < 20) Toast.makeText(
                        support, support.getString(R.string.msg_short),
                        Toast.LENGTH_LONG
                    ).show()
                    else support.sendMessage(message, true)
                }
            }

            2 -> {
                val tos = target as Tos
                // Before the terms are accepted this click closes the screen. Once accepted is
                // set, the click does nothing.
                if (!tos.accepted) tos.finish()
            }

            3 -> {
                val gift = target as Gift
                gift.startActivity(Intent(gift, wHistory::class.java))
            }

            4 -> {
                val phone = target as LoginPhone
                // inputEnabled is cleared at each step below while a request is in flight, so
                // further taps return here until something turns it back on.
                if (!phone.inputEnabled) return
                // Step 1 submits the phone number and step 2 submits the received code. Any other
                // step value makes the click do nothing.
                if (phone.step == 1) {
                    phone.progressDialog?.show()
                    // The number is the dial code followed by the typed digits, e.g. "+1" and
                    // "5550100" give "+15550100".
                    phone.phoneNumber = phone.dialCode + phone.input.getText().toString()
                    // commit() writes the country code under "cc" synchronously, before
                    // verification starts.
                    Login.prefs.edit().putString("cc", phone.countryCode).commit()
                    // The watcher is detached so that edits made while the number is being
                    // verified no longer reach it.
                    phone.input.removeTextChangedListener(phone.inputWatcher)
                    phone.inputEnabled = false
                    try {
                        val builder = PhoneAuthOptions.Builder(phone.auth)
                        builder.setPhoneNumber(phone.phoneNumber)
                        // A 60 second verification timeout.
                        builder.setTimeout(60L, TimeUnit.SECONDS)
                        builder.setActivity(phone)
                        // Verification results are delivered to PhoneVerificationCallbacks, which
                        // holds this activity.
                        builder.setCallbacks(PhoneVerificationCallbacks(phone))
                        val options = builder.build()
                        PhoneAuthProvider.verifyPhoneNumber(options)
                    } catch (e: Exception) {
                        // If building or starting verification throws, the progress dialog is
                        // closed if showing, a toast is shown and the screen is closed, so no
                        // retry happens here.
                        if (phone.progressDialog != null && phone.progressDialog!!.isShowing) phone.progressDialog!!.dismiss()
                        Toast.makeText(phone, "Cannot verify the number at this time!", Toast.LENGTH_LONG)
                            .show()
                        phone.finish()
                    }
                } else if (phone.step == 2) {
                    val code = phone.input.getText().toString()
                    // The code must be exactly 6 characters, e.g. "12345" is rejected. Input stays
                    // enabled in that case so the user can correct it.
                    if (code.length != 6) {
                        Toast.makeText(phone, phone.getString(R.string.invalid_verif_code), Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    phone.progressDialog?.show()
                    phone.inputEnabled = false
                    // Completion is routed through DispatchingCompleteListener with kind 8, bound
                    // to phone so it is dropped if the activity is gone.
                    phone.auth.signInWithCredential(PhoneAuthProvider.getCredential(phone.verificationId, code))
                        .addOnCompleteListener(phone, DispatchingCompleteListener(phone, 8))
                }
            }

            5 -> {
                val profile = target as Profile
                // From API 23 the storage permission is checked at runtime before the image picker
                // opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            profile,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        // The picked image comes back through the activity's imageLauncher.
                        profile.imageLauncher.launch(intent)
                    } else {
                        // If the permission was refused before, a rationale dialog is shown and
                        // its OK button is handled by RationaleOkListener. Otherwise permission is
                        // requested directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                profile,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            val alertBuilder = AlertDialog.Builder(profile)
                            alertBuilder.setTitle("Permission Needed")
                            alertBuilder.setMessage("Rationale")
                            alertBuilder.setPositiveButton(
                                android.R.string.ok,
                                RationaleOkListener(profile)
                            )
                            val alert = alertBuilder.create()
                            alert.show()
                        } else {
                            // Read and write access are requested together, and the answer reaches
                            // the activity with request code 131.
                            ActivityCompat.requestPermissions(
                                profile,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                131
                            )
                        }
                    }
                } else {        //permission is automatically granted on sdk<23 upon installation
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    profile.imageLauncher.launch(intent)
                }
            }

            6 -> {
                val profile = (target as ProfileRequest).profile
                // The clipboard service is treated as nullable. When it is null, nothing is copied
                // and no toast appears.
                val clipboard = profile.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboard != null) {
                    // The clip is labelled "Referral Link" and holds the text currently shown in
                    // codeView.
                    val clip = ClipData.newPlainText("Referral Link", profile.codeView.text)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(profile, profile.getString(R.string.ref_code_copied), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            7 -> {
                val refs = target as Refs
                refs.startActivity(Intent(refs, rHistory::class.java))
            }

            8 -> {
                val settings = target as Settings
                // Result code 99 is returned to whichever activity started Settings.
                settings.setResult(99)
                settings.finish()
            }

            9 -> {
                val frag = target as AccountHost
                frag.startActivity(Intent(frag.context, Faq::class.java))
            }

            10 -> {
                val frag = target as TasksHost
                frag.startActivity(Intent(frag.context, Slot::class.java))
            }

            11 -> {
                // The result dialog is dismissed before leaving, so it is not left attached to a
                // closing activity.
                val game = (target as GuessWord.ResultDialogHandler).game
                game.resultDialog.dismiss()
                game.onBackPressed()
            }

            12 -> (target as Imagepuzzle).resultDialog.dismiss()
            13 -> {
                val game = target as Jigsawpuzzle
                val view = game.puzzleView
                // A license check is started with a JigsawLoadRequest bound to the puzzle view,
                // and the result dialog is then closed without waiting for it.
                ApiClient.verifyLicense(view.context, JigsawLoadRequest(view))
                game.resultDialog.dismiss()
            }

            14 -> {
                val game = target as ScratcherCat
                // A further card is added only if the balance covers the new total, e.g.
                // balance 50, cost 10, quantity 4 gives 50 < 50 false, so quantity rises to 5.
                if (game.balance < game.cost * (game.quantity + 1)) Toast.makeText(
                    game,
                    game.getString(R.string.insufficient_balance),
                    Toast.LENGTH_LONG
                ).show()
                else {
                    // The shown cost is the price of all cards, e.g. cost 10 and quantity 5 shows
                    // 50.
                    game.quantity++
                    game.costView.setText((game.cost * game.quantity).toString())
                    game.quantityView.setText(game.quantity.toString())
                }
            }

            15 -> {
                val game = target as Slot
                // Home is asked to refresh before the game closes, so it reflects whatever the
                // game changed.
                Home.listener.refresh()
                game.finish()
            }

            16 -> {
                val game = target as Wheel
                Home.listener.refresh()
                game.finish()
            }

            17 -> {
                // The shared message dialog is closed first, then the target activity is finished.
                DialogUtils.messageDialog.dismiss()
                (target as Activity).finish()
            }

            18 -> {
                val game = target as PopupPreQuiz
                // Result code 8 tells the caller how the pre-quiz popup closed.
                game.setResult(8)
                game.finish()
            }

            19 -> {
                val surf = target as Surf
                // Moves forward only when the WebView has forward history. Otherwise the click
                // does nothing.
                if (surf.webView.canGoForward()) surf.webView.goForward()
            }

            else -> (target as Ppv_Surf).finish()
        }
    }
}
