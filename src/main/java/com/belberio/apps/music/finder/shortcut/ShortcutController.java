package com.belberio.apps.music.finder.shortcut;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Toggles the music video engine between manual mode and the last mode used outside it, and
 * remembers that mode across restarts through ShortcutStore. A mode listener registered on the
 * engine keeps the remembered mode current. It also asks the store to refresh widgets on every
 * change, whoever made it.
 */
public class ShortcutController {

    interface ShortcutStore {

        void updateWidgets();

        void saveLastNonManualMode(int mode);

        int getLastNonManualMode();
    }

    private final ShortcutStore store;
    private final MusicVideoEngine modeManager;
    private int lastNonManualMode;

    ShortcutController(ShortcutStore store, MusicVideoEngine modeManager) {
        Preconditions.checkNotNull(store);
        Preconditions.checkNotNull(modeManager);

        // The anonymous listener reads store and lastNonManualMode only when called, so creating
        // it before those fields are set is harmless. It is registered only after they are set.
        MusicVideoEngine.ModeListener listener = createListener();

        this.store = store;
        this.modeManager = modeManager;
        this.lastNonManualMode = store.getLastNonManualMode();

        this.modeManager.addModeListener(listener);
    }

    /**
     * Example: from mode 2, toggle sets 1, and the listener leaves 2 remembered because 1 is
     * manual. The next toggle sets 2 again.
     */
    void toggle() {
        // Mode 1 is the manual mode.
        if (modeManager.getMode() == 1) {
            modeManager.setMode(lastNonManualMode);
        } else {
            modeManager.setMode(1);
        }
    }

    private MusicVideoEngine.ModeListener createListener() {
        return new MusicVideoEngine.ModeListener() {
            @Override
            public void onModeChanged(int previousMode, int mode) {
                if (mode != 1) {
                    lastNonManualMode = mode;
                    store.saveLastNonManualMode(lastNonManualMode);
                }

                store.updateWidgets();
            }
        };
    }
}
