package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Each get() builds a presenter through the module from six provider values requested at that
 * moment. Nothing is cached here.
 */
public final class SearchPresenterFactory implements a.a.b_2 {
  private final SearchModule module;

  private final b.a.a_2<SearchView> viewProvider;

  private final b.a.a_2<SearchManager> serviceProvider;

  private final b.a.a_2<WatchLaterManager> playerProvider;

  private final b.a.a_2<MusicVideoLibrary> libraryProvider;

  private final b.a.a_2<Playlists> subscriptionProvider;

  private final b.a.a_2<RatingStrategy> analyticsProvider;

  @Override
  public Object b() {
    return get();
  }

  public SearchPresenterFactory(
      SearchModule module,
      b.a.a_2<SearchView> viewProvider,
      b.a.a_2<SearchManager> serviceProvider,
      b.a.a_2<WatchLaterManager> playerProvider,
      b.a.a_2<MusicVideoLibrary> libraryProvider,
      b.a.a_2<Playlists> subscriptionProvider,
      b.a.a_2<RatingStrategy> analyticsProvider) {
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
    return a.a.c_2
        .a(
            module.providePresenter(
                viewProvider.b(),
                serviceProvider.b(),
                playerProvider.b(),
                libraryProvider.b(),
                subscriptionProvider.b(),
                analyticsProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<SearchPresenter> create(
      SearchModule module,
      b.a.a_2<SearchView> viewProvider,
      b.a.a_2<SearchManager> serviceProvider,
      b.a.a_2<WatchLaterManager> playerProvider,
      b.a.a_2<MusicVideoLibrary> libraryProvider,
      b.a.a_2<Playlists> subscriptionProvider,
      b.a.a_2<RatingStrategy> analyticsProvider) {
    return new SearchPresenterFactory(
        module, viewProvider, serviceProvider, playerProvider, libraryProvider, subscriptionProvider, analyticsProvider);
  }
}
