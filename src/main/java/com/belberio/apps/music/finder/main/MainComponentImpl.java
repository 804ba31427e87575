/*
 * Dagger component that wires the main screen's presenter. initialize turns four accessors of the
 * app-wide MainComponent (application, analytics tracker, installed player finder, rating
 * strategy) into providers. It wraps the module's view factory in a caching provider and feeds all
 * five into PresenterFactory, whose result is also cached. Callers must go through
 * MainComponentBuilder, set both the module and the app graph, and call build; presenter() then
 * returns the same presenter on every call.
 */
package com.belberio.apps.music.finder.main;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.rating.RatingStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainComponentImpl implements PresenterHolder {
  private Provider<MusicFinderApplication> applicationProvider;

  private Provider<MainView> viewProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<InstalledPlayerFinder> installedPlayerFinderProvider;

  private Provider<RatingStrategy> ratingStrategyProvider;

  private Provider<MainActivityPresenter> presenterProvider;

  private MainComponentImpl(MainComponentBuilder builder) {  
    // Assertions only run when they are enabled; the private constructor is reached only from
    // build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static MainComponentBuilder builder() {  
    return new MainComponentBuilder();
  }

  private void initialize(final MainComponentBuilder builder) {
    // These factories ask the app graph again on every get() without caching. A null result throws
    // NullPointerException with the given message instead of being passed on.
    this.applicationProvider = new Factory<MusicFinderApplication>() {
      // Captures builder.appGraph at initialize time, so later setter calls on the builder do not
      // affect this component.
      private final MainComponent appGraph = builder.appGraph;

      @Override
      public MusicFinderApplication get() {
        return provideApplication();
      }
      
      public MusicFinderApplication provideApplication() {
        return Preconditions.checkNotNull(appGraph.application(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches the first view, so every consumer in this component shares one instance.
    this.viewProvider = dagger.internal.DoubleCheck.provider(ViewFactory.create(builder.module));
    this.analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
      private final MainComponent appGraph = builder.appGraph;

      @Override
      public AnalyticsTracker get() {
        return provideAnalyticsTracker();
      }
      
      public AnalyticsTracker provideAnalyticsTracker() {
        return Preconditions.checkNotNull(appGraph.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.installedPlayerFinderProvider = new Factory<InstalledPlayerFinder>() {
      private final MainComponent appGraph = builder.appGraph;

      @Override
      public InstalledPlayerFinder get() {
        return providePlayerFinder();
      }
      
      public InstalledPlayerFinder providePlayerFinder() {
        return Preconditions.checkNotNull(appGraph.installedPlayerFinder(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.ratingStrategyProvider = new Factory<RatingStrategy>() {
      private final MainComponent appGraph = builder.appGraph;

      @Override
      public RatingStrategy get() {
        return provideRatingStrategy();
      }
      
      public RatingStrategy provideRatingStrategy() {
        return Preconditions.checkNotNull(appGraph.ratingStrategy(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The presenter is cached too, so it is created once per component; each new component, as
    // built in every MainActivity.onCreate, yields a new presenter.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(builder.module, applicationProvider, viewProvider, analyticsTrackerProvider, installedPlayerFinderProvider, ratingStrategyProvider));
  }

  @Override
  public MainActivityPresenter presenter() {  
    return presenterProvider.get();
  }

  public static final class MainComponentBuilder {
    private MainActivityModule module;

    private MainComponent appGraph;

    private MainComponentBuilder() {
    }

    public PresenterHolder build() {  
      // The setters reject null at once, so these checks only catch a setter that was never
      // called.
      if (module == null) {
        throw new IllegalStateException(MainActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appGraph == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }

    public MainComponentBuilder setModule(MainActivityModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public MainComponentBuilder setAppGraph(MainComponent appGraph) {  
      this.appGraph = Preconditions.checkNotNull(appGraph);
      return this;
    }
  }
}
