/*
 * Adapts TutorialModule to a Dagger provider. provideTutorial first resolves the application
 * provider, then the installed player finder provider, and hands both to module.provideTutorial. A
 * null result is turned into a NullPointerException carrying the given message.
 */
package com.belberio.apps.music.finder.tutorial;

import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Supplies the TutorialController. Each get() call asks the module again, which builds a new
 * controller.
 */
public final class TutorialFactory implements dagger.internal.Factory {
    private final TutorialModule module;
    private final javax.inject.Provider<MusicFinderApplication> applicationProvider;
    private final javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider;

    @Override
    public Object get() {
        return provideTutorial();
    }

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider is stored and
     * fails at the first provideTutorial call.
     */
    public TutorialFactory(TutorialModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider, javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert playerFinderProvider != null;
        this.playerFinderProvider = playerFinderProvider;
    }

    public TutorialController provideTutorial() {
        // Both providers are asked again on every call, so this factory keeps no state between
        // calls.
        return dagger.internal.Preconditions.checkNotNull(module.provideTutorial(applicationProvider.get(), playerFinderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TutorialController> create(TutorialModule module, javax.inject.Provider<MusicFinderApplication> applicationProvider, javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider) {
        return new TutorialFactory(module, applicationProvider, playerFinderProvider);
    }
}
