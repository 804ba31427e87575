package com.belberio.apps.music.finder.music_video_engine_configuration;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Mode codes are 1 manual, 2 auto notification and 3 auto bubble. The view's showMode must use the
 * same numbers.
 */
class ConfigurationPresenter
{
    private final ConfigurationView view;
    private final MusicVideoEngine settings;

    ConfigurationPresenter(ConfigurationView view, MusicVideoEngine settings)
    {
        checkNotNull(view);
        checkNotNull(settings);

        this.view = view;
        this.settings = settings;
    }

    void restoreMode()
    {
        int mode = settings.getMode();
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
        // Choosing the current mode again neither writes settings nor redraws.
        if (mode != settings.getMode())
        {
            settings.setMode(mode);
            view.showMode(mode);
        }
    }
}
