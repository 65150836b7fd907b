/*
 * Runs when a slot result animation ends. It copies the balance, won chances and prize held in a
 * WinFlipper into the Slot activity and the shared Home.balance, then picks a Confetti screen
 * based on what was won. The interstitial ad is shown first, before any of that state changes.
 * Screens that need a follow-up are launched through resultLauncher with codes 10 to 13; a win
 * with nothing further is opened with a plain startActivity. Last, it marks the winning tiles and
 * dims the tiles listed in indexMap.
 */
package app.net;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.games.Slot;
import com.zalroren.ckr.helper.Confetti;
import handlers.SlotListener;

public final class ResultAnimationListener implements Animation.AnimationListener {
    public final WinFlipper state;

    public ResultAnimationListener(WinFlipper state) {
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        Object listener = state.listener;
        String balance = state.balance;
        String wonAmount = state.wonAmount;
        Slot slot = ((SlotListener) listener).slot;
        slot.interstitialAd.showAd();
        int chances = slot.freeSpins;
        // A spin is used up only while some remain, so this step never takes freeSpins below zero.
        if (chances > 0) {
            slot.freeSpins = chances - 1;
        }
        Home.balance = balance;
        slot.wonChances = state.wonChances;
        slot.prize = state.prize;
        slot.balanceView.setText(balance);
        // A coin win comes first. Won chances or a prize after it are signalled by code 10
        // (chances) or code 11 (prize only), and the launcher's result handles them. In this
        // branch the won chances are not added to freeSpins.
        if (!wonAmount.equals("0")) {
            Intent intent = new Intent(slot, Confetti.class);
            intent.putExtra("text", slot.getString(R.string.you_won) + " " + wonAmount + " " + Home.currencyName.toLowerCase() + "");
            intent.putExtra("icon", R.drawable.icon_coin);
            if (slot.wonChances == 0 && slot.prize.isEmpty()) {
                slot.startActivity(intent);
            } else if (slot.wonChances != 0) {
                intent.putExtra("code", 10);
                slot.resultLauncher.launch(intent);
            } else {
                intent.putExtra("code", 11);
                slot.resultLauncher.launch(intent);
            }
        } else {
            int wonChances = slot.wonChances;
            if (wonChances != 0) {
                // Won chances are added after the decrement above; for example, freeSpins 2 with
                // wonChances 3 becomes 1, then 4.
                slot.freeSpins += wonChances;
                Intent intent = new Intent(slot, Confetti.class);
                intent.putExtra("text", slot.getString(R.string.you_won) + " " + slot.wonChances + " free chances");
                intent.putExtra("icon", R.drawable.icon_free);
                if (slot.prize.isEmpty()) {
                    slot.startActivity(intent);
                } else {
                    intent.putExtra("code", 11);
                    slot.resultLauncher.launch(intent);
                }
            } else if (!slot.prize.isEmpty()) {
                Intent intent = new Intent(slot, Confetti.class);
                intent.putExtra("icon", R.drawable.icon_card);
                intent.putExtra("btn_text", slot.getString(R.string.check_card));
                if (slot.prize.startsWith("")) {
                    intent.putExtra("text", slot.getString(R.string.you_won) + " 2 scratch cards");
                    intent.putExtra("code", 12);
                } else {
                    intent.putExtra("text", slot.getString(R.string.you_won) + " a scratch card");
                    intent.putExtra("code", 13);
                }
                slot.resultLauncher.launch(intent);
            }
        }
        // Set on every path, whether or not a screen was opened.
        slot.idle = true;

        int flag = DeviceIds.flag;
        int base = 0;
        // View indices are offset by page. For example, pageOffset 2 and itemCount 3 give base 6,
        // so item id 1 maps to image view 7.
        if (state.useOffset) {
            base = state.pageOffset * state.itemCount;
        }

        // With no animation resource, each winning tile runs the fade animation. With a resource,
        // it is set as the background and cast to AnimationDrawable, so it must be an animation
        // drawable. A nonzero flag runs both blocks but stops each loop after the first tile.
        if (state.winItemAnimation == 0) {
            for (int digit : state.itemIds) {
                state.imageViews.get(base + digit).startAnimation(state.fadeAnimation);
                if (flag != 0) {
                    break;
                }
            }
        }
        if (state.winItemAnimation != 0 || flag != 0) {
            for (int digit : state.itemIds) {
                state.imageViews.get(base + digit).setBackgroundResource(state.winItemAnimation);
                ((AnimationDrawable) (state.imageViews.get(base + digit).getBackground())).start();
                if (flag != 0) {
                    break;
                }
            }
        }

        // The values in indexMap are tile offsets from base, and each of those tiles is dimmed to
        // alpha 0.2.
        for (int i = 0; i < state.indexMap.size(); ++i) {
            state.imageViews.get(base + state.indexMap.get(state.indexMap.keyAt(i))).setAlpha(0.2f);
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
}
