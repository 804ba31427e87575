/*
 * Returns the view held by the PreviewModule on each get(), failing with NullPointerException if
 * that view is null. The preview component caches the result through DoubleCheck.
 */
package com.belberio.apps.music.finder.preview;

public final class PreviewViewFactory implements dagger.internal.Factory<PreviewView> {
  private final PreviewModule module;

  public PreviewViewFactory(PreviewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreviewView get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PreviewView> create(PreviewModule module) {
    return new PreviewViewFactory(module);
  }
}
