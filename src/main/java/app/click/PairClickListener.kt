/*
 * Handles clicks that need two objects, with kind deciding how first and second are cast. One
 * branch opens the player's video in an external viewer at the seek bar position. Another moves a
 * tapped letter key into the first empty answer slot of a GuessWord game. A third hides an
 * Imagepuzzle piece once. The order of the casts must match the branch, or ClassCastException is
 * thrown.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalroren.ckr.R
import com.zalroren.ckr.games.GuessWord
import com.zalroren.ckr.games.Imagepuzzle
import app.tasks.ScratchTaskRunnable

// Click handler that needs two targets; kind selects the action.
class PairClickListener(
    val first: Any,
    val second: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val videoId = first as String
                val fragment = second as PlayerUiController

                // The seek bar progress is used as the start time after #t=. For example, id abc
                // with progress 42 gives watch?v=abc&rel=0#t=42.
                val url = "http://www.youtube.com/watch?v=" + videoId + "&rel=0#t=" +
                        fragment.playerView.seekBar.progress

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                // Any exception from startActivity, such as no app able to open the URL, is only
                // logged, and the click then has no visible effect.
                try {
                    fragment.container.context.startActivity(intent)
                } catch (e: Exception) {
                    Log.e(
                        PlayerUiController::class.java.simpleName,
                        e.message ?: "Can't open url to YouTube"
                    )
                }
            }

            1 -> {
                val activity = first as GuessWord
                val keyView = second as TextView

                // busy drops taps while a letter is still animating, and enabled set to false
                // locks the keyboard completely.
                if (activity.busy || !activity.enabled) {
                    return
                }

                activity.clueView.visibility = View.GONE

                val letter = keyView.text.toString()
                // A key that was already used has empty text, so tapping it again only hides the
                // clue.
                if (letter.isEmpty()) {
                    return
                }

                // Move the letter into the first empty answer slot.
                for (answerSlot in activity.answerSlots) {
                    val currentAnswer = answerSlot.text.toString()

                    if (!currentAnswer.isEmpty()) {
                        continue
                    }

                    // busy is set before the 200 ms animation so that taps during the move are
                    // dropped. ScratchTaskRunnable with kind 8 runs as the end action once the
                    // animation finishes.
                    activity.busy = true
                    keyView.text = ""
                    keyView.setBackgroundResource(R.drawable.button_3d_input)

                    answerSlot.text = letter
                    answerSlot.setBackgroundResource(R.drawable.button_3d)
                    answerSlot.visibility = View.VISIBLE

                    answerSlot.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200L)
                        .withEndAction(ScratchTaskRunnable(activity, 8))
                        .start()

                    // remaining goes down by one for each letter placed, and the return stops at
                    // the first empty slot. If every slot is already full, the key keeps its
                    // letter.
                    activity.remaining -= 1
                    return
                }
            }

            else -> {
                val activity = first as Imagepuzzle
                val pieceView = second as ImageView

                // Because shown is checked and then cleared, the piece is hidden once, and further
                // taps do nothing until shown is true again.
                if (activity.shown) {
                    pieceView.visibility = View.GONE
                    activity.shown = false
                }
            }
        }
    }
}
