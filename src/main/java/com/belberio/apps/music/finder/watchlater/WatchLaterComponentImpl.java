/*
 * Wires the watch later screen. The builder takes a WatchLaterPresenterModule and the app-level
 * MainComponent, and initialize() chains providers so the presenter receives the module's view
 * plus the manager and library exposed by MainComponent. The view and presenter providers are
 * wrapped in DoubleCheck, so one component returns the same presenter from every getPresenter()
 * call.
 */
package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;

/**
 * {@link WatchLaterComponent} implementation wiring the providers of the watch later screen.
 */
public final class WatchLaterComponentImpl implements WatchLaterComponent {
    private javax.inject.Provider<WatchLaterView> viewProvider;

    private javax.inject.Provider<WatchLaterManager> managerProvider;

    private javax.inject.Provider<MusicVideoLibrary> libraryProvider;

    private javax.inject.Provider<WatchLaterPresenter> presenterProvider;

    private WatchLaterComponentImpl(WatchLaterComponentImpl.Builder builder) {
        // The assert only runs when assertions are enabled; the private constructor is reached
        // only through Builder.build(), which has already checked both fields.
        assert builder != null;
        initialize(builder);
    }

    public static WatchLaterComponentImpl.Builder builder() {
        return new WatchLaterComponentImpl.Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The view and presenter providers go through DoubleCheck.provider. The manager and repository
        // providers do not.
        this.viewProvider =
                dagger.internal.DoubleCheck
                        .provider(WatchLaterViewFactory.create(builder.watchLaterModule));

        // Reads watchLaterManager() from the app component on every get() call.
        this.managerProvider =
                new dagger.internal.Factory() {
                    // Captures the app component when the provider is created, so later changes to
                    // the builder do not reach it.
                    private final MainComponent appComponent = builder.appComponent;

                    @Override
                    public Object get() {
                        // No caching here: each get() asks MainComponent again for the manager.
                        return provideManager();
                    }

                    public WatchLaterManager provideManager() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.watchLaterManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Reads musicVideoLibrary() from the app component on every get() call.
        this.libraryProvider =
                new dagger.internal.Factory() {
                    private final MainComponent appComponent = builder.appComponent;

                    @Override
                    public Object get() {
                        return provideRepository();
                    }

                    public MusicVideoLibrary provideRepository() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.musicVideoLibrary(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must be assigned last, because create() receives the current values of the three
        // provider fields and would get null for any not yet set.
        this.presenterProvider =
                dagger.internal.DoubleCheck
                        .provider(
                                WatchLaterPresenterFactory.create(
                                        builder.watchLaterModule, viewProvider, managerProvider, libraryProvider));
    }

    @Override
    public WatchLaterPresenter getPresenter() {
        // The first call builds the presenter through the module; later calls on this component
        // return that same instance.
        return presenterProvider.get();
    }

    public static final class Builder {
        private WatchLaterPresenterModule watchLaterModule;

        private MainComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must run before build(); a missing one throws IllegalStateException naming
         * the class that was not set.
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
            // Rejects null at once, so the null checks in build() only catch a setter that was
            // never called.
            this.watchLaterModule = dagger.internal.Preconditions.checkNotNull(watchLaterModule);
            return this;
        }

        public WatchLaterComponentImpl.Builder setAppComponent(MainComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
