package com.belberio.apps.music.finder.preview;

public final class PreviewViewFactory implements a.a.b_2<PreviewView> {
  private final PreviewModule module;

  public PreviewViewFactory(PreviewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreviewView b() {
    // This always yields the single view held by the module.
    return a.a.c_2.a(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PreviewView> create(PreviewModule module) {
    return new PreviewViewFactory(module);
  }
}
