/*
 * Robolectric test of how EndManager keeps the end-user id. The id made at application start is
 * reused by later init calls, and a new one is made only after the EndManagerPref preferences are
 * cleared. Two listeners show the delivery rule: one that returns false keeps hearing changes,
 * while one that returns true hears a single change and is not told again.
 */
package com.belberio.android.sdk.end;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EndManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton that the application's start has already initialized, so the id exists before
     * the test calls init.
     */
    private final EndManager end = EndManager.getInstance();

    @Test
    public void theIdIsCreatedOnceKeptAndToldToListeners() {
        // The app's start made the id.
        String id = end.getEndUserId();
        assertNotNull(id);
        assertEquals(id, DeviceInfo.getInstance().getUserId());

        final List<String> heard = new ArrayList<>();
        final List<String> heardOnce = new ArrayList<>();
        end.addEndUserIdListener(new EndManager.EndUserIdListener() {
            @Override
            public boolean onEndUserIdChanged(String endUserId) {
                heard.add(endUserId);
                return false;
            }
        });
        end.addEndUserIdListener(new EndManager.EndUserIdListener() {
            @Override
            public boolean onEndUserIdChanged(String endUserId) {
                heardOnce.add(endUserId);
                return true;
            }
        });
        init();
        assertEquals(id, end.getEndUserId());
        // Re-initializing with the id still in preferences tells no listener.
        assertEquals(0, heard.size());

        // Only when the app's data is cleared is a new id made.
        app.getSharedPreferences("EndManagerPref", Context.MODE_PRIVATE).edit().clear().commit();
        init();
        String newId = end.getEndUserId();
        assertNotEquals(id, newId);
        app.getSharedPreferences("EndManagerPref", Context.MODE_PRIVATE).edit().clear().commit();
        init();
        assertEquals(newId, heard.get(0));
        // Two clears made two new ids. The false-returning listener heard both, with newId first,
        // and the true-returning one heard only the first.
        assertEquals(2, heard.size());
        assertEquals(1, heardOnce.size());
    }

    private void init() {
        end.init(app, false, "sender", "app", "k1", "k2", "k3", "k4", null, null);
    }
}
