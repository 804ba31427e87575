/*
 * Supplies the ReportView held by ReportModule, which on this screen is the activity that built
 * the module, and throws NullPointerException if the module returns null.
 */
package com.belberio.apps.music.finder.music_video_result_report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportViewFactory implements Factory<ReportView> {
  private final ReportModule module;

  public ReportViewFactory(ReportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReportView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportView> create(ReportModule module) {
    return new ReportViewFactory(module);
  }
}
