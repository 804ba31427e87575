/*
 * Supplies the Reporter by letting ReportModule wrap the cached ReportService in a
 * RetrofitReporter together with DeviceInfo. The component caches the result, so one reporter
 * serves every click on the screen; a null from the module throws NullPointerException.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReporterFactory implements Factory<Reporter> {
  private final ReportModule module;

  private final Provider<ReportService> serviceProvider;

  public ReporterFactory(ReportModule module, Provider<ReportService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Reporter get() {
    return Preconditions.checkNotNull(
        module.provideReporter(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Reporter> create(
      ReportModule module, Provider<ReportService> serviceProvider) {
    return new ReporterFactory(module, serviceProvider);
  }
}
