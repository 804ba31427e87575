/*
 * Groups the banner's callback interface: NotificationActivationView calls one method per button,
 * passing its current player list.
 */
package com.belberio.apps.music.finder.main;

import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.List;

interface NotificationActivationContract {

    interface Listener {

        void onEnable(List<PlayerInfo> players);

        void onNotNow(List<PlayerInfo> players);

        void onNever(List<PlayerInfo> players);
    }

}
