/*
 * Checks the quick settings tile. After onStartListening the tile reflects the engine mode:
 * active, with the turn-off label. onClick then flips the mode and the tile together, and after
 * onStopListening a click leaves the tile's state unchanged.
 */
package com.belberio.apps.music.finder.shortcut;

import static org.junit.Assert.assertEquals;

import android.service.quicksettings.Tile;

import com.belberio.apps.music.finder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTileServiceTest {

    @Test
    public void tileShowsTheModeAndAClickTogglesIt() {
        ShortcutTileService service = Robolectric.buildService(ShortcutTileService.class).create().get();
        service.onStartListening();
        // The same Tile object is read throughout, so the later checks see updates applied to it
        // in place.
        Tile tile = service.getQsTile();
        assertEquals(Tile.STATE_ACTIVE, tile.getState());
        assertEquals(service.getString(R.string.shortcut_tile_service_label_turn_off), tile.getLabel());

        service.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        assertEquals(service.getString(R.string.shortcut_tile_service_label_turn_on), tile.getLabel());

        // Once it stops listening, the tile no longer follows the mode.
        service.onStopListening();
        service.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
    }
}
