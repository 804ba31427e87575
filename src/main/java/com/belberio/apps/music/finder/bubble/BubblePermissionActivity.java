/*
 * Opens the system screen for the draw-over-apps permission. When the user comes back, it starts
 * OverlayService only if the permission is now granted, and it always finishes.
 */
package com.belberio.apps.music.finder.bubble;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the permission to draw over other apps, then starts OverlayService again once it is
 * granted, so that the bubble start it holds back is replayed.
 */
@TargetApi(Build.VERSION_CODES.M)
public class BubblePermissionActivity extends Activity {

    /**
     * Matched in onActivityResult so that only the settings screen's return acts.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 1;

    static void start(Context context) {
        Intent intent = new Intent(context, BubblePermissionActivity.class);
        // Started from the service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is null only on the first create, so a recreated activity does not open the
        // settings screen a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen gives no result code: the permission itself is checked again.
        if (requestCode == REQUEST_OVERLAY_PERMISSION && OverlayPermission.canDrawOverlays(this)) {
            OverlayService.start(this);
        }
        // Reached in every case. If the permission is still missing, nothing is started and the
        // activity just closes.
        finish();
    }
}
