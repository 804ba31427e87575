package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Assembles the top-charts screen's objects from a TopChartModule and the app-wide MainComponent.
 * builder() collects both, build() checks that both are set, and initialize wires one provider per
 * dependency. The application, repository, library and watch-later manager are fetched from
 * MainComponent on every request. The view and the presenter are wrapped in DoubleCheck, so each
 * is created once per component. getPresenter therefore returns the same presenter on every call,
 * built lazily on the first.
 */
public final class TopChartComponentImpl implements TopChartComponent {
    /**
     * The application, which the presenter factory uses to open its genre preferences file.
     */
    private javax.inject.Provider<MusicFinderApplication> applicationProvider;

    private javax.inject.Provider<TopChartsView> viewProvider;

    private javax.inject.Provider<TopChartRepository> repositoryProvider;

    private javax.inject.Provider<MusicVideoLibrary> libraryProvider;

    private javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;

    /**
     * The memoized source behind getPresenter.
     */
    private javax.inject.Provider<TopChartPresenter> presenterProvider;

    /**
     * Private, so instances come only from TopChartComponentBuilder.build, which has already
     * checked both inputs.
     */
    private TopChartComponentImpl(TopChartComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static TopChartComponentBuilder builder() {
        return new TopChartComponentBuilder();
    }

    private void initialize(final TopChartComponentBuilder builder) {
        // Each anonymous factory copies builder.appComponent into its own field when created, and
        // later asks that MainComponent on every get.
        this.applicationProvider =
                new dagger.internal.Factory<MusicFinderApplication>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public MusicFinderApplication get() {
                        // A null from MainComponent throws NullPointerException with this message
                        // before it can reach the presenter.
                        return dagger.internal.Preconditions.checkNotNull(
                                mainComponent.application(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // DoubleCheck memoizes, so every consumer of this provider sees the single view held by
        // the module.
        this.viewProvider = dagger.internal.DoubleCheck.provider(TopChartModule_ProvideCacheFactory.create(builder.topChartModule));
        // The repository is whatever mainComponent.topChartRepository() returns, fetched per request.
        this.repositoryProvider =
                new dagger.internal.Factory<TopChartRepository>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public TopChartRepository get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                mainComponent.topChartRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Fetched per request from mainComponent.musicVideoLibrary().
        this.libraryProvider =
                new dagger.internal.Factory<MusicVideoLibrary>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public MusicVideoLibrary get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                mainComponent.musicVideoLibrary(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Fetched per request from mainComponent.watchLaterManager().
        this.watchLaterManagerProvider =
                new dagger.internal.Factory<WatchLaterManager>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public WatchLaterManager get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                mainComponent.watchLaterManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Created last because the presenter factory takes the four providers above, which must
        // already be assigned. DoubleCheck keeps the first presenter. Its constructor reads the
        // saved genre and sets it on the repository, and that runs once, at the first
        // getPresenter.
        this.presenterProvider =
                dagger.internal.DoubleCheck.provider(
                        TopChartModule_ProvideTopChartFactory.create(
                                builder.topChartModule,
                                applicationProvider,
                                viewProvider,
                                repositoryProvider,
                                libraryProvider,
                                watchLaterManagerProvider));
    }

    @Override
    public TopChartPresenter getPresenter() {
        return presenterProvider.get();
    }

    /**
     * Both setters must be called before build. Each setter rejects null right away, and build
     * rejects a missing input with IllegalStateException naming its class.
     */
    public static final class TopChartComponentBuilder {
        private TopChartModule topChartModule;

        private MainComponent appComponent;

        private TopChartComponentBuilder() {
        }

        public TopChartComponent build() {
            if (topChartModule == null) {
                throw new IllegalStateException(
                        TopChartModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        MainComponent.class.getCanonicalName() + " must be set");
            }
            return new TopChartComponentImpl(this);
        }

        public TopChartComponentBuilder setTopChartModule(TopChartModule module) {
            this.topChartModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public TopChartComponentBuilder setAppComponent(MainComponent component) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }
    }
}
