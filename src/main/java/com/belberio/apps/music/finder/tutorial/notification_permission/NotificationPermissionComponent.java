package com.belberio.apps.music.finder.tutorial.notification_permission;

/**
 * The Dagger component that provides a {@link NotificationPermissionPresenter}.
 */
interface NotificationPermissionComponent {

    /**
     * @return the presenter for this view.
     */
    NotificationPermissionPresenter presenter();
}
