/*
 * Dependency graph for the settings screen. Builder collects a SettingsModule and a MainComponent,
 * and build() rejects either one if it is missing. initialize connects two providers that read
 * from MainComponent to a SettingsPresenterFactory. getPresenter goes through that factory, so
 * each call builds a new presenter instead of returning a stored one.
 */
package com.belberio.apps.music.finder.settings;

import com.belberio.apps.music.finder.main.MainComponent;
import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.player.InstalledPlayerFinder;

public final class DaggerSettingsComponent implements SettingsComponent {
  private javax.inject.Provider<MusicFinderApplication> applicationProvider;

  private javax.inject.Provider<InstalledPlayerFinder> playerFinderProvider;

  private javax.inject.Provider<SettingsPresenter> presenterProvider;

  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each anonymous provider copies builder.mainComponent when it is created, so later builder
    // changes do not reach it. The application and the player finder are asked from MainComponent
    // on every get().
    this.applicationProvider =
        new dagger.internal.Factory() {
          private final MainComponent mainComponent = builder.mainComponent;


          public MusicFinderApplication get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.application(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.playerFinderProvider =
        new dagger.internal.Factory() {
          private final MainComponent mainComponent = builder.mainComponent;


          public InstalledPlayerFinder get() {
            return dagger.internal.Preconditions.checkNotNull(
                mainComponent.installedPlayerFinder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The presenter factory receives the module and both providers built above, so they must be
    // assigned first.
    this.presenterProvider =
        SettingsPresenterFactory.create(
            builder.settingsModule, applicationProvider, playerFinderProvider);
  }

  @Override
  public SettingsPresenter getPresenter() {
    // Each call makes a new SettingsPresenter, whose constructor pushes entries to the view again.
    return presenterProvider.get();
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private MainComponent mainComponent;

    private Builder() {}

    /**
     * Both parts are required; checking here makes a missing one fail at build time, naming the
     * class, instead of inside a provider later.
     */
    public SettingsComponent build() {
      if (settingsModule == null) {
        throw new IllegalStateException(
            com.belberio.apps.music.finder.settings.SettingsModule.class.getCanonicalName()
                + " must be set");
      }
      if (mainComponent == null) {
        throw new IllegalStateException(
            com.belberio.apps.music.finder.main.MainComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setSettingsModule(SettingsModule settingsModule) {
      // Setters reject null at once with a NullPointerException.
      this.settingsModule = dagger.internal.Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder setMainComponent(MainComponent mainComponent) {
      this.mainComponent = dagger.internal.Preconditions.checkNotNull(mainComponent);
      return this;
    }
  }
}
