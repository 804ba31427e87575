package com.belberio.apps.music.finder.music_video_result;

import com.belberio.apps.music.finder.cache.MusicVideoSource;
import com.belberio.apps.music.finder.library.MusicVideoLibrary;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.playlist.Playlists;
import com.belberio.apps.music.finder.rating.RatingStrategy;
import com.belberio.apps.music.finder.watchlater.WatchLaterManager;

/**
 * Builds the presenter graph for one result screen. The view and collected music come from the
 * module, and five dependencies come from the app component.
 */
public final class MusicVideoResultComponent implements PresenterProvider {
    private b.a.a_2<MusicVideoResultView2> viewProvider;
    private b.a.a_2<MusicVideoSource> musicVideoSourceProvider;
    private b.a.a_2<Playlists> playlistsProvider;
    private b.a.a_2<MusicVideoLibrary> musicVideoLibraryProvider;
    private b.a.a_2<WatchLaterManager> watchLaterManagerProvider;
    private b.a.a_2<RatingStrategy> ratingStrategyProvider;
    private b.a.a_2<MusicVideoResultPresenter> presenterProvider;

    private MusicVideoResultComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Only the view and presenter providers go through a.a.a_2.a. The five MainComponent
        // providers call mainComponent again on every get.
        viewProvider = a.a.a_2.a(MusicVideoResultModuleProvideViewFactory.create(builder.module));
        musicVideoSourceProvider = new a.a.b_2() {
            // Captures the app component once, when initialize runs.
            private final MainComponent mainComponent = builder.applicationComponent;

            @Override
            public Object b() {
                return get();
            }

            public MusicVideoSource get() {
                // A null from the app component fails here, with this message.
                return a.a.c_2.a(mainComponent.musicVideoSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        playlistsProvider = new a.a.b_2() {
            private final MainComponent mainComponent = builder.applicationComponent;

            @Override
            public Object b() {
                return get();
            }

            public Playlists get() {
                return a.a.c_2.a(mainComponent.playlists(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        musicVideoLibraryProvider = new a.a.b_2() {
            private final MainComponent mainComponent = builder.applicationComponent;

            @Override
            public Object b() {
                return get();
            }

            public MusicVideoLibrary get() {
                return a.a.c_2.a(mainComponent.musicVideoLibrary(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        watchLaterManagerProvider = new a.a.b_2() {
            private final MainComponent mainComponent = builder.applicationComponent;

            @Override
            public Object b() {
                return get();
            }

            public WatchLaterManager get() {
                return a.a.c_2.a(mainComponent.watchLaterManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        ratingStrategyProvider = new a.a.b_2() {
            private final MainComponent mainComponent = builder.applicationComponent;

            @Override
            public Object b() {
                return get();
            }

            public RatingStrategy get() {
                return a.a.c_2.a(mainComponent.ratingStrategy(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The argument order must match the create parameters of the presenter factory.
        presenterProvider = a.a.a_2.a(MusicVideoResultModuleProvidePresenterFactory.create(builder.module,
                viewProvider,
                musicVideoSourceProvider,
                playlistsProvider,
                musicVideoLibraryProvider,
                watchLaterManagerProvider,
                ratingStrategyProvider));
    }

    @Override
    public MusicVideoResultPresenter getPresenter() {
        // Every call goes through the presenter provider's b().
        return presenterProvider.b();
    }

    public static final class Builder {
        private MusicVideoResultModule module;
        private MainComponent applicationComponent;

        private Builder() {
        }

        /**
         * Both module and applicationComponent are required. A missing one throws
         * IllegalStateException naming its class.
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
            // The value passes through a.a.c_2.a before being stored.
            this.module = a.a.c_2.a(module);
            return this;
        }

        public Builder applicationComponent(MainComponent mainComponent) {
            this.applicationComponent = a.a.c_2.a(mainComponent);
            return this;
        }
    }
}
