package com.belberio.apps.music.finder.music_video_notifier;

import com.belberio.apps.music.finder.main.MusicFinderApplication;

public final class MusicVideoNotifierModuleProvideNotifierFactory implements a.a.b_2 {
  private final MusicVideoNotifierModule module;

  private final b.a.a_2<MusicFinderApplication> applicationProvider;

  /**
   * Delegates to get(), so both entry points build the same way.
   */
  @Override
  public Object b() {
    return get();
  }

  public MusicVideoNotifierModuleProvideNotifierFactory(
      MusicVideoNotifierModule module, b.a.a_2<MusicFinderApplication> applicationProvider) {
    // assert runs only when assertions are enabled. Otherwise null arguments are stored without a
    // check.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call runs provideMusicVideoNotifier again, giving a new notifier per call. The result
   * goes through a.a.c_2.a with a message for a null return.
   */
  public MusicVideoNotifier get() {
    return a.a.c_2.a(
        module.provideMusicVideoNotifier(applicationProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MusicVideoNotifier> create(
      MusicVideoNotifierModule module, b.a.a_2<MusicFinderApplication> applicationProvider) {
    return new MusicVideoNotifierModuleProvideNotifierFactory(module, applicationProvider);
  }
}
