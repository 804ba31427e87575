/*
 * Builds the collected-music presenter from a module and the application component. build checks
 * that both are set, then initialize wires three providers: a cached view from the module, a
 * storage provider that asks the application component each time and rejects null, and a cached
 * presenter made from the module and those two. getPresenter therefore returns the same presenter
 * on every call to one component.
 */
package com.belberio.apps.music.finder.collected;

import com.belberio.apps.music.finder.main.MainComponent;

public final class DaggerCollectedMusicComponent implements PresenterProvider {
    private javax.inject.Provider<CollectedMusicView> viewProvider;
    private javax.inject.Provider<CollectedMusicStorage> storageProvider;
    private javax.inject.Provider<CollectedMusicPresenter> presenterProvider;

    /**
     * Only reached from Builder.build, which has already checked both inputs.
     */
    private DaggerCollectedMusicComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order. The view and storage providers must exist
     * before the presenter provider is built from them.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck caches the first result, so the module's view is made once per component.
        this.viewProvider =
                dagger.internal.DoubleCheck.provider(CollectedMusicListViewFactory.create(builder.module));
        // Not cached: every get asks the application component again and throws if it returns
        // null.
        this.storageProvider =
                new dagger.internal.Factory<CollectedMusicStorage>() {
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public CollectedMusicStorage get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                mainComponent.collectedMusicStorage(), "Cannot return null from a non-@Nullable component method");
                    }
                }
        ;
        // Also wrapped in DoubleCheck, so repeated getPresenter calls share one presenter.
        this.presenterProvider =
                dagger.internal.DoubleCheck.provider(
                        CollectedMusicPresenterFactory.create(
                                builder.module, viewProvider, storageProvider));
    }

    @Override
    public CollectedMusicPresenter getPresenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        private CollectedMusicModule module;
        private MainComponent appComponent;

        private Builder() {
        }

        public PresenterProvider build() {
            // Fails with an IllegalStateException naming the missing part when the module or the
            // application component was not set.
            if (module == null) {
                throw new IllegalStateException(
                        CollectedMusicModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        MainComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCollectedMusicComponent(this);
        }

        public Builder setModule(CollectedMusicModule module) {
            // Null is rejected here, before build runs.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(MainComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
