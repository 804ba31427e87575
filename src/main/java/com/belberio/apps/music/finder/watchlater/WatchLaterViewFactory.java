package com.belberio.apps.music.finder.watchlater;

/**
 * Factory providing the {@link WatchLaterView} held by {@link WatchLaterPresenterModule}.
 */
public final class WatchLaterViewFactory implements a.a.b_2 {
    private final WatchLaterPresenterModule module;

    @Override
    public Object b() {
        return provideView();
    }

    public WatchLaterViewFactory(WatchLaterPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Returns the view the module was built with.
     */
    public WatchLaterView provideView() {
        return a.a.c_2.a(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<WatchLaterView> create(WatchLaterPresenterModule module) {
        return new WatchLaterViewFactory(module);
    }
}
