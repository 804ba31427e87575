/*
 * Supplies the ReportService by asking ReportModule to let the app-wide Retrofit instance
 * implement the interface. The component caches it, so Retrofit builds the implementation once per
 * report screen.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ReportServiceFactory implements Factory<ReportService> {
  private final ReportModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReportServiceFactory(ReportModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReportService get() {
    return Preconditions.checkNotNull(
        module.provideService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportService> create(
      ReportModule module, Provider<Retrofit> retrofitProvider) {
    return new ReportServiceFactory(module, retrofitProvider);
  }
}
