/*
 * Dagger factory whose get asks LoggerModule for a logger and rejects a null one.
 */
package com.belberio.apps.music.finder.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<Logger> {
  private final LoggerModule module;

  public LoggerFactory(LoggerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Logger get() {
    // provideLogger builds a new AndroidLogger per call, so no logger is shared between gets.
    return Preconditions.checkNotNull(
        module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(LoggerModule module) {
    return new LoggerFactory(module);
  }
}
