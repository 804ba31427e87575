/*
 * Tests PushHandler's two steps: processMessage parses the JSON in the "p" extra and returns a
 * status, and dispatchNotification hands the stored push to a PushCallback. The callback records
 * each link it gets in links, so that list's order and content show which callback ran for each
 * kind "k". Kinds 1 and 4 reach onVideoPush with "u". Kind 2 reaches onStorePush with "d" and "s",
 * and kind 3 with "i" and no store link. Kind 0 reaches neither.
 */
package com.belberio.android.sdk.end.push;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultPushHandlerTest {

    private final PushHandler handler = PushHandler.getInstance();
    private final List<String> links = new ArrayList<>();
    private final PushCallback callback = new PushCallback() {
        @Override
        public void onVideoPush(String title, String message, String subtitle, String urlId, String urlVideo) {
            links.add("video " + urlVideo);
        }

        @Override
        public void onStorePush(String title, String message, String subtitle, String urlId, String urlPackage, String urlStore) {
            links.add("store " + urlStore + " " + urlPackage);
        }
    };

    @Test
    public void eachCategoryReachesItsLinkOnce() {
        // Status 0 means the push was parsed and kept. The payload uses single quotes, which the
        // handler's parsing accepts here.
        assertEquals(0, process("{'k':1,'alert':'a','p':'img','u':'v1'}"));
        assertTrue(handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback));
        // The first dispatch consumes the push, so a second one without a new message returns
        // false.
        assertFalse(handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback));
        process("{'k':4,'alert':'a','u':'v4'}");
        handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback);
        process("{'k':3,'alert':'a','i':'com.app'}");
        handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback);
        process("{'k':2,'alert':'a','s':'com.track','d':'https://store/'}");
        handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback);
        // Kind 3 carries no "d", so its store link prints as null, and the package comes from "i"
        // instead of "s".
        assertEquals("[video v1, video v4, store null com.app, store https://store/ com.track]", links.toString());

        // A text push has no link, and is dispatched only once too.
        process("{'k':0,'alert':'hello'}");
        assertTrue(handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback));
        assertFalse(handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback));
        // The text push was dispatched, yet no callback ran, so links keeps its four entries.
        assertEquals(4, links.size());
    }

    @Test
    public void aPushWithoutItsFieldIsNotDispatched() {
        // Example statuses: a Bundle without "p" and a payload without "k" both give -1, while the
        // kind 7 payload gives -2.
        assertEquals(-1, handler.processMessage(RuntimeEnvironment.getApplication(), "from", new Bundle()));
        assertEquals(-1, process("{'alert':'a'}"));
        assertEquals(-2, process("{'k':7}"));
        assertEquals(0, process("{'k':1,'alert':'a','u':'v1'}"));
        // A kind 1 push without the "p" field still parses to 0, but unlike the first test's push
        // it is not dispatched.
        assertFalse(handler.dispatchNotification(RuntimeEnvironment.getApplication(), callback));
        assertTrue(links.isEmpty());
    }

    private int process(String payload) {
        Bundle data = new Bundle();
        // The whole JSON goes in as a string under the Bundle key "p", which is not the same as
        // the "p" field inside the JSON.
        data.putString("p", payload);
        return handler.processMessage(RuntimeEnvironment.getApplication(), "from", data);
    }
}
