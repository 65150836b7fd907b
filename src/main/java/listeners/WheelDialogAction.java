package listeners;

import ads.DialogUtils;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.games.Wheel;

/** The offer dialog's action when the wheel has no spins left: the offer button's job (Home refreshes, the wheel closes). */
public final class WheelDialogAction implements DialogUtils.DialogAction {
    public final Wheel wheel;

    public WheelDialogAction(Wheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void perform() {
        // Home refreshes first, then the wheel closes.
        Home.listener.refresh();
        wheel.finish();
    }
}
