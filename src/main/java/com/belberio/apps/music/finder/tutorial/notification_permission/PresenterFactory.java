package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Builds the presenter from the module, resolving all six providers on every call.
 */
public final class PresenterFactory implements dagger.internal.Factory {
    private final NotificationPermissionModule module;
    private final javax.inject.Provider<NotificationPermissionView> viewProvider;
    private final javax.inject.Provider<StateNotifier> collectorProvider;
    private final javax.inject.Provider<AnalyticsTracker> permissionsProvider;
    private final javax.inject.Provider<InstalledPlayerFinder> preferencesProvider;
    private final javax.inject.Provider<TutorialController> tutorialProvider;
    private final javax.inject.Provider<TutorialController.DismissCallback> stepProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * No argument may be null. The asserts run only with assertions enabled; otherwise a null
     * fails later, in createPresenter().
     */
    public PresenterFactory(NotificationPermissionModule module, javax.inject.Provider<NotificationPermissionView> viewProvider, javax.inject.Provider<StateNotifier> collectorProvider, javax.inject.Provider<AnalyticsTracker> permissionsProvider, javax.inject.Provider<InstalledPlayerFinder> preferencesProvider, javax.inject.Provider<TutorialController> tutorialProvider, javax.inject.Provider<TutorialController.DismissCallback> stepProvider) {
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
        return dagger.internal.Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), collectorProvider.get(), permissionsProvider.get(), preferencesProvider.get(), tutorialProvider.get(), stepProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<NotificationPermissionPresenter> create(NotificationPermissionModule module, javax.inject.Provider<NotificationPermissionView> viewProvider, javax.inject.Provider<StateNotifier> collectorProvider, javax.inject.Provider<AnalyticsTracker> permissionsProvider, javax.inject.Provider<InstalledPlayerFinder> preferencesProvider, javax.inject.Provider<TutorialController> tutorialProvider, javax.inject.Provider<TutorialController.DismissCallback> stepProvider) {
        return new PresenterFactory(module, viewProvider, collectorProvider, permissionsProvider, preferencesProvider, tutorialProvider, stepProvider);
    }
}
