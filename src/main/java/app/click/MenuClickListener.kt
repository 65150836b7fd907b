/*
 * Routes a click to one of many actions chosen by the integer kind given at construction, applied
 * to the captured target object. Each branch casts target to the one type it expects, so kind and
 * target must be paired correctly or the cast throws ClassCastException at click time. Most
 * branches close a screen or dialog, step back, or start another activity, while kind 0 builds and
 * shows a dropdown popup menu and kind 12 lowers the slot bet multiplier. Any kind not listed
 * falls to the last branch, which expects a Surf screen.
 */
package app.click

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.DialogUtils
import com.zalroren.ckr.R
import com.zalroren.ckr.account.Gift
import com.zalroren.ckr.account.Login
import com.zalroren.ckr.account.LoginPhone
import com.zalroren.ckr.account.wHistory
import com.zalroren.ckr.games.Imagepuzzle
import com.zalroren.ckr.games.Jigsawpuzzle
import com.zalroren.ckr.games.JigsawpuzzleCat
import com.zalroren.ckr.games.Lotto
import com.zalroren.ckr.games.LottoHistory
import com.zalroren.ckr.games.Scratcher
import com.zalroren.ckr.games.Slot
import com.zalroren.ckr.games.Tournament
import com.zalroren.ckr.games.Wheel
import com.zalroren.ckr.games.html5.GameList
import com.zalroren.ckr.helper.PopupNotif
import com.zalroren.ckr.helper.Surf
import menu.MenuAdapter
import menu.PopupMenuHolder
import offerwall2.AccountHost
import offerwall2.GameHost
import offerwall2.TasksHost

/**
 * Click listener that runs the action selected by [kind] on the captured [target].
 */
class MenuClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The popup's rows come from the controller's menu button items, while the anchor
                // view only fixes where the dropdown appears.
                val task = target as PlayerUiController
                val button = task.menu
                val anchor = task.anchorView
                val context = button.context
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with a null parent because the view becomes a popup window's content
                // and has no parent layout, so its size comes from the PopupWindow's wrap-content
                // params.
                @SuppressLint("InflateParams") val popupView = inflater.inflate(
                    R.layout.ayp_player_menu, null)
                val items = button.items
                // The layout must contain a RecyclerView with id recycler_view or the !! throws;
                // MenuAdapter renders the button's items as a vertical list.
                popupView.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = MenuAdapter(context, items)
                    setHasFixedSize(true)
                }
                val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    contentView = popupView
                    // Focusable lets the popup take focus and key events while it is shown.
                    isFocusable = true
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Both offsets are minus twelve times the ayp_8dp dimension, shifting the popup
                // left and up from the anchor; with that dimension at 24 px the shift is 288 px
                // each way.
                popupWindow.showAsDropDown(
                    anchor,
                    -context.resources.getDimensionPixelSize(R.dimen.ayp_8dp) * 12,
                    -context.resources.getDimensionPixelSize(R.dimen.ayp_8dp) * 12
                )
                // The popup is still shown when there are no items; the empty case is only logged,
                // tagged with the PopupMenuHolder class name.
                if (items.size == 0) {
                    Log.e(PopupMenuHolder::class.java.name, "The menu is empty")
                }
            }

            1 -> {
                val gift = target as Gift
                gift.finish()
            }

            2 -> {
                val login = target as Login
                login.startActivity(Intent(login, Surf::class.java).putExtra("url", "https://" + login.getString(R.string.domain_name) + "/terms"))
            }

            3 -> {
                val phone = target as LoginPhone
                phone.requestCode()
            }

            4 -> {
                val history = target as wHistory
                history.finish()
            }

            // The three host branches start their activity through the host's own startActivity,
            // using the host's context to build the intent.
            5 -> {
                val host = target as GameHost
                host.startActivity(
                    Intent(
                        host.context,
                        JigsawpuzzleCat::class.java
                    )
                )
            }

            6 -> {
                val host = target as AccountHost
                host.startActivity(
                    Intent(
                        host.context,
                        Gift::class.java
                    )
                )
            }

            7 -> {
                val host = target as TasksHost
                host.startActivity(
                    Intent(
                        host.context,
                        Wheel::class.java
                    )
                )
            }

            8 -> {
                val imagepuzzle = target as Imagepuzzle
                imagepuzzle.onBackPressed()
            }

            9 -> {
                val jigsawpuzzle = target as Jigsawpuzzle
                jigsawpuzzle.confirmDialog.dismiss()
            }

            10 -> {
                val lotto = target as Lotto
                val intent = Intent(lotto, LottoHistory::class.java)
                // Launched through the result launcher, so Lotto's registered callback receives
                // whatever LottoHistory returns.
                lotto.resultLauncher.launch(intent)
            }

            11 -> {
                val scratcher = target as Scratcher
                // Closes the error dialog first, then the screen itself.
                scratcher.errorDialog.dismiss()
                scratcher.finish()
            }

            12 -> {
                val slot = target as Slot
                // The multiplier only goes down while the result stays above zero, so 1 is the
                // floor: at 3 with cost 5 it becomes 2 and the cost label shows 10, while at 1
                // nothing changes.
                val multiplier = slot.multiplier - 1
                if (multiplier > 0) {
                    slot.multiplier = multiplier
                    slot.costView.text = (multiplier * slot.cost).toString()
                    // Reads slot.multiplier after the assignment above, so both labels reflect the
                    // new value.
                    slot.maxView.text = (slot.multiplier * slot.maxWin).toString()
                }
            }

            13 -> {
                val tournament = target as Tournament
                tournament.quitDialog.dismiss()
                tournament.finish()
            }

            14 -> {
                val wheel = target as Wheel
                wheel.onBackPressed()
            }

            15 -> {
                val gameList = target as GameList
                gameList.finish()
            }

            16 -> {
                val action = target as DialogUtils.ClickAction
                // Cancel side of a DialogUtils click action; PageClickListener kind 21 calls
                // onConfirm on the same type.
                action.onCancel()
            }

            17 -> {
                val notif = target as PopupNotif
                notif.onBackPressed()
            }

            else -> {
                // Any kind without its own branch lands here and expects a Surf target; the
                // WebView steps back only when it has history, so a click on the first page does
                // nothing.
                val surf = target as Surf
                if (surf.webView.canGoBack()) {
                    surf.webView.goBack()
                }
            }
        }
    }
}
