/*
 * Supplies the configuration screen's view and builds its presenter for the component. The module
 * is created with the view, and ViewFactory and PresenterFactory both read from it.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import com.belberio.apps.music.finder.engine.MusicVideoEngine;

class ConfigurationModule
{
    private ConfigurationView view;

    ConfigurationModule(ConfigurationView view)
    {
        checkNotNull(view);
        this.view = view;
    }

    ConfigurationView provideView()
    {
        return view;
    }

    /**
     * The view arrives as a parameter, which PresenterFactory fills from the view provider, that
     * is, this module's own view.
     */
    ConfigurationPresenter createPresenter(ConfigurationView view, MusicVideoEngine engine)
    {
        return new ConfigurationPresenter(view, engine);
    }
}
