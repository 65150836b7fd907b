/*
 * Click listener for two ScratcherCat buttons, chosen by action: 0 finishes the activity, and any
 * other value lowers the purchase quantity. ScratcherCatPurchaseClickListener attaches it with
 * action 1 to the dialog's minus button.
 */
package handlers;

import android.view.View;

import com.zalroren.ckr.games.ScratcherCat;

public final class ScratcherCatClickListener implements View.OnClickListener {
    public final int action;
    public final ScratcherCat cat;

    public ScratcherCatClickListener(ScratcherCat scratcherCat, int action) {
        this.action = action;
        this.cat = scratcherCat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScratcherCat scratcherCat = this.cat;
        switch (this.action) {
            case 0:
                scratcherCat.finish();
                return;
            default:
                int quantity = scratcherCat.quantity;
                // The quantity only drops while it is above 1, so this button never takes it below
                // 1, and 0 or 1 is left unchanged.
                if (quantity > 1) {
                    int newQuantity = quantity - 1;
                    scratcherCat.quantity = newQuantity;
                    // For example, cost 50 and quantity 3 become quantity 2 with a shown total of
                    // 100.
                    scratcherCat.costView.setText(String.valueOf(scratcherCat.cost * newQuantity));
                    scratcherCat.quantityView.setText(String.valueOf(scratcherCat.quantity));
                    return;
                }
                return;
        }
    }
}
