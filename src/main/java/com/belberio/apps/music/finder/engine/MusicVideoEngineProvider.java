/*
 * Factory that builds a MusicVideoEngine by resolving six providers and passing their values to
 * MusicVideoEngineModule.createMusicVideoEngine on each get(). No instance is kept. Each call
 * returns a new engine that has fresh listener lists, reads the stored mode again and is not yet
 * registered.
 */
package com.belberio.apps.music.finder.engine;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MusicVideoEngineProvider implements Factory<MusicVideoEngine>
{
    private final MusicVideoEngineModule module;
    private final Provider<MusicFinderApplication> application;
    private final Provider<CollectedMusicStorage> trackRepository;
    private final Provider<MusicVideoSource> videoSource;
    /**
     * Both notifier providers have the same type and are told apart only by position: the first
     * feeds notification mode 2 and the second feeds bubble mode 3.
     */
    private final Provider<MusicVideoNotifier> notificationNotifier;
    private final Provider<MusicVideoNotifier> bubbleNotifier;
    private final Provider<AnalyticsTracker> analyticsTracker;

    public MusicVideoEngineProvider(
            MusicVideoEngineModule module,
            Provider<MusicFinderApplication> application,
            Provider<CollectedMusicStorage> trackRepository,
            Provider<MusicVideoSource> videoSource,
            Provider<MusicVideoNotifier> notificationNotifier,
            Provider<MusicVideoNotifier> bubbleNotifier,
            Provider<AnalyticsTracker> analyticsTracker)
    {
        // These asserts check the arguments only when the JVM runs with assertions enabled.
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
        assert trackRepository != null;
        this.trackRepository = trackRepository;
        assert videoSource != null;
        this.videoSource = videoSource;
        assert notificationNotifier != null;
        this.notificationNotifier = notificationNotifier;
        assert bubbleNotifier != null;
        this.bubbleNotifier = bubbleNotifier;
        assert analyticsTracker != null;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public MusicVideoEngine get()
    {
        return provideEngine();
    }

    public MusicVideoEngine provideEngine()
    {
        // Each provider's get is called once per engine, in parameter order. A null engine from
        // the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.createMusicVideoEngine(application.get(), trackRepository.get(), videoSource.get(), notificationNotifier.get(), bubbleNotifier.get(), analyticsTracker.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the same effect as calling the constructor with the same arguments.
     */
    public static Factory<MusicVideoEngine> create(MusicVideoEngineModule module, Provider<MusicFinderApplication> application, Provider<CollectedMusicStorage> trackRepository, Provider<MusicVideoSource> videoSource, Provider<MusicVideoNotifier> notificationNotifier, Provider<MusicVideoNotifier> bubbleNotifier, Provider<AnalyticsTracker> analyticsTracker)
    {
        return new MusicVideoEngineProvider(module, application, trackRepository, videoSource, notificationNotifier, bubbleNotifier, analyticsTracker);
    }
}
