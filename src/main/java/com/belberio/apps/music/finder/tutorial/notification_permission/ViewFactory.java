package com.belberio.apps.music.finder.tutorial.notification_permission;

public final class ViewFactory implements a.a.b_2 {
    private final NotificationPermissionModule module;

    @Override
    public Object b() {
        return createView();
    }

    public ViewFactory(NotificationPermissionModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Always returns the view given to the module, which is the activity itself.
     */
    public NotificationPermissionView createView() {
        return a.a.c_2.a(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<NotificationPermissionView> create(NotificationPermissionModule module) {
        return new ViewFactory(module);
    }
}
