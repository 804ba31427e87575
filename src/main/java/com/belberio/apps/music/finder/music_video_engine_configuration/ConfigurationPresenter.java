/*
 * Keeps the configuration screen in step with the engine's mode. restoreMode shows the engine's
 * current mode. Each select method writes one of the integer modes 1, 2 or 3 to the engine and
 * shows it; the activity maps these integers to its radio buttons.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;

class ConfigurationPresenter
{
    private final ConfigurationView view;
    private final MusicVideoEngine engine;

    ConfigurationPresenter(ConfigurationView view, MusicVideoEngine engine)
    {
        checkNotNull(view);
        checkNotNull(engine);

        this.view = view;
        this.engine = engine;
    }

    /**
     * Only reads from the engine and draws; nothing is written.
     */
    void restoreMode()
    {
        int mode = engine.getMode();
        view.showMode(mode);
    }

    void selectManualMode()
    {
        selectMode(1);
    }

    void selectAutoNotificationMode()
    {
        selectMode(2);
    }

    void selectAutoBubbleMode()
    {
        selectMode(3);
    }

    void navigateUp()
    {
        view.close();
    }

    private void selectMode(int mode)
    {
        // Choosing the current mode again neither writes to the engine nor redraws.
        if (mode != engine.getMode())
        {
            engine.setMode(mode);
            view.showMode(mode);
        }
    }
}
