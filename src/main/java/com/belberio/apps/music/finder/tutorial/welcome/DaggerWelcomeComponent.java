package com.belberio.apps.music.finder.tutorial.welcome;

import com.belberio.apps.music.finder.collected.CollectedMusicStorage;
import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.tutorial.TutorialController;

/**
 * Wires WelcomePresenter from a WelcomeModule, which supplies the view and the presenter factory.
 * A MainComponent supplies the tutorial controller and the collected music storage.
 */
public final class DaggerWelcomeComponent implements WelcomeComponent {
  private b.a.a_2<WelcomeView> viewProvider;

  private b.a.a_2<TutorialController> tutorialProvider;

  private b.a.a_2<CollectedMusicStorage> musicLibraryProvider;

  private b.a.a_2<WelcomePresenter> presenterProvider;

  private DaggerWelcomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.viewProvider =
        a.a.a_2.a(WelcomeModule_ProvideViewFactory.create(builder.welcomeModule));

    // Each anonymous provider captures builder.mainModule once and asks it again on every b()
    // call.
    this.tutorialProvider =
        new a.a.b_2<TutorialController>() {
          private final MainComponent mainComponent = builder.mainModule;

          @Override
          public TutorialController b() {
            return a.a.c_2.a(mainComponent.tutorial(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.musicLibraryProvider =
        new a.a.b_2<CollectedMusicStorage>() {
          private final MainComponent mainComponent = builder.mainModule;

          @Override
          public CollectedMusicStorage b() {
            return a.a.c_2.a(mainComponent.appStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built last because its factory takes the three providers above.
    this.presenterProvider =
        a.a.a_2.a(
            WelcomeModule_ProvidePresenterFactory.create(
                builder.welcomeModule, viewProvider, tutorialProvider, musicLibraryProvider));
  }

  @Override
  public WelcomePresenter getPresenter() {
    return presenterProvider.b();
  }

  public static final class Builder {
    private WelcomeModule welcomeModule;

    private MainComponent mainModule;

    private Builder() {}

    /**
     * Both modules are required. A missing one throws IllegalStateException naming the missing
     * type.
     */
    public WelcomeComponent build() {
      if (welcomeModule == null) {
        throw new IllegalStateException(WelcomeModule.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this);
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      this.welcomeModule = a.a.c_2.a(welcomeModule);
      return this;
    }

    public Builder mainModule(MainComponent mainModule) {
      this.mainModule = a.a.c_2.a(mainModule);
      return this;
    }
  }
}
