package com.belberio.apps.music.finder.watchlater;

import com.belberio.apps.music.finder.library.MusicVideoLibrary;

/**
 * Factory providing the {@link WatchLaterPresenter} created by {@link WatchLaterPresenterModule}.
 */
public final class WatchLaterPresenterFactory implements a.a.b_2 {
    private final WatchLaterPresenterModule module;

    private final b.a.a_2<WatchLaterView> viewProvider;

    private final b.a.a_2<WatchLaterManager> managerProvider;

    private final b.a.a_2<MusicVideoLibrary> repositoryProvider;

    public WatchLaterPresenterFactory(
            WatchLaterPresenterModule module,
            b.a.a_2<WatchLaterView> viewProvider,
            b.a.a_2<WatchLaterManager> managerProvider,
            b.a.a_2<MusicVideoLibrary> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object b() {
        // Each call pulls the view, manager and repository from their providers, in that order,
        // and asks the module for a presenter.
        return createPresenter();
    }

    public WatchLaterPresenter createPresenter() {
        return a.a.c_2.a(
                module.providePresenter(viewProvider.b(),
                        managerProvider.b(),
                        repositoryProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<WatchLaterPresenter> create(
            WatchLaterPresenterModule module,
            b.a.a_2<WatchLaterView> viewProvider,
            b.a.a_2<WatchLaterManager> managerProvider,
            b.a.a_2<MusicVideoLibrary> repositoryProvider) {
        return new WatchLaterPresenterFactory(module, viewProvider, managerProvider, repositoryProvider);
    }
}
