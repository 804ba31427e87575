/*
 * Screen operations that MainActivityPresenter drives for the activation banner;
 * MainActivityModule supplies the activity as this view.
 */
package com.belberio.apps.music.finder.main;

import com.belberio.apps.music.finder.player.PlayerInfo;

import java.util.List;

interface MainView {

    void showActivationBanner(List<PlayerInfo> playerInfoList);

    void openNotificationPermission();

    void hideActivationBanner();
}
