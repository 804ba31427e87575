/*
 * Wires the search screen's dependencies. SearchModule supplies the view, the search manager and
 * the presenter, and MainComponent supplies Retrofit, the watch-later manager, the library, the
 * playlists and the rating strategy. initialize builds all providers once. The ones wrapped in
 * DoubleCheck create their object on first use and then return that same instance for the life of
 * this component. The MainComponent-backed factories call through on each get and reject null. The
 * Builder refuses to build until both the module and the MainComponent are set.
 */
package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

import retrofit2.Retrofit;

public final class DaggerSearchComponent implements SearchComponent {
  private javax.inject.Provider<SearchView> viewProvider;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<SearchManager> searchManagerProvider;

  private javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;

  private javax.inject.Provider<MusicVideoLibrary> libraryProvider;

  private javax.inject.Provider<Playlists> playlistsProvider;

  private javax.inject.Provider<RatingStrategy> ratingStrategyProvider;

  private javax.inject.Provider<SearchPresenter> presenterProvider;

  private DaggerSearchComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider caches the first value it produces, so every get on this component
    // returns the same SearchView.
    this.viewProvider = dagger.internal.DoubleCheck.provider(SearchViewFactory.create(builder.searchModule));

    // This factory does no caching: each get asks mainComponent again. A null result throws
    // NullPointerException with the message given.
    this.retrofitProvider =
        new dagger.internal.Factory<Retrofit>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public Retrofit get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Retrofit is passed as a provider, so it is fetched only when the search manager is first
    // created.
    this.searchManagerProvider = dagger.internal.DoubleCheck.provider(SearchServiceFactory.create(builder.searchModule, retrofitProvider));

    this.watchLaterManagerProvider =
        new dagger.internal.Factory<WatchLaterManager>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public WatchLaterManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.watchLaterManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.libraryProvider =
        new dagger.internal.Factory<MusicVideoLibrary>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public MusicVideoLibrary get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.musicVideoLibrary(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.playlistsProvider =
        new dagger.internal.Factory<Playlists>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public Playlists get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.playlists(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.ratingStrategyProvider =
        new dagger.internal.Factory<RatingStrategy>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public RatingStrategy get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.ratingStrategy(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider is built last because it needs all the providers above. Because of
    // DoubleCheck, one presenter is shared per component instance.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(SearchPresenterFactory.create(builder.searchModule, viewProvider, searchManagerProvider, watchLaterManagerProvider, libraryProvider, playlistsProvider, ratingStrategyProvider));
  }

  @Override
  public SearchPresenter getPresenter() {  
    // The first call creates the presenter and its dependency chain. Later calls return that same
    // instance.
    return presenterProvider.get();
  }

  public static final class Builder {
    private SearchModule searchModule;
    private MainComponent mainComponent;

    private Builder() {}

    /**
     * Missing either dependency fails here with IllegalStateException naming the missing type, not
     * later inside a provider.
     */
    public SearchComponent build() {
      if (searchModule == null) {
        throw new IllegalStateException(
            SearchModule.class.getCanonicalName() + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(
            MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    public Builder searchModule(SearchModule searchModule) {
      // A null module is rejected at once by checkNotNull, not at build time.
      this.searchModule  = dagger.internal.Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent  = dagger.internal.Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
