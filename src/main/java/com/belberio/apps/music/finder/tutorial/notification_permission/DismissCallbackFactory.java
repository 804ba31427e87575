/*
 * Dagger provider that asks NotificationPermissionModule for the dismiss callback on each get()
 * and rejects a null result with a NullPointerException. The component wraps it in DoubleCheck, so
 * only the first call reaches the module.
 */
package com.belberio.apps.music.finder.tutorial.notification_permission;

import com.belberio.apps.music.finder.tutorial.TutorialController;

public final class DismissCallbackFactory implements dagger.internal.Factory {
    private final NotificationPermissionModule module;

    @Override
    public Object get() {
        return createDismissCallback();
    }

    public DismissCallbackFactory(NotificationPermissionModule module) {
        assert module != null;
        this.module = module;
    }

    public TutorialController.DismissCallback createDismissCallback() {
        return dagger.internal.Preconditions.checkNotNull(module.provideDismissCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<TutorialController.DismissCallback> create(NotificationPermissionModule module) {
        return new DismissCallbackFactory(module);
    }
}
