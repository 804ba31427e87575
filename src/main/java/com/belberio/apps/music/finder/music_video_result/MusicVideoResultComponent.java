/*
 * Dagger component for the result screen. It wires a presenter from the screen's module and five
 * services taken from the app-wide MainComponent. The Builder must receive both the module and the
 * MainComponent before build, or build throws IllegalStateException. initialize builds the
 * provider graph once, in the constructor, and getPresenter reads the presenter from it.
 */
package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

public final class MusicVideoResultComponent implements PresenterProvider {
    /**
     * All providers are assigned once in initialize and never reassigned afterwards.
     */
    private javax.inject.Provider<MusicVideoResultContract> viewProvider;
    private javax.inject.Provider<MusicVideoSource> musicVideoSourceProvider;
    private javax.inject.Provider<Playlists> playlistsProvider;
    private javax.inject.Provider<MusicVideoLibrary> musicVideoLibraryProvider;
    private javax.inject.Provider<WatchLaterManager> watchLaterManagerProvider;
    private javax.inject.Provider<RatingStrategy> ratingStrategyProvider;
    private javax.inject.Provider<MusicVideoResultPresenter> presenterProvider;

    private MusicVideoResultComponent(Builder builder) {
        // This assert runs only with assertions enabled. build already rejects a builder that is
        // missing either value.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Only the view and presenter providers go through DoubleCheck.provider. The five MainComponent
        // providers call mainComponent again on every get.
        viewProvider = dagger.internal.DoubleCheck.provider(MusicVideoResultViewFactory.create(builder.module));
        // Each anonymous factory delegates get to one MainComponent accessor. Dagger's
        // checkNotNull throws NullPointerException with the given message when the accessor
        // returns null.
        musicVideoSourceProvider = new dagger.internal.Factory() {
            // The field initializer copies the builder's MainComponent when the factory is
            // created, so later changes to the builder do not reach it.
            private final MainComponent mainComponent = builder.applicationComponent;


            public MusicVideoSource get() {
                return dagger.internal.Preconditions.checkNotNull(mainComponent.musicVideoSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        playlistsProvider = new dagger.internal.Factory() {
            private final MainComponent mainComponent = builder.applicationComponent;


            public Playlists get() {
                return dagger.internal.Preconditions.checkNotNull(mainComponent.playlists(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        musicVideoLibraryProvider = new dagger.internal.Factory() {
            private final MainComponent mainComponent = builder.applicationComponent;


            public MusicVideoLibrary get() {
                return dagger.internal.Preconditions.checkNotNull(mainComponent.musicVideoLibrary(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        watchLaterManagerProvider = new dagger.internal.Factory() {
            private final MainComponent mainComponent = builder.applicationComponent;


            public WatchLaterManager get() {
                return dagger.internal.Preconditions.checkNotNull(mainComponent.watchLaterManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        ratingStrategyProvider = new dagger.internal.Factory() {
            private final MainComponent mainComponent = builder.applicationComponent;


            public RatingStrategy get() {
                return dagger.internal.Preconditions.checkNotNull(mainComponent.ratingStrategy(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The presenter factory receives the module and all six providers. Wrapping it in
        // DoubleCheck means the presenter is created on the first get and the same instance is
        // returned afterwards for this component.
        presenterProvider = dagger.internal.DoubleCheck.provider(MusicVideoResultPresenter_Factory.create(builder.module,
                viewProvider,
                musicVideoSourceProvider,
                playlistsProvider,
                musicVideoLibraryProvider,
                watchLaterManagerProvider,
                ratingStrategyProvider));
    }

    /**
     * Because the provider caches the presenter, repeated calls return one instance. A different
     * presenter needs a new component, which MusicVideoResultView builds in setCollectedMusic.
     */
    @Override
    public MusicVideoResultPresenter getPresenter() {
        // Every call goes through the presenter provider's get().
        return presenterProvider.get();
    }

    /**
     * Both setters reject null right away, and build rejects any value that was never set.
     */
    public static final class Builder {
        private MusicVideoResultModule module;
        private MainComponent applicationComponent;

        private Builder() {
        }

        /**
         * The module is checked first. For example, a builder with neither value set reports the
         * missing module.
         */
        public PresenterProvider build() {
            if (module == null) {
                throw new IllegalStateException(MusicVideoResultModule.class.getCanonicalName() +
                        " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(MainComponent.class.getCanonicalName() +
                        " must be set");
            }
            return new MusicVideoResultComponent(this);
        }

        public Builder module(MusicVideoResultModule module) {
            // The value passes through Preconditions.checkNotNull before being stored.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A null MainComponent throws here instead of at build time.
         */
        public Builder applicationComponent(MainComponent mainComponent) {
            this.applicationComponent = dagger.internal.Preconditions.checkNotNull(mainComponent);
            return this;
        }
    }
}
