package com.belberio.apps.music.finder.top_charts;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.MusicVideoLibrary;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Wires TopChartPresenter from a TopChartModule and the main component.
 */
public final class TopChartComponentImpl implements TopChartComponent {
    private b.a.a_2<MusicFinderApplication> applicationProvider;

    private b.a.a_2<TopChartsView> cacheProvider;

    private b.a.a_2<TopChartRepository> repositoryProvider;

    private b.a.a_2<MusicVideoLibrary> playbackProvider;

    private b.a.a_2<WatchLaterManager> analyticsProvider;

    private b.a.a_2<TopChartPresenter> presenterProvider;

    private TopChartComponentImpl(TopChartComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static TopChartComponentBuilder builder() {
        return new TopChartComponentBuilder();
    }

    /**
     * The five providers the presenter depends on are assigned before presenterProvider, since the
     * factory receives them as they are.
     */
    private void initialize(final TopChartComponentBuilder builder) {
        // Asks the main component on every request; nothing is held here.
        this.applicationProvider =
                new a.a.b_2<MusicFinderApplication>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public MusicFinderApplication b() {
                        return a.a.c_2.a(
                                mainComponent.application(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.cacheProvider = a.a.a_2.a(TopChartModule_ProvideCacheFactory.create(builder.topChartModule));
        // The repository is whatever mainComponent.chartsPresenter() returns, fetched per request.
        this.repositoryProvider =
                new a.a.b_2<TopChartRepository>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public TopChartRepository b() {
                        return a.a.c_2.a(
                                mainComponent.chartsPresenter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Fetched per request from mainComponent.rules().
        this.playbackProvider =
                new a.a.b_2<MusicVideoLibrary>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public MusicVideoLibrary b() {
                        return a.a.c_2.a(
                                mainComponent.rules(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Fetched per request from mainComponent.premiumFeatures().
        this.analyticsProvider =
                new a.a.b_2<WatchLaterManager>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public WatchLaterManager b() {
                        return a.a.c_2.a(
                                mainComponent.premiumFeatures(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Argument order must match TopChartModule.providePresenter's parameters.
        this.presenterProvider =
                a.a.a_2.a(
                        TopChartModule_ProvideTopChartFactory.create(
                                builder.topChartModule,
                                applicationProvider,
                                cacheProvider,
                                repositoryProvider,
                                playbackProvider,
                                analyticsProvider));
    }

    @Override
    public TopChartPresenter getPresenter() {
        return presenterProvider.b();
    }

    public static final class TopChartComponentBuilder {
        private TopChartModule topChartModule;

        private MainComponent appComponent;

        private TopChartComponentBuilder() {
        }

        /**
         * Both the module and the main component must be set first, or build throws
         * IllegalStateException.
         */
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
            this.topChartModule = a.a.c_2.a(module);
            return this;
        }

        public TopChartComponentBuilder setAppComponent(MainComponent component) {
            this.appComponent = a.a.c_2.a(component);
            return this;
        }
    }
}
