/*
 * Contract for starting and stopping the bubble and telling listeners of integer status changes.
 */
package com.belberio.apps.music.finder.bubble;

public interface BubbleController {

    void start();
    void addListener(BubbleCountListener listener);

    void stop();
    void removeListener(BubbleCountListener listener);

    interface BubbleCountListener {

        void onStatusChanged(int status);
    }

}
