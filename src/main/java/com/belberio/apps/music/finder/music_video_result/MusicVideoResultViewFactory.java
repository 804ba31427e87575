/*
 * Exposes the module's stored view contract through Dagger's Factory interface, and throws with a
 * fixed message if the module returns null.
 */
package com.belberio.apps.music.finder.music_video_result;

public final class MusicVideoResultViewFactory implements dagger.internal.Factory {
    private final MusicVideoResultModule module;


    public MusicVideoResultViewFactory(MusicVideoResultModule module) {
        // This check runs only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public MusicVideoResultContract get() {
        return dagger.internal.Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MusicVideoResultContract> create(MusicVideoResultModule module) {
        return new MusicVideoResultViewFactory(module);
    }
}
