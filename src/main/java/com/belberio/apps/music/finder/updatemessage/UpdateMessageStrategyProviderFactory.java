/*
 * Adapts UpdateMessageStrategyProvider to the Factory interface: every get() fetches the
 * application from its provider and asks the module for a strategy, and a null result throws
 * NullPointerException.
 */
package com.belberio.apps.music.finder.updatemessage;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Factory providing the {@link UpdateMessageStrategy} created by {@link UpdateMessageStrategyProvider}.
 */
public final class UpdateMessageStrategyProviderFactory implements dagger.internal.Factory {
  private final UpdateMessageStrategyProvider module;

  private final javax.inject.Provider<MusicFinderApplication> applicationProvider;

  @Override
  public Object get() {
    return provideStrategy();
  }

  public UpdateMessageStrategyProviderFactory(
      UpdateMessageStrategyProvider module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public UpdateMessageStrategy provideStrategy() {
    // The module builds a new preferences-backed strategy on each call, and each new strategy
    // reads the stored version in its constructor, seeding it on first run.
    return dagger.internal.Preconditions.checkNotNull(
        module.createStrategy(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<UpdateMessageStrategy> create(
      UpdateMessageStrategyProvider module,
      javax.inject.Provider<MusicFinderApplication> applicationProvider) {
    return new UpdateMessageStrategyProviderFactory(module, applicationProvider);
  }
}
