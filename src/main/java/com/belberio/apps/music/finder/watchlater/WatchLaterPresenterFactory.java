/*
 * Adapts WatchLaterPresenterModule to the Factory interface: each get() resolves view, manager and
 * library from their providers, in that order, and passes them to the module, which constructs a
 * new WatchLaterPresenter; a null result throws NullPointerException.
 */
package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;

/**
 * Factory providing the {@link WatchLaterPresenter} created by {@link WatchLaterPresenterModule}.
 */
public final class WatchLaterPresenterFactory implements dagger.internal.Factory {
    private final WatchLaterPresenterModule module;

    private final javax.inject.Provider<WatchLaterView> viewProvider;

    private final javax.inject.Provider<WatchLaterManager> managerProvider;

    private final javax.inject.Provider<MusicVideoLibrary> libraryProvider;

    public WatchLaterPresenterFactory(
            WatchLaterPresenterModule module,
            javax.inject.Provider<WatchLaterView> viewProvider,
            javax.inject.Provider<WatchLaterManager> managerProvider,
            javax.inject.Provider<MusicVideoLibrary> libraryProvider) {
        assert module != null;
        this.module = module;
        // These asserts only run when assertions are enabled; otherwise a null provider fails on
        // the first get().
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert libraryProvider != null;
        this.libraryProvider = libraryProvider;
    }

    @Override
    public Object get() {
        // Builds a new presenter on each call; WatchLaterComponentImpl wraps this factory in
        // DoubleCheck so that its screen gets a single presenter.
        return createPresenter();
    }

    public WatchLaterPresenter createPresenter() {
        // All three providers are resolved before the presenter's constructor runs its own null
        // checks, so a provider that fails throws from here.
        return dagger.internal.Preconditions.checkNotNull(
                module.providePresenter(viewProvider.get(),
                        managerProvider.get(),
                        libraryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<WatchLaterPresenter> create(
            WatchLaterPresenterModule module,
            javax.inject.Provider<WatchLaterView> viewProvider,
            javax.inject.Provider<WatchLaterManager> managerProvider,
            javax.inject.Provider<MusicVideoLibrary> libraryProvider) {
        return new WatchLaterPresenterFactory(module, viewProvider, managerProvider, libraryProvider);
    }
}
