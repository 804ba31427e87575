/*
 * Checks the overlay-permission path. With drawing over other apps denied, starting OverlayService
 * for a collected track shows no bubble and starts BubblePermissionActivity, which opens the
 * system overlay settings for a result. Once the permission is granted and that result comes back,
 * even as RESULT_CANCELED, the activity finishes and a new OverlayService start shows the bubble.
 */
package com.belberio.apps.music.finder.bubble;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BubblePermissionActivityTest {

    @Test
    public void grantingTheOverlayPermissionShowsTheHeldBackBubble() throws Exception {
        BubbleFlow flow = new BubbleFlow(false);
        ServiceController<OverlayService> service =
                Robolectric.buildService(OverlayService.class, flow.collect("Paper Skies", "Lena Marlow")).create().startCommand(0, 1);
        assertNull(flow.window(BubbleView.class));

        Activity activity = Robolectric.buildActivity(BubblePermissionActivity.class,
                flow.nextStarted(BubblePermissionActivity.class, true)).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        while (shadowOf(flow.app).getNextStartedService() != null) {
            // Drops the starts made before the permission was asked for.
        }
        // Granting only after the drain means the OverlayService intent found afterwards comes
        // from handling the result.
        ShadowSettings.setCanDrawOverlays(true);
        // The activity goes by the permission itself, not the result code, since a canceled result
        // still leads to the bubble.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        // The second command uses start id 2 on the same service.
        service.withIntent(flow.nextStarted(OverlayService.class, false)).startCommand(0, 2);
        assertNotNull(flow.window(BubbleView.class));
    }
}
