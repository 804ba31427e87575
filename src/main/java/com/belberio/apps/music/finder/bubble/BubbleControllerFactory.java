/*
 * Dagger factory that hands out the bubble controller by calling BubbleModule with the application
 * taken from its provider on every get. It caches nothing itself. Repeated gets return one
 * controller only because the module returns OverlayBubbleController's shared instance.
 */
package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BubbleControllerFactory implements Factory<BubbleController> {
  private final BubbleModule module;

  private final Provider<MusicFinderApplication> applicationProvider;

  public BubbleControllerFactory(BubbleModule module,
      Provider<MusicFinderApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BubbleController get() {
    return provideBubbleController();
  }

  public BubbleController provideBubbleController() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBubbleController(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BubbleController> create(BubbleModule module,
      Provider<MusicFinderApplication> applicationProvider) {
    return new BubbleControllerFactory(module, applicationProvider);
  }
}
