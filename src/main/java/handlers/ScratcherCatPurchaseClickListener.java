/*
 * Opens the purchase dialog for the card at a list position. It copies the card's name, id and
 * cost into the activity, along with the current balance parsed from Home.balance, then builds the
 * dialog once and wires its plus, minus, cancel and submit buttons. On every opening it sets the
 * title and shows the kept quantity and its total.
 */
package handlers;

import android.view.View;
import android.widget.TextView;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.games.ScratcherCat;

import ads.DialogUtils;
import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.ScreenClickListener;

public final class ScratcherCatPurchaseClickListener implements View.OnClickListener {
    public final ScratcherCat.CardAdapter owner;
    public final int position;

    public ScratcherCatPurchaseClickListener(ScratcherCat.CardAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScratcherCat scratcherCat = this.owner.cat;
        String name = scratcherCat.items.get(this.position).get("name");
        String id = scratcherCat.items.get(this.position).get("id");
        String cost = scratcherCat.items.get(this.position).get("cost");
        // Home.balance, the cost and the id must all be integer strings; any other text throws
        // NumberFormatException.
        scratcherCat.balance = Integer.parseInt(Home.balance);
        scratcherCat.cost = Integer.parseInt(cost);
        scratcherCat.itemId = id;
        // itemId keeps the id as text and itemNumber as its parsed value.
        scratcherCat.itemNumber = Integer.parseInt(id);
        // Build the purchase dialog once
        if (scratcherCat.purchaseDialog == null) {
            // One expression creates the dialog from dialog_sc_purchase, stores it in
            // purchaseDialog and takes its title view.
            scratcherCat.titleView = (TextView) (scratcherCat.purchaseDialog = DialogUtils.createDialog(scratcherCat, R.layout.dialog_sc_purchase, 0.8f))
                    .findViewById(R.id.dialog_sc_titleView);
            scratcherCat.quantityView = (TextView) scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_qtyView);
            scratcherCat.costView = (TextView) scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_cost);
            // The title, quantity and cost views are stored on the activity so the listeners set
            // here can update them later.
            scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_plus).setOnClickListener(new DispatchingClickListener(scratcherCat, 14));
            // Because the dialog is shared by all cards, the minus listener reads
            // scratcherCat.cost, which is the cost of the card opened last.
            scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_minus).setOnClickListener(new ScratcherCatClickListener(scratcherCat, 1));
            scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_cancel).setOnClickListener(new ScreenClickListener(scratcherCat, 18));
            scratcherCat.purchaseDialog.findViewById(R.id.dialog_sc_submit).setOnClickListener(new ActionClickListener(scratcherCat, 21));
        }
        scratcherCat.titleView.setText(name);
        // The quantity is kept between openings; it is reset to 0 only by the purchase callback.
        // The total is shown again at this card's cost.
        scratcherCat.quantityView.setText(String.valueOf(scratcherCat.quantity));
        scratcherCat.costView.setText(String.valueOf(scratcherCat.cost * scratcherCat.quantity));
        scratcherCat.purchaseDialog.show();
    }
}
