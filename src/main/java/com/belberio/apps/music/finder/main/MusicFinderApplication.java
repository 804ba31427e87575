/*
 * Application subclass that sets up process-wide services in onCreate in a fixed order: crash
 * reporting, the analytics tracker, the dependency graph, EndSdkSetup, the music finder SDK and
 * finally the graph's service starter. The graph must exist before configureSdk and startServices,
 * which both read from it, and getAppGraph throws until it does. configureSdk stores each track
 * the finder SDK collects in CollectedMusicStorage. It also keeps the finder's user id equal to
 * the EndManager id, setting it once and again on every change.
 */
package com.belberio.apps.music.finder.main;

import android.app.Application;
import android.content.Context;

import com.belberio.android.sdk.end.EndManager;
import com.belberio.apps.music.finder.collected.CollectedMusic;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.sdk.music.finder.CollectedTrack;
import com.belberio.sdk.music.finder.FinderManager;
import com.belberio.sdk.music.finder.MusicFinder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

/**
 * Root application of my music finder. Initializes the graph of components including the application
 * {@link MainComponent} - the root component of my music {@link Application}.
 */
public class MusicFinderApplication extends Application {

    private MainComponent appGraph;
    private Tracker analyticsTracker;

    /**
     * Gets the {@link MusicFinderApplication} via the Android context.
     *
     * @param context the Android context.
     * @return the {@link MusicFinderApplication}.
     */
    public static MusicFinderApplication from(final Context context) {
        // The cast requires the manifest to register this class as the application; otherwise it
        // throws ClassCastException.
        return (MusicFinderApplication) context.getApplicationContext();
    }

    /**
     * Gets the root dependency injection graph.
     *
     * @return the graph.
     */
    public static MainComponent getAppGraph(final Context context) {
        MainComponent appGraph = from(context).appGraph;
        // Null until onCreate has run initGraph, so any earlier caller gets this exception instead
        // of a null graph.
        if (appGraph == null) {
            throw new IllegalStateException("Dagger graph not ready.");
        }
        return appGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        initAnalytics();

        initGraph();

        // Runs before configureSdk, which takes the EndManager instance and reads its user id.
        EndSdkSetup.initSdk(this);

        final EndManager endSdk = EndManager.getInstance();
        configureSdk(endSdk);

        startServices();
    }

    public Tracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    private void initAnalytics() {
        analyticsTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        // Turns on uncaught-exception reporting and automatic screen tracking for each activity.
        analyticsTracker.enableExceptionReporting(true);
        analyticsTracker.enableAutoActivityTracking(true);
    }

    private void initGraph() {
        appGraph = DaggerMainComponent.builder()
                .setApplicationModule(new ApplicationModule(this))
                .build();
    }

    private void startServices() {
        appGraph
                .serviceStarter()
                .start();
    }

    private void configureSdk(final EndManager endSdk) {
        // Taken from the graph once and captured by the callback, so every collected track goes to
        // the same storage instance.
        final CollectedMusicStorage musicStorage = appGraph.collectedMusicStorage();

        MusicFinder.init(this);
        MusicFinder.getManager()
                .registerListener(new FinderManager.CollectionCallback() {
                    @Override
                    public void onTrackCollected(final CollectedTrack track) {
                        musicStorage.add(CollectedMusic.fromSdkMusic(track));
                    }
                });

        // Sets the current id now; the listener below keeps it in step with later changes.
        MusicFinder.setUserId(endSdk.getEndUserId());

        MusicFinder.setDebugMode(false);

        // Ensure your userId is always set
        endSdk.addEndUserIdListener(new EndManager.EndUserIdListener() {
            @Override
            public boolean onEndUserIdChanged(final String endUserId) {
                MusicFinder.setUserId(endUserId);
                return false;
            }
        });
    }
}
