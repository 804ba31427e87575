/*
 * Exposes only the presenter, the one thing the activity takes from its component.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

interface PresenterProvider
{
    ConfigurationPresenter presenter();
}
