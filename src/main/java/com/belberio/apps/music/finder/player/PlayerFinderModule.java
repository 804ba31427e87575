/*
 * Supplies an InstalledPlayerFinder wired to the application's package manager and the given state
 * notifier. The provider and the finder's constructor are both package-private, so creation stays
 * inside this package.
 */
package com.belberio.apps.music.finder.player;

import android.support.annotation.NonNull;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_collector.StateNotifier;

public class PlayerFinderModule {

    @NonNull InstalledPlayerFinder providePlayerFinder(@NonNull MusicFinderApplication application,
                                                       @NonNull StateNotifier collector) {
        return new InstalledPlayerFinder(application.getPackageManager(), collector);
    }
}
