package com.belberio.apps.music.finder.updatemessage;

import com.belberio.apps.music.finder.main.MusicFinderApplication;
import com.belberio.apps.music.finder.utils.Preconditions;

/**
 * Helper class to manage the update message displaying.
 *
 */
public final class UpdateMessageHelper {

    /**
     * Shows an update message to the user, if it need to be shown.
     *
     * @param activity an activity.
     * @return {@code true} if the message has been shown, {@code false} otherwise.
     */
    public static boolean showIfNeeded(android.support.v7.app.AppCompatActivity activity) {
        // The message is marked as shown right after the dialog is requested, not when the user
        // closes it. It shows once per version even if dismissed at once.
        Preconditions.checkNotNull(activity);

        UpdateMessageStrategy strategy = MusicFinderApplication.getAppGraph(activity).updateMessageStrategy();
        if (strategy.getMessageType() == UpdateMessageStrategy.UpdateMessageType.SHOW_WHATS_NEW_DIALOG) {
            UpdateMessageDialog.show(activity);

            strategy.markMessageAsShown();
            return true;
        }
        return false;
    }
}
