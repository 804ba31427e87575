package com.belberio.apps.music.finder.shortcut;

import android.annotation.TargetApi;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Quick settings tile that mirrors whether the engine is outside manual mode and toggles it on
 * click through the shared ShortcutController. The engine and the controller are fetched in
 * onCreate. While the tile is listening, the service is registered as a mode listener and redraws
 * the tile on each change.
 */
@TargetApi(Build.VERSION_CODES.N)
public class ShortcutTileService extends TileService implements MusicVideoEngine.ModeListener {

    private MusicVideoEngine modeManager;
    private ShortcutController controller;

    public ShortcutTileService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MainComponent app = MusicFinderApplication.getAppGraph(this);
        controller = app.shortcuts();
        modeManager = app.musicVideoEngine();
    }

    @Override
    public void onClick() {
        super.onClick();

        controller.toggle();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();

        // Redraws right away, because the mode may have changed while the service was not
        // registered.
        modeManager.addModeListener(this);
        updateTile(modeManager.getMode());
    }

    @Override
    public void onStopListening() {
        super.onStopListening();

        // Unregistering here means mode changes reach updateTile only between onStartListening and
        // onStopListening.
        modeManager.removeModeListener(this);
    }

    @Override
    public void onModeChanged(int previousMode, int mode) {
        updateTile(mode);
    }

    private void updateTile(int mode) {
        // Change the tile to match the service status. Mode 1 is the manual mode.
        boolean enabled = mode != 1;
        int state = enabled ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;

        // Enabled shows the turn-off label and disabled the turn-on label. The icon is the same in
        // both states.
        String label = getString(enabled ? R.string.shortcut_tile_service_label_turn_off : R.string.shortcut_tile_service_label_turn_on);
        Icon icon = Icon.createWithResource(this, R.drawable.ic_note_white_26dp);

        // getQsTile is called only from onStartListening and from mode callbacks, and both run
        // inside the listening window.
        final Tile tile = getQsTile();
        tile.setLabel(label);
        tile.setIcon(icon);
        tile.setState(state);
        tile.updateTile();
    }
}
