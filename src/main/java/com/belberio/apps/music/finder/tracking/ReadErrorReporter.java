package com.belberio.apps.music.finder.tracking;

import com.belberio.apps.music.finder.player.PlayerInfo;

/**
 * Called when an error occurs while trying to read a player notification.
 */
public interface ReadErrorReporter {

    /**
     * Each method reports that a player notification from packageName could not be read in the
     * expected format.
     */
    void onFormatChanged(String packageName, PlayerInfo playerInfo);

    void onTitleFormatChanged(String packageName, PlayerInfo playerInfo);

    void onArtistFormatChanged(String packageName, PlayerInfo playerInfo);

    void onAlbumFormatChanged(String packageName, PlayerInfo playerInfo);

}
