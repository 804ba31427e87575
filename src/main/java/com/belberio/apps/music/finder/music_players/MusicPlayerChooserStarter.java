package com.belberio.apps.music.finder.music_players;

import android.content.Context;

/**
 * Use to start {@link MusicPlayerTargetChooserActivity}.
 */
public final class MusicPlayerChooserStarter
{
    /**
     * Start the {@link MusicPlayerTargetChooserActivity}.
     *
     * @param context
     *            The current Context.
     * @param from
     *            Where the chooser is opened from, passed on to the chooser activity.
     */
    public static void start(Context context, String from)
    {
        // Callers go through this class instead of the activity's own entry point.
        MusicPlayerTargetChooserActivity.start(context, from);
    }
}
