/*
 * Dagger provider that returns the view stored in NotificationPermissionModule. Each get() reads
 * the module again, and a null view becomes a NullPointerException, though the module's
 * constructor already rejects null.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

public final class ViewFactory implements dagger.internal.Factory {
    private final NotificationPermissionModule module;

    @Override
    public Object get() {
        return createView();
    }

    public ViewFactory(NotificationPermissionModule module) {
        assert module != null;
        this.module = module;
    }

    public NotificationPermissionView createView() {
        return dagger.internal.Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<NotificationPermissionView> create(NotificationPermissionModule module) {
        return new ViewFactory(module);
    }
}
