/*
 * Declares the accessors through which the app reaches shared objects. DaggerMainComponent
 * implements each one by returning its provider's value, and most return one cached instance per
 * component.
 */
package com.belberio.apps.music.finder.main;

import retrofit2.Retrofit;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.tracking.ReadErrorReporter;
import com.belberio.apps.music.finder.bubble.BubbleController;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.shortcut.ShortcutController;
import com.belberio.apps.music.finder.top_charts.TopChartRepository;
import com.belberio.apps.music.finder.top_charts.TopChartService;
import com.belberio.apps.music.finder.tutorial.TutorialController;
import com.belberio.apps.music.finder.updatemessage.UpdateMessageStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * App-wide object graph.
 */
public interface MainComponent {

    MusicFinderApplication application();

    CollectedMusicStorage collectedMusicStorage();

    StateNotifier stateNotifier();

    MusicVideoSource musicVideoSource();

    BubbleController bubbleController();

    /**
     * DaggerMainComponent does not cache this one: each call goes through its factory again.
     */
    InstalledPlayerFinder installedPlayerFinder();

    MusicVideoEngine musicVideoEngine();

    RatingStrategy ratingStrategy();

    /**
     * The same instance backs the music video source and the top chart service.
     */
    Retrofit retrofit();

    Playlists playlists();

    TopChartService topChartService();

    TopChartRepository topChartRepository();

    TutorialController tutorial();

    AnalyticsTracker analyticsTracker();

    ReadErrorReporter readErrorReporter();

    UpdateMessageStrategy updateMessageStrategy();

    /**
     * DaggerMainComponent does not cache this one: each call goes through its factory again.
     */
    MusicVideoLibrary musicVideoLibrary();

    WatchLaterManager watchLaterManager();

    ShortcutController shortcuts();

    /**
     * DaggerMainComponent returns a new ServiceStarter, bound to the component, on each call.
     */
    ServiceStarter serviceStarter();

}
