package com.belberio.apps.music.finder.main;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.rating.RatingStrategy;

/**
 * Builds a MainActivityPresenter from the module and five providers. b() is an untyped route to
 * get().
 */
public final class PresenterFactory implements a.a.b_2 {
  private final MainActivityModule module;

  private final b.a.a_2<MusicFinderApplication> applicationProvider;

  private final b.a.a_2<MainView> viewProvider;

  private final b.a.a_2<AnalyticsTracker> collectorProvider;

  private final b.a.a_2<InstalledPlayerFinder> collectedMusicProvider;

  private final b.a.a_2<RatingStrategy> musicStorageProvider;

  @Override
  public Object b() {
    return get();
  }

  public PresenterFactory(
      MainActivityModule module,
      b.a.a_2<MusicFinderApplication> applicationProvider,
      b.a.a_2<MainView> viewProvider,
      b.a.a_2<AnalyticsTracker> collectorProvider,
      b.a.a_2<InstalledPlayerFinder> collectedMusicProvider,
      b.a.a_2<RatingStrategy> musicStorageProvider) {
    // These asserts run only with assertions enabled. Without them, a null argument is stored
    // as-is.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectorProvider != null;
    this.collectorProvider = collectorProvider;
    assert collectedMusicProvider != null;
    this.collectedMusicProvider = collectedMusicProvider;
    assert musicStorageProvider != null;
    this.musicStorageProvider = musicStorageProvider;
  }

  /**
   * Each call pulls fresh values from every provider and calls providePresenter, which builds a
   * new presenter. That presenter re-reads its status from preferences in its constructor.
   */
  public MainActivityPresenter get() {
    return a.a.c_2.a(
        module.providePresenter(
            applicationProvider.b(),
            viewProvider.b(),
            collectorProvider.b(),
            collectedMusicProvider.b(),
            musicStorageProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; it is equivalent to calling the constructor directly.
   */
  public static a.a.b_2<MainActivityPresenter> create(
      MainActivityModule module,
      b.a.a_2<MusicFinderApplication> applicationProvider,
      b.a.a_2<MainView> viewProvider,
      b.a.a_2<AnalyticsTracker> collectorProvider,
      b.a.a_2<InstalledPlayerFinder> collectedMusicProvider,
      b.a.a_2<RatingStrategy> musicStorageProvider) {
    return new PresenterFactory(
        module,
        applicationProvider,
        viewProvider,
        collectorProvider,
        collectedMusicProvider,
        musicStorageProvider);
  }
}
