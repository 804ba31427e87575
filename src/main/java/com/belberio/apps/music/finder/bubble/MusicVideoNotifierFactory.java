/*
 * Dagger factory that builds the music-video notifier from BubbleModule, passing the application
 * and the bubble controller taken from their providers. Nothing is cached: every get asks the
 * module again, which returns a new BubbleTapMonitor that registers itself as a listener on the
 * controller.
 */
package com.belberio.apps.music.finder.bubble;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.music_video_notifier.MusicVideoNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicVideoNotifierFactory implements Factory<MusicVideoNotifier> {
  private final BubbleModule module;

  private final Provider<MusicFinderApplication> applicationProvider;

  private final Provider<BubbleController> controllerProvider;

  public MusicVideoNotifierFactory(BubbleModule module,
      Provider<MusicFinderApplication> applicationProvider,
      Provider<BubbleController> controllerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public MusicVideoNotifier get() {
    return provideMusicVideoNotifier();
  }

  public MusicVideoNotifier provideMusicVideoNotifier() {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMusicVideoNotifier(applicationProvider.get(), controllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MusicVideoNotifier> create(BubbleModule module,
      Provider<MusicFinderApplication> applicationProvider,
      Provider<BubbleController> controllerProvider) {
    return new MusicVideoNotifierFactory(module, applicationProvider, controllerProvider);
  }
}
