/*
 * Dagger provider that builds a NotificationPermissionPresenter. It resolves all six dependency
 * providers and passes them, in this order, to the module's providePresenter. Every provider is
 * resolved on each call, including the tutorial controller and dismiss callback, even when the
 * module drops them because the full tutorial was not requested. A null presenter is rejected with
 * a NullPointerException. Repeated calls build a new presenter each time unless the factory is
 * wrapped in DoubleCheck, as the component does.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

public final class PresenterFactory implements dagger.internal.Factory {
    private final NotificationPermissionModule module;
    private final javax.inject.Provider<NotificationPermissionView> viewProvider;
    private final javax.inject.Provider<StateNotifier> collectorProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider;
    private final javax.inject.Provider<TutorialController> tutorialProvider;
    private final javax.inject.Provider<TutorialController.DismissCallback> dismissCallbackProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider is stored and
     * fails at the first createPresenter call.
     */
    public PresenterFactory(NotificationPermissionModule module, javax.inject.Provider<NotificationPermissionView> viewProvider, javax.inject.Provider<StateNotifier> collectorProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider, javax.inject.Provider<TutorialController> tutorialProvider, javax.inject.Provider<TutorialController.DismissCallback> dismissCallbackProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert collectorProvider != null;
        this.collectorProvider = collectorProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert playerFinderProvider != null;
        this.playerFinderProvider = playerFinderProvider;
        assert tutorialProvider != null;
        this.tutorialProvider = tutorialProvider;
        assert dismissCallbackProvider != null;
        this.dismissCallbackProvider = dismissCallbackProvider;
    }

    public NotificationPermissionPresenter createPresenter() {
        // Providers are resolved left to right, so the view comes first and the dismiss callback
        // last. Each get() on a provider that is not memoized may build a new object.
        return dagger.internal.Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), collectorProvider.get(), analyticsTrackerProvider.get(), playerFinderProvider.get(), tutorialProvider.get(), dismissCallbackProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, but typed as a Factory of presenters, which the component then
     * wraps in DoubleCheck.
     */
    public static dagger.internal.Factory<NotificationPermissionPresenter> create(NotificationPermissionModule module, javax.inject.Provider<NotificationPermissionView> viewProvider, javax.inject.Provider<StateNotifier> collectorProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider, javax.inject.Provider<TutorialController> tutorialProvider, javax.inject.Provider<TutorialController.DismissCallback> dismissCallbackProvider) {
        return new PresenterFactory(module, viewProvider, collectorProvider, analyticsTrackerProvider, playerFinderProvider, tutorialProvider, dismissCallbackProvider);
    }
}
