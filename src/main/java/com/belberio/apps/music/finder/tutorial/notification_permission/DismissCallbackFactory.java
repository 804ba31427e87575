package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tutorial.TutorialController;

public final class DismissCallbackFactory implements a.a.b_2 {
    private final NotificationPermissionModule module;

    @Override
    public Object b() {
        return createDismissCallback();
    }

    /**
     * module must not be null. This check runs only when assertions are enabled.
     */
    public DismissCallbackFactory(NotificationPermissionModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Each call returns a new callback tied to the module's view.
     */
    public TutorialController.DismissCallback createDismissCallback() {
        return a.a.c_2.a(module.provideDismissCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<TutorialController.DismissCallback> create(NotificationPermissionModule module) {
        return new DismissCallbackFactory(module);
    }
}
