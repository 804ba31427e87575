package com.belberio.apps.music.finder.updatemessage;

import android.support.annotation.IntDef;

/**
 * An interface defining a strategy to apply for showing an update message to the user.
 *
 */
public interface UpdateMessageStrategy {

    /**
     * Gets the type of message to show the user.
     *
     * <p>
     *     To tell the UI that something is up, the strategy will determine what mode is displayed.
     * </p>
     *
     * @return an integer, one of {@link MessageType}.
     */
    @MessageType
    int getMessageType();

    /**
     * Marks the current message as shown.
     *
     * <p>
     * This method should be called whenever the user has seen the message (likely a dialog).
     * </p>
     *
     * <p>
     * This method must not be called when there is no message to show.
     * </P>
     *
     * @return {@code true} if the message was correctly marked as read, {@code false} otherwise.
     */
    boolean markMessageAsShown();

    /**
     * All the possible types of message we want to show the user.
     *
     * They are used by {@link UpdateMessageStrategy#getMessageType()},
     * {@link UpdateMessageStrategy#markMessageAsShown()}, and all {@link UpdateMessageStrategy} implementations.
     *
     * <p>{@link android.support.annotation.IntDef} restricts the returned values to these constants.</p>
     */
    @IntDef({UpdateMessageType.SHOW_WHATS_NEW_DIALOG, UpdateMessageType.MESSAGE_ALREADY_SHOWN})
    @interface MessageType {

    }

    /**
     * Interface definition for all constants used by the methods {@link UpdateMessageStrategy#getMessageType()} and {@link UpdateMessageStrategy#markMessageAsShown()}.
     *
     */
    interface UpdateMessageType {

        /**
         * Show a dialog displaying a simple whats new message.
         */
        int SHOW_WHATS_NEW_DIALOG = 0;

        /**
         * There is no more message to show the user.
         */
        int MESSAGE_ALREADY_SHOWN = -1;
    }
}
