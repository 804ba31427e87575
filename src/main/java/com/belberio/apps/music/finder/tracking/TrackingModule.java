/*
 * Supplies the tracking implementations as a Dagger module: a GoogleAnalyticsTracker around the
 * application's analytics Tracker and a ReadErrorReporterImpl around its PackageManager. Neither
 * method is scoped, so each request builds a new object.
 */
package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class TrackingModule {

    @Provides
    AnalyticsTracker provideTracker(MusicFinderApplication application) {
        return new GoogleAnalyticsTracker(application.getAnalyticsTracker());
    }

    @Provides
    ReadErrorReporter provideErrorReporter(MusicFinderApplication application) {
        return new ReadErrorReporterImpl(application.getPackageManager());
    }

}
