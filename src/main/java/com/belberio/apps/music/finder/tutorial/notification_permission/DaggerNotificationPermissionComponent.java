package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tracking.AnalyticsTracker;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.music_collector.StateNotifier;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Builds the presenter graph for one activity instance from the activity module and the app-wide
 * MainComponent.
 */
@SuppressWarnings("unused")
public final class DaggerNotificationPermissionComponent implements NotificationPermissionComponent {

    private b.a.a_2<NotificationPermissionView> viewProvider;
    private b.a.a_2<StateNotifier> collectorProvider;
    /**
     * Each provider's type, not its field name, decides which PresenterFactory slot it fills.
     */
    private b.a.a_2<AnalyticsTracker> permissionsProvider;
    private b.a.a_2<InstalledPlayerFinder> preferencesProvider;
    private b.a.a_2<TutorialController> tutorialProvider;
    private b.a.a_2<TutorialController.DismissCallback> stepProvider;

    private b.a.a_2<NotificationPermissionPresenter> presenterProvider;

    private DaggerNotificationPermissionComponent(Builder builder) {
        assert builder != null;

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter provider takes all the others as arguments, so it must be created last.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.viewProvider = ((a.a.a_2) null).a(ViewFactory.create(builder.activityModule));

        // Providers built from appModule ask the app component anew on every b() call. Nothing is
        // cached here.
        this.collectorProvider =
                new a.a.b_2() {
                    // The app component is taken from the builder when initialize runs.
                    private final MainComponent appModule = builder.appModule;

                    @Override
                    public Object b() {
                        return provideStateNotifier();
                    }

                    public StateNotifier provideStateNotifier() {
                        return ((a.a.c_2) null).a(
                                this.appModule.musicCollector(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.permissionsProvider =
                new a.a.b_2() {
                    private final MainComponent appModule = builder.appModule;

                    @Override
                    public Object b() {
                        return provideAnalyticsTracker();
                    }

                    public AnalyticsTracker provideAnalyticsTracker() {
                        return ((a.a.c_2) null).a(
                                this.appModule.activityRecorder(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.preferencesProvider =
                new a.a.b_2() {
                    private final MainComponent appModule = builder.appModule;

                    @Override
                    public Object b() {
                        return provideInstalledPlayerFinder();
                    }

                    public InstalledPlayerFinder provideInstalledPlayerFinder() {
                        return ((a.a.c_2) null).a(
                                this.appModule.collectedMusic(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.tutorialProvider =
                new a.a.b_2() {
                    private final MainComponent appModule = builder.appModule;

                    @Override
                    public Object b() {
                        return provideTutorial();
                    }

                    public TutorialController provideTutorial() {
                        return ((a.a.c_2) null).a(
                                this.appModule.tutorial(),
                                "Cannot return null from a non-@Nullable component method"
                        );
                    }
                };

        this.stepProvider =
                ((a.a.a_2) null).a(DismissCallbackFactory.create(builder.activityModule));

        this.presenterProvider = ((a.a.a_2) null).a(PresenterFactory.create(builder.activityModule, this.viewProvider, this.collectorProvider, this.permissionsProvider, this.preferencesProvider, this.tutorialProvider, this.stepProvider));
    }

    @Override
    public NotificationPermissionPresenter presenter() {
        // The activity calls this once, in onCreate, and keeps the result.
        return this.presenterProvider.b();
    }

    public static final class Builder {
        private NotificationPermissionModule activityModule;
        private MainComponent appModule;

        private Builder() {
        }

        /**
         * Both modules are required. A missing one fails here rather than when the presenter is
         * first requested.
         */
        public NotificationPermissionComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(
                        NotificationPermissionModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(
                        MainComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationPermissionComponent(this);
        }

        public Builder activityModule(NotificationPermissionModule activityModule) {
            this.activityModule = a.a.c_2.a(activityModule);
            return this;
        }

        public Builder appModule(MainComponent appModule) {
            this.appModule = a.a.c_2.a(appModule);
            return this;
        }
    }
}
