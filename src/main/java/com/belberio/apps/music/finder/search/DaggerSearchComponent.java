package com.belberio.apps.music.finder.search;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.player.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

import retrofit2.Retrofit;

/**
 * Wires a SearchPresenter from a SearchModule and a MainComponent. Instances are created only
 * through Builder.
 */
public final class DaggerSearchComponent implements SearchComponent {
  private b.a.a_2<SearchView> viewProvider;

  private b.a.a_2<Retrofit> retrofitProvider;

  private b.a.a_2<SearchManager> searchManagerProvider;

  private b.a.a_2<WatchLaterManager> serviceProvider;

  private b.a.a_2<MusicVideoLibrary> repositoryProvider;

  private b.a.a_2<Playlists> playerProvider;

  private b.a.a_2<RatingStrategy> historyProvider;

  private b.a.a_2<SearchPresenter> presenterProvider;

  private DaggerSearchComponent(Builder builder) {  
    // This only runs with assertions enabled; Builder.build has already checked both inputs.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.viewProvider = a.a.a_2.a(SearchViewFactory.create(builder.searchModule));

    // Each MainComponent-backed provider uses the mainComponent captured when initialize runs.
    this.retrofitProvider =
        new a.a.b_2<Retrofit>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public Retrofit b() {
            return (Retrofit) a.a.c_2.a(
                mainComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs retrofitProvider, so it must be assigned after it; providers are set in dependency
    // order.
    this.searchManagerProvider = a.a.a_2.a(SearchServiceFactory.create(builder.searchModule, retrofitProvider));

    this.serviceProvider =
        new a.a.b_2<WatchLaterManager>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public WatchLaterManager b() {
            return (WatchLaterManager) a.a.c_2.a(
                mainComponent.premiumFeatures(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.repositoryProvider =
        new a.a.b_2<MusicVideoLibrary>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public MusicVideoLibrary b() {
            return (MusicVideoLibrary) a.a.c_2.a(
                mainComponent.rules(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.playerProvider =
        new a.a.b_2<Playlists>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public Playlists b() {
            return (Playlists) a.a.c_2.a(
                mainComponent.playlists(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.historyProvider =
        new a.a.b_2<RatingStrategy>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public RatingStrategy b() {
            return (RatingStrategy) a.a.c_2.a(
                mainComponent.userPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned last because it takes every other provider.
    this.presenterProvider = a.a.a_2.a(SearchPresenterFactory.create(builder.searchModule, viewProvider, searchManagerProvider, serviceProvider, repositoryProvider, playerProvider, historyProvider));
  }

  @Override
  public SearchPresenter getPresenter() {  
    return presenterProvider.b();
  }

  public static final class Builder {
    private SearchModule searchModule;
    private MainComponent mainComponent;

    private Builder() {}

    public SearchComponent build() {
      // Both inputs are required; build fails with IllegalStateException naming whichever one is
      // missing.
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
      this.searchModule  = a.a.c_2.a(searchModule);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent  = a.a.c_2.a(mainComponent);
      return this;
    }
  }
}
