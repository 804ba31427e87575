package com.belberio.apps.music.finder.shortcut;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Supplies ShortcutController instances by pulling the application and the engine from their
 * providers and calling ShortcutModule.provideController. Nothing here caches. Each get builds a
 * new controller, and that controller registers its own listener on the engine.
 */
public final class ShortcutModule_ProvideControllerFactory implements dagger.internal.Factory {
    private final ShortcutModule module;

    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

    private final javax.inject.Provider<MusicVideoEngine> modeManagerProvider;


    public ShortcutModule_ProvideControllerFactory(
            ShortcutModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<MusicVideoEngine> modeManagerProvider) {
        // These assert checks run only when Java assertions are enabled. Without them a null
        // argument is stored and fails with NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert modeManagerProvider != null;
        this.modeManagerProvider = modeManagerProvider;
    }

    public ShortcutController get() {
        // A null from provideController becomes a NullPointerException carrying this message.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideController(applicationProvider.get(), modeManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, typed as a Factory of ShortcutController.
     */
    public static dagger.internal.Factory<ShortcutController> create(
            ShortcutModule module,
            javax.inject.Provider<MusicFinderApplication> applicationProvider,
            javax.inject.Provider<MusicVideoEngine> modeManagerProvider) {
        return new ShortcutModule_ProvideControllerFactory(
                module, applicationProvider, modeManagerProvider);
    }
}
