package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;

/**
 * {@link WatchLaterComponent} implementation wiring the providers of the watch later screen.
 */
public final class WatchLaterComponentImpl implements WatchLaterComponent {
    private b.a.a_2<WatchLaterView> viewProvider;

    private b.a.a_2<WatchLaterManager> managerProvider;

    private b.a.a_2<MusicVideoLibrary> repositoryProvider;

    private b.a.a_2<WatchLaterPresenter> presenterProvider;

    private WatchLaterComponentImpl(WatchLaterComponentImpl.Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static WatchLaterComponentImpl.Builder builder() {
        return new WatchLaterComponentImpl.Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The view and presenter providers go through a.a.a_2.a. The manager and repository
        // providers do not.
        this.viewProvider =
                a.a.a_2
                        .a(WatchLaterViewFactory.create(builder.watchLaterModule));

        // Reads premiumFeatures() from the app component on every b() call.
        this.managerProvider =
                new a.a.b_2() {
                    private final MainComponent appComponent = builder.appComponent;

                    @Override
                    public Object b() {
                        return provideManager();
                    }

                    public WatchLaterManager provideManager() {
                        return a.a.c_2.a(
                                appComponent.premiumFeatures(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Reads rules() from the app component on every b() call.
        this.repositoryProvider =
                new a.a.b_2() {
                    private final MainComponent appComponent = builder.appComponent;

                    @Override
                    public Object b() {
                        return provideRepository();
                    }

                    public MusicVideoLibrary provideRepository() {
                        return a.a.c_2.a(
                                appComponent.rules(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must come last, since it takes the three providers set above.
        this.presenterProvider =
                a.a.a_2
                        .a(
                                WatchLaterPresenterFactory.create(
                                        builder.watchLaterModule, viewProvider, managerProvider, repositoryProvider));
    }

    @Override
    public WatchLaterPresenter getPresenter() {
        return presenterProvider.b();
    }

    public static final class Builder {
        private WatchLaterPresenterModule watchLaterModule;

        private MainComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must be called first, or building throws.
         */
        public WatchLaterComponent build() {
            if (watchLaterModule == null) {
                throw new IllegalStateException(
                        WatchLaterPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
            }
            return new WatchLaterComponentImpl(this);
        }

        public WatchLaterComponentImpl.Builder setWatchLaterModule(
                WatchLaterPresenterModule watchLaterModule) {
            this.watchLaterModule = a.a.c_2.a(watchLaterModule);
            return this;
        }

        public WatchLaterComponentImpl.Builder setAppComponent(MainComponent appComponent) {
            this.appComponent = a.a.c_2.a(appComponent);
            return this;
        }
    }
}
