package com.belberio.apps.music.finder.collected;

import com.belberio.apps.music.finder.main.MainComponent;

public final class DaggerCollectedMusicComponent implements PresenterProvider {
    private b.a.a_2<CollectedMusicView> viewProvider;
    private b.a.a_2<CollectedMusicStorage> dataSourceProvider;
    private b.a.a_2<CollectedMusicPresenter> presenterProvider;

    private DaggerCollectedMusicComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order. The view and data-source providers must exist
     * before the presenter provider is built from them.
     */
    private void initialize(final Builder builder) {
        this.viewProvider =
                a.a.a_2.a(CollectedMusicListViewFactory.create(builder.module));
        this.dataSourceProvider =
                new a.a.b_2<CollectedMusicStorage>() {
                    // The app component is captured once, here. Changing the builder afterwards
                    // does not affect this provider.
                    private final MainComponent mainComponent = builder.appComponent;

                    @Override
                    public CollectedMusicStorage b() {
                        return a.a.c_2.a(
                                mainComponent.appStore(), "Cannot return null from a non-@Nullable component method");
                    }
                }
        ;
        this.presenterProvider =
                a.a.a_2.a(
                        CollectedMusicPresenterFactory.create(
                                builder.module, viewProvider, dataSourceProvider));
    }

    @Override
    public CollectedMusicPresenter getPresenter() {
        return presenterProvider.b();
    }

    public static final class Builder {
        private CollectedMusicModule module;
        private MainComponent appComponent;

        /**
         * Instances are only obtained through builder().
         */
        private Builder() {
        }

        /**
         * Both the module and the app component must be set before building. If either is missing,
         * an IllegalStateException names the missing type.
         */
        public PresenterProvider build() {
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
            this.module = a.a.c_2.a(module);
            return this;
        }

        public Builder setAppComponent(MainComponent appComponent) {
            this.appComponent = a.a.c_2.a(appComponent);
            return this;
        }
    }
}
