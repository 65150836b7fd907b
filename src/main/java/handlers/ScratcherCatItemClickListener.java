/*
 * Opens one scratch card from the ScratcherCat list. It records the chosen id and position on the
 * activity and launches Scratcher through the activity's launcher, passing the card's name,
 * background image, coordinates and id as extras.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.zalroren.ckr.games.Scratcher;
import com.zalroren.ckr.games.ScratcherCat;

public final class ScratcherCatItemClickListener implements View.OnClickListener {
    public final ScratcherCat.CardAdapter owner;
    public final String[] ids;
    public final int position;

    public ScratcherCatItemClickListener(ScratcherCat.CardAdapter adapter, String[] ids, int position) {
        this.owner = adapter;
        this.ids = ids;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the first element of ids is used, so the array must not be empty.
        String id = ids[0];
        ScratcherCat scratcherCat = this.owner.cat;
        scratcherCat.selectedId = id;
        scratcherCat.selectedPosition = this.position;
        Intent intent = new Intent(this.owner.context, Scratcher.class);
        // The extras come from the item map at this position; "bg" is sent under the key "image".
        intent.putExtra("name", scratcherCat.items.get(this.position).get("name"));
        intent.putExtra("image", scratcherCat.items.get(this.position).get("bg"));
        intent.putExtra("coord", scratcherCat.items.get(this.position).get("coord"));
        intent.putExtra("id", scratcherCat.selectedId);
        // Starting through the launcher lets ScratcherCat receive the result code that
        // ScratcherCallback sets.
        scratcherCat.launcher.launch(intent);
    }
}
