/*
 * Builds a SearchPresenter through SearchModule.providePresenter. Each call to get() fetches all
 * six dependencies from their providers again. create() does the same as calling the constructor.
 */
package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

public final class SearchPresenterFactory implements dagger.internal.Factory {
  private final SearchModule module;

  private final javax.inject.Provider<SearchView> viewProvider;

  private final javax.inject.Provider<SearchManager> searchManagerProvider;

  private final javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;

  private final javax.inject.Provider<MusicVideoLibrary> libraryProvider;

  private final javax.inject.Provider<Playlists> playlistsProvider;

  private final javax.inject.Provider<RatingStrategy> ratingStrategyProvider;


  public SearchPresenterFactory(
      SearchModule module,
      javax.inject.Provider<SearchView> viewProvider,
      javax.inject.Provider<SearchManager> searchManagerProvider,
      javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider,
      javax.inject.Provider<MusicVideoLibrary> libraryProvider,
      javax.inject.Provider<Playlists> playlistsProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    // These asserts only run when assertions are enabled; otherwise a null is stored and fails
    // only when get() uses it.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert searchManagerProvider != null;
    this.searchManagerProvider = searchManagerProvider;
    assert watchLaterManagerProvider != null;
    this.watchLaterManagerProvider = watchLaterManagerProvider;
    assert libraryProvider != null;
    this.libraryProvider = libraryProvider;
    assert playlistsProvider != null;
    this.playlistsProvider = playlistsProvider;
    assert ratingStrategyProvider != null;
    this.ratingStrategyProvider = ratingStrategyProvider;
  }

  /**
   * Nothing is cached here: each call asks all six providers and the module again. A null from the
   * module becomes a NullPointerException with this message.
   */
  public SearchPresenter get() {
    return dagger.internal.Preconditions
        .checkNotNull(
            module.providePresenter(
                viewProvider.get(),
                searchManagerProvider.get(),
                watchLaterManagerProvider.get(),
                libraryProvider.get(),
                playlistsProvider.get(),
                ratingStrategyProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that returns a new factory over the same module and providers.
   */
  public static dagger.internal.Factory<SearchPresenter> create(
      SearchModule module,
      javax.inject.Provider<SearchView> viewProvider,
      javax.inject.Provider<SearchManager> searchManagerProvider,
      javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider,
      javax.inject.Provider<MusicVideoLibrary> libraryProvider,
      javax.inject.Provider<Playlists> playlistsProvider,
      javax.inject.Provider<RatingStrategy> ratingStrategyProvider) {
    return new SearchPresenterFactory(
        module, viewProvider, searchManagerProvider, watchLaterManagerProvider, libraryProvider, playlistsProvider, ratingStrategyProvider);
  }
}
