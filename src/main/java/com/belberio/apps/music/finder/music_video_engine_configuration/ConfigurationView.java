/*
 * Contract the presenter uses to show an integer mode and close the screen.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

interface ConfigurationView
{
    void showMode(int mode);

    void close();
}
