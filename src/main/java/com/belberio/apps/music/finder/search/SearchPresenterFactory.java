package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Each get() builds a presenter through the module from six provider values requested at that
 * moment. Nothing is cached here.
 */
public final class SearchPresenterFactory implements dagger.internal.Factory {
  private final SearchModule module;

  private final javax.inject.Provider<SearchView> viewProvider;

  private final javax.inject.Provider<SearchManager> serviceProvider;

  private final javax.inject.Provider<WatchLaterManager> playerProvider;

  private final javax.inject.Provider<MusicVideoLibrary> libraryProvider;

  private final javax.inject.Provider<Playlists> subscriptionProvider;

  private final javax.inject.Provider<RatingStrategy> analyticsProvider;


  public SearchPresenterFactory(
      SearchModule module,
      javax.inject.Provider<SearchView> viewProvider,
      javax.inject.Provider<SearchManager> serviceProvider,
      javax.inject.Provider<WatchLaterManager> playerProvider,
      javax.inject.Provider<MusicVideoLibrary> libraryProvider,
      javax.inject.Provider<Playlists> subscriptionProvider,
      javax.inject.Provider<RatingStrategy> analyticsProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The SearchPresenter constructor registers a listener on the SearchManager. Every presenter
   * obtained here therefore needs stop() called later, or the manager keeps referring to it. The
   * arguments must follow providePresenter's parameter order.
   */
  public SearchPresenter get() {
    return dagger.internal.Preconditions
        .checkNotNull(
            module.providePresenter(
                viewProvider.get(),
                serviceProvider.get(),
                playerProvider.get(),
                libraryProvider.get(),
                subscriptionProvider.get(),
                analyticsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SearchPresenter> create(
      SearchModule module,
      javax.inject.Provider<SearchView> viewProvider,
      javax.inject.Provider<SearchManager> serviceProvider,
      javax.inject.Provider<WatchLaterManager> playerProvider,
      javax.inject.Provider<MusicVideoLibrary> libraryProvider,
      javax.inject.Provider<Playlists> subscriptionProvider,
      javax.inject.Provider<RatingStrategy> analyticsProvider) {
    return new SearchPresenterFactory(
        module, viewProvider, serviceProvider, playerProvider, libraryProvider, subscriptionProvider, analyticsProvider);
  }
}
