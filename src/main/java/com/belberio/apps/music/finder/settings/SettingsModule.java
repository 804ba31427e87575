/*
 * Supplies the settings presenter. It holds the SettingsView and, in providePresenter, wraps the
 * application's string lookup in a ResourceProvider. It then builds a new SettingsPresenter, so
 * each call gives a new presenter and provider.
 */
package com.belberio.apps.music.finder.settings;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

class SettingsModule {

    private SettingsView view;

    SettingsModule(@NonNull SettingsView view) {
        checkNotNull(view);
        this.view = view;
    }

    SettingsPresenter providePresenter(@NonNull MusicFinderApplication application,
                                       @NonNull InstalledPlayerFinder playerFinder) {
        final SettingsPresenter.ResourceProvider resources = provideResourceProvider(application);
        return new SettingsPresenter(view, playerFinder, resources);
    }

    private SettingsPresenter.ResourceProvider provideResourceProvider(@NonNull final MusicFinderApplication application) {
        return new SettingsPresenter.ResourceProvider() {
            @Override
            public String getString(int resId) {
                return application.getString(resId);
            }

            // The argument is itself a string resource id: it is resolved first and then fills the
            // format. Example: if arg resolves to "X" and the format is "Allow %1$s", the result
            // is "Allow X".
            @Override
            public String getString(int format, int arg) {
                final String argString = application.getString(arg);
                return application.getString(format, argString);
            }

            @Override
            public String getString(int format, int arg1, int arg2) {
                // Both ids are resolved, then they fill the first and second format arguments in
                // order.
                final String argString1 = application.getString(arg1);
                final String argString2 = application.getString(arg2);
                return application.getString(format, argString1, argString2);
            }
        };
    }
}
