/*
 * Builds the notification permission screen's object graph from two inputs set on the Builder: the
 * screen's module and the app-wide MainComponent. initialize creates one provider per dependency.
 * The view, dismiss callback and presenter providers are wrapped in DoubleCheck, so each is built
 * once per component. The four MainComponent-backed providers forward every get() to that
 * component. presenter() therefore returns the same presenter for the life of the component; it is
 * built on the first call from the module's view and callback plus the app-wide services.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

@SuppressWarnings("unused")
public final class DaggerNotificationPermissionComponent implements NotificationPermissionComponent {

    private javax.inject.Provider<NotificationPermissionView> viewProvider;
    private javax.inject.Provider<StateNotifier> collectorProvider;
    private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    private javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider;
    private javax.inject.Provider<TutorialController> tutorialProvider;
    private javax.inject.Provider<TutorialController.DismissCallback> dismissCallbackProvider;

    private javax.inject.Provider<NotificationPermissionPresenter> presenterProvider;

    private DaggerNotificationPermissionComponent(Builder builder) {
        assert builder != null;

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck memoizes: the module's view is read on the first get(), and later calls
        // return that same instance.
        this.viewProvider = dagger.internal.DoubleCheck.provider(ViewFactory.create(builder.activityModule));

        // Providers built from mainComponent ask the app component anew on every get() call.
        // Nothing is cached here.
        this.collectorProvider =
                new dagger.internal.Factory() {
                    // Copied from the builder when the provider is created, so later changes to
                    // the builder do not affect this component.
                    private final MainComponent mainComponent = builder.mainComponent;

                    @Override
                    public Object get() {
                        return provideStateNotifier();
                    }

                    public StateNotifier provideStateNotifier() {
                        // A null from the main component becomes a NullPointerException with this
                        // message instead of reaching the presenter.
                        return dagger.internal.Preconditions.checkNotNull(
                                this.mainComponent.stateNotifier(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.analyticsTrackerProvider =
                new dagger.internal.Factory() {
                    private final MainComponent mainComponent = builder.mainComponent;

                    @Override
                    public Object get() {
                        return provideAnalyticsTracker();
                    }

                    public AnalyticsTracker provideAnalyticsTracker() {
                        return dagger.internal.Preconditions.checkNotNull(
                                this.mainComponent.analyticsTracker(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.playerFinderProvider =
                new dagger.internal.Factory() {
                    private final MainComponent mainComponent = builder.mainComponent;

                    @Override
                    public Object get() {
                        return provideInstalledPlayerFinder();
                    }

                    public InstalledPlayerFinder provideInstalledPlayerFinder() {
                        return dagger.internal.Preconditions.checkNotNull(
                                this.mainComponent.installedPlayerFinder(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.tutorialProvider =
                new dagger.internal.Factory() {
                    private final MainComponent mainComponent = builder.mainComponent;

                    @Override
                    public Object get() {
                        return provideTutorial();
                    }

                    public TutorialController provideTutorial() {
                        // The presenter provider is memoized and reads this provider only while
                        // building the presenter. The screen therefore keeps a single tutorial
                        // controller for its whole lifetime.
                        return dagger.internal.Preconditions.checkNotNull(
                                this.mainComponent.tutorial(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        // Memoized like the view, so the presenter receives the one callback the module builds.
        this.dismissCallbackProvider =
                dagger.internal.DoubleCheck.provider(DismissCallbackFactory.create(builder.activityModule));

        // The providers are passed in the same order as PresenterFactory's constructor parameters,
        // which forwards them to providePresenter in that order.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(builder.activityModule, this.viewProvider, this.collectorProvider, this.analyticsTrackerProvider, this.playerFinderProvider, this.tutorialProvider, this.dismissCallbackProvider));
    }

    @Override
    public NotificationPermissionPresenter presenter() {
        // The first call builds the presenter; every later call returns that same instance.
        return this.presenterProvider.get();
    }

    public static final class Builder {
        private NotificationPermissionModule activityModule;
        private MainComponent mainComponent;

        private Builder() {
        }

        /**
         * Both inputs are required. The module is checked first, and the thrown
         * IllegalStateException names whichever type is missing.
         */
        public NotificationPermissionComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(
                        NotificationPermissionModule.class.getCanonicalName() + " must be set");
            }
            if (mainComponent == null) {
                throw new IllegalStateException(
                        MainComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationPermissionComponent(this);
        }

        public Builder activityModule(NotificationPermissionModule activityModule) {
            // A null argument fails here with a NullPointerException, so build() only has to check
            // for setters that were never called.
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder mainComponent(MainComponent mainComponent) {
            this.mainComponent = dagger.internal.Preconditions.checkNotNull(mainComponent);
            return this;
        }
    }
}
