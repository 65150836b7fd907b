package com.zalroren.ckr.games.html5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    /** What GameListItemClickListener starts for a local game file: the file plays from the assets, in its orientation. */
    @Test
    public void localGameFileOpensInItsOrientation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameList.class).putExtra("title", "Blocks")
                .putExtra("file", "blocks/index.html").putExtra("landscape", true).putExtra("na", false);
        GameList game = Robolectric.buildActivity(GameList.class, intent).setup().get();
        // The file extra is appended to the asset url prefix.
        assertEquals("file:///android_asset/blocks/index.html", shadowOf(game.web).getLastLoadedUrl());
        assertEquals("Blocks", game.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
    }
}
