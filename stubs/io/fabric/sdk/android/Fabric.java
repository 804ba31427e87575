/*
 * Stand-in for Fabric (io.fabric.sdk.android, not served here): starts the kits it is given.
 * Nothing is sent over the network.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        Context appContext = context.getApplicationContext();
        for (Kit kit : kits) {
            kit.onStart(appContext);
        }
        return new Fabric();
    }
}
