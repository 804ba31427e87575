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
     * @param chooserTitle
     *            The value passed on to the chooser activity.
     */
    public static void start(Context context, String chooserTitle)
    {
        // Callers go through this class instead of the activity's own entry point.
        MusicPlayerTargetChooserActivity.start(context, chooserTitle);
    }
}
