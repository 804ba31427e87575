/*
 * Builds a WelcomePresenter from a WelcomeModule and a MainComponent. The Builder requires both,
 * initialize wires the providers in dependency order, and getPresenter reads from the presenter
 * provider. The view and presenter providers are wrapped in DoubleCheck, so one component instance
 * yields a single view and a single presenter however often getPresenter is called.
 */
package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.tutorial.TutorialController;

public final class DaggerWelcomeComponent implements WelcomeComponent {
  private javax.inject.Provider<WelcomeView> viewProvider;

  private javax.inject.Provider<TutorialController> tutorialProvider;

  private javax.inject.Provider<CollectedMusicStorage> collectedMusicStorageProvider;

  private javax.inject.Provider<WelcomePresenter> presenterProvider;

  private DaggerWelcomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The view, tutorial and storage providers must be assigned before presenterProvider, because
    // create takes the current field values; a null one would reach the factory's asserts or fail
    // on get.
    this.viewProvider =
        dagger.internal.DoubleCheck.provider(WelcomeModule_ProvideViewFactory.create(builder.welcomeModule));

    // Each anonymous provider captures builder.mainComponent once and asks it again on every
    // get() call.
    this.tutorialProvider =
        new dagger.internal.Factory<TutorialController>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public TutorialController get() {
            // If MainComponent returns null, checkNotNull throws a NullPointerException with this
            // message instead of handing null to the presenter.
            return dagger.internal.Preconditions.checkNotNull(mainComponent.tutorial(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.collectedMusicStorageProvider =
        new dagger.internal.Factory<CollectedMusicStorage>() {
          private final MainComponent mainComponent = builder.mainComponent;

          @Override
          public CollectedMusicStorage get() {
            return dagger.internal.Preconditions.checkNotNull(mainComponent.collectedMusicStorage(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck runs the wrapped factory on the first get only and returns that same presenter
    // afterwards. So tutorial and storage are resolved once, when the presenter is built.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            WelcomeModule_ProvidePresenterFactory.create(
                builder.welcomeModule, viewProvider, tutorialProvider, collectedMusicStorageProvider));
  }

  @Override
  public WelcomePresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private WelcomeModule welcomeModule;

    private MainComponent mainComponent;

    private Builder() {}

    /**
     * Both dependencies must be set before build; a missing one throws IllegalStateException
     * naming its type.
     */
    public WelcomeComponent build() {
      if (welcomeModule == null) {
        throw new IllegalStateException(WelcomeModule.class.getCanonicalName() + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this);
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      // A null argument is rejected here with a NullPointerException, so the checks in build only
      // catch a setter that was never called.
      this.welcomeModule = dagger.internal.Preconditions.checkNotNull(welcomeModule);
      return this;
    }

    public Builder mainComponent(MainComponent mainComponent) {
      this.mainComponent = dagger.internal.Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
