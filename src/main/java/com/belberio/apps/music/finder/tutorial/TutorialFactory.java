package com.belberio.apps.music.finder.tutorial;

import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Supplies the TutorialController. Each b() call asks the module again, which builds a new
 * controller.
 */
public final class TutorialFactory implements a.a.b_2 {
    private final TutorialModule module;
    private final b.a.a_2<MusicFinderApplication> applicationProvider;
    private final b.a.a_2<InstalledPlayerFinder> sessionProvider;

    @Override
    public Object b() {
        return provideTutorial();
    }

    /**
     * No argument may be null. These checks run only when assertions are enabled.
     */
    public TutorialFactory(TutorialModule module, b.a.a_2<MusicFinderApplication> applicationProvider, b.a.a_2<InstalledPlayerFinder> sessionProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Takes the application and the player finder from their providers on every call.
     */
    public TutorialController provideTutorial() {
        return a.a.c_2.a(module.provideTutorial(applicationProvider.b(), sessionProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TutorialController> create(TutorialModule module, b.a.a_2<MusicFinderApplication> applicationProvider, b.a.a_2<InstalledPlayerFinder> sessionProvider) {
        return new TutorialFactory(module, applicationProvider, sessionProvider);
    }
}
