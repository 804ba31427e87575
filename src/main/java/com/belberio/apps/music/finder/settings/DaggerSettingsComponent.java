package com.belberio.apps.music.finder.settings;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

/**
 * Wires SettingsPresenter from SettingsModule and the app-level MainComponent.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  private b.a.a_2<MusicFinderApplication> applicationProvider;

  private b.a.a_2<InstalledPlayerFinder> preferencesProvider;

  private b.a.a_2<SettingsPresenter> presenterProvider;

  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each anonymous provider copies builder.appModule when it is created, so later builder
    // changes do not reach it. The application and the player finder are asked from MainComponent
    // on every get().
    this.applicationProvider =
        new a.a.b_2() {
          private final MainComponent mainComponent = builder.appModule;

          @Override
          public Object b() {
            return get();
          }

          public MusicFinderApplication get() {
            return a.a.c_2.a(
                mainComponent.application(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferencesProvider =
        new a.a.b_2() {
          private final MainComponent mainComponent = builder.appModule;

          @Override
          public Object b() {
            return get();
          }

          public InstalledPlayerFinder get() {
            return a.a.c_2.a(
                mainComponent.collectedMusic(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // presenterProvider is the plain factory. Every getPresenter() call creates a new presenter,
    // which at once pushes entries to the view.
    this.presenterProvider =
        SettingsPresenterFactory.create(
            builder.settingsModule, applicationProvider, preferencesProvider);
  }

  @Override
  public SettingsPresenter getPresenter() {
    return presenterProvider.b();
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private MainComponent appModule;

    private Builder() {}

    /**
     * Both modules are required. A missing one fails here with an IllegalStateException naming its
     * class.
     */
    public SettingsComponent build() {
      if (settingsModule == null) {
        throw new IllegalStateException(
            com.belberio.apps.music.finder.settings.SettingsModule.class.getCanonicalName()
                + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(
            com.belberio.apps.music.finder.main.MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setSettingsModule(SettingsModule settingsModule) {
      this.settingsModule = a.a.c_2.a(settingsModule);
      return this;
    }

    public Builder setAppModule(MainComponent mainComponent) {
      this.appModule = a.a.c_2.a(mainComponent);
      return this;
    }
  }
}
