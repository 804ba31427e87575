/*
 * Exposes the settings presenter from the graph that DaggerSettingsComponent builds.
 */
package com.belberio.apps.music.finder.settings;

interface SettingsComponent {

    SettingsPresenter getPresenter();
}
