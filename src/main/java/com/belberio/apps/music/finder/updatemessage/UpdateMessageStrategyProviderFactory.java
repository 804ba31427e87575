package com.belberio.apps.music.finder.updatemessage;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

/**
 * Factory providing the {@link UpdateMessageStrategy} created by {@link UpdateMessageStrategyProvider}.
 */
public final class UpdateMessageStrategyProviderFactory implements a.a.b_2 {
  private final UpdateMessageStrategyProvider module;

  private final b.a.a_2<MusicFinderApplication> applicationProvider;

  /**
   * Builds a new strategy on every call, so each one re-reads the stored version.
   */
  @Override
  public Object b() {
    return provideStrategy();
  }

  public UpdateMessageStrategyProviderFactory(
      UpdateMessageStrategyProvider module,
      b.a.a_2<MusicFinderApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Passes the application from the provider to the module on each call.
   */
  public UpdateMessageStrategy provideStrategy() {
    return a.a.c_2.a(
        module.createStrategy(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<UpdateMessageStrategy> create(
      UpdateMessageStrategyProvider module,
      b.a.a_2<MusicFinderApplication> applicationProvider) {
    return new UpdateMessageStrategyProviderFactory(module, applicationProvider);
  }
}
