package com.belberio.apps.music.finder.shortcut;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.engine.MusicVideoEngine;

/**
 * Builds a ShortcutController from the module and two providers.
 */
public final class ShortcutModule_ProvideControllerFactory implements a.a.b_2 {
    private final ShortcutModule module;

    private final b.a.a_2<MusicFinderApplication> applicationProvider;

    private final b.a.a_2<MusicVideoEngine> modeManagerProvider;

    @Override
    public Object b() {
        return get();
    }

    public ShortcutModule_ProvideControllerFactory(
            ShortcutModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<MusicVideoEngine> modeManagerProvider) {
        // These checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert modeManagerProvider != null;
        this.modeManagerProvider = modeManagerProvider;
    }

    /**
     * Every call runs provideController again, giving a new ShortcutController that adds one more
     * mode listener.
     */
    public ShortcutController get() {
        return a.a.c_2.a(
                module.provideController(applicationProvider.b(), modeManagerProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<ShortcutController> create(
            ShortcutModule module,
            b.a.a_2<MusicFinderApplication> applicationProvider,
            b.a.a_2<MusicVideoEngine> modeManagerProvider) {
        return new ShortcutModule_ProvideControllerFactory(
                module, applicationProvider, modeManagerProvider);
    }
}
