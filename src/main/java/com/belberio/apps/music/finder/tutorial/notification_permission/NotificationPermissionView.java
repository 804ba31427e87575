package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.List;

/**
 * Display side driven by NotificationPermissionPresenter. The presenter calls finishFlow only when
 * it was given no TutorialController.
 */
interface NotificationPermissionView {
    /**
     * Displays the players provided by the installed player finder.
     *
     * @param bestPlayers      first list of players.
     * @param installedPlayers second list of players.
     */
    void showPermissions(List<PlayerInfo> bestPlayers, List<PlayerInfo> installedPlayers);

    void showRequest();

    void finishFlow();

    void showSettings();
}
