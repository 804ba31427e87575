/*
 * Adapts WatchLaterPresenterModule's stored view to the Factory interface: every get() returns the
 * view the module was built with, and a null from getView() throws NullPointerException with the
 * given message.
 */
package com.belberio.apps.music.finder.watchlater;

/**
 * Factory providing the {@link WatchLaterView} held by {@link WatchLaterPresenterModule}.
 */
public final class WatchLaterViewFactory implements dagger.internal.Factory {
    private final WatchLaterPresenterModule module;

    @Override
    public Object get() {
        return provideView();
    }

    public WatchLaterViewFactory(WatchLaterPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    public WatchLaterView provideView() {
        // The module keeps its view in a single final field, so every call returns that same view.
        return dagger.internal.Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<WatchLaterView> create(WatchLaterPresenterModule module) {
        return new WatchLaterViewFactory(module);
    }
}
