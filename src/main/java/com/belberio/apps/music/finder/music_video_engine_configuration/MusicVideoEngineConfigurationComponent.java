/*
 * Wires the configuration screen's presenter by hand, in the style of a Dagger component. The
 * builder needs both the screen's ConfigurationModule and the app's MainComponent. initialize then
 * chains a cached view provider, an engine provider that asks the app component on every call, and
 * a cached presenter provider that PresenterFactory builds from those two. presenter() hands out
 * the presenter from that chain.
 */
package com.belberio.apps.music.finder.music_video_engine_configuration;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

public final class MusicVideoEngineConfigurationComponent implements PresenterProvider
{
    private javax.inject.Provider<ConfigurationView> viewProvider;
    private javax.inject.Provider<MusicVideoEngine> engineProvider;
    /**
     * Wrapped in DoubleCheck, so the first presenter() call builds the presenter and later calls
     * on this component return that same instance.
     */
    private javax.inject.Provider<ConfigurationPresenter> presenterProvider;

    private MusicVideoEngineConfigurationComponent(Builder builder)
    {
        // Checked only when assertions are enabled; build() already rejects a missing module or
        // app component.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    private void initialize(final Builder builder)
    {
        // Cached by DoubleCheck, so the module's view is fetched once.
        this.viewProvider = dagger.internal.DoubleCheck.provider(ViewFactory.create(builder.viewModule));
        // Not cached: each get() asks the app component again.
        this.engineProvider = new dagger.internal.Factory<MusicVideoEngine>()
        {
            // Captured at build time. Each get() call fetches the engine again from
            // appComponent.musicVideoEngine().
            private final MainComponent appComponent = builder.appComponent;

            @Override
            public MusicVideoEngine get()
            {
                return musicVideoEngine();
            }

            public MusicVideoEngine musicVideoEngine()
            {
                // A null engine from the app component is rejected with a NullPointerException
                // carrying this message.
                return dagger.internal.Preconditions
                        .checkNotNull(appComponent.musicVideoEngine(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.presenterProvider = dagger.internal.DoubleCheck
                .provider(PresenterFactory.create(builder.viewModule, viewProvider, engineProvider));
    }

    @Override
    public ConfigurationPresenter presenter()
    {
        return presenterProvider.get();
    }

    public static final class Builder
    {
        private ConfigurationModule viewModule;
        private MainComponent appComponent;

        private Builder()
        {
        }

        /**
         * The order of the setters does not matter, but both must be called or this throws
         * IllegalStateException naming the missing type. The return type is the interface, so
         * callers see only presenter().
         */
        public PresenterProvider build()
        {
            if (viewModule == null)
            {
                throw new IllegalStateException(
                        ConfigurationModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null)
            {
                throw new IllegalStateException(
                        MainComponent.class.getCanonicalName() + " must be set");
            }
            return new MusicVideoEngineConfigurationComponent(this);
        }

        public Builder setViewModule(ConfigurationModule viewModule)
        {
            // Null is rejected here at once, so build's null checks only catch a setter that was
            // never called.
            this.viewModule = dagger.internal.Preconditions.checkNotNull(viewModule);
            return this;
        }

        public Builder setAppComponent(MainComponent appComponent)
        {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
