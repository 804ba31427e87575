package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Builds the presenter from the module, resolving all six providers on every call.
 */
public final class PresenterFactory implements a.a.b_2 {
    private final NotificationPermissionModule module;
    private final b.a.a_2<NotificationPermissionView> viewProvider;
    private final b.a.a_2<StateNotifier> collectorProvider;
    private final b.a.a_2<AnalyticsTracker> permissionsProvider;
    private final b.a.a_2<InstalledPlayerFinder> preferencesProvider;
    private final b.a.a_2<TutorialController> tutorialProvider;
    private final b.a.a_2<TutorialController.DismissCallback> stepProvider;

    @Override
    public Object b() {
        return createPresenter();
    }

    /**
     * No argument may be null. The asserts run only with assertions enabled; otherwise a null
     * fails later, in createPresenter().
     */
    public PresenterFactory(NotificationPermissionModule module, b.a.a_2<NotificationPermissionView> viewProvider, b.a.a_2<StateNotifier> collectorProvider, b.a.a_2<AnalyticsTracker> permissionsProvider, b.a.a_2<InstalledPlayerFinder> preferencesProvider, b.a.a_2<TutorialController> tutorialProvider, b.a.a_2<TutorialController.DismissCallback> stepProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert collectorProvider != null;
        this.collectorProvider = collectorProvider;
        assert permissionsProvider != null;
        this.permissionsProvider = permissionsProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert tutorialProvider != null;
        this.tutorialProvider = tutorialProvider;
        assert stepProvider != null;
        this.stepProvider = stepProvider;
    }

    public NotificationPermissionPresenter createPresenter() {
        // The argument order must match providePresenter: view, collector, analytics, player
        // finder, tutorial, dismiss callback. Tutorial and callback are fetched even when the
        // module ignores them.
        return a.a.c_2.a(module.providePresenter(viewProvider.b(), collectorProvider.b(), permissionsProvider.b(), preferencesProvider.b(), tutorialProvider.b(), stepProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<NotificationPermissionPresenter> create(NotificationPermissionModule module, b.a.a_2<NotificationPermissionView> viewProvider, b.a.a_2<StateNotifier> collectorProvider, b.a.a_2<AnalyticsTracker> permissionsProvider, b.a.a_2<InstalledPlayerFinder> preferencesProvider, b.a.a_2<TutorialController> tutorialProvider, b.a.a_2<TutorialController.DismissCallback> stepProvider) {
        return new PresenterFactory(module, viewProvider, collectorProvider, permissionsProvider, preferencesProvider, tutorialProvider, stepProvider);
    }
}
