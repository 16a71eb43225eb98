/*
 * Gives each test a freshly launched app and a way to wait for a result string in
 * UnityPlayer.messages.
 */
package com.calbezo.sdk;

import android.content.Intent;

import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test starts from the app launched as the start launches it, SDKInit:0 received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> game;

    @Before
    public void launch() throws Exception {
        UnityPlayer.messages.clear();
        game = UnityExample.launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Settles until Unity has a message that starts with start, and gives its "Event:…" part. */
    protected static String await(String start) {
        UnityExample.settle(() -> find(start) != null);
        return find(start);
    }

    private static String find(String start) {
        synchronized (UnityPlayer.messages) {
            for (String message : UnityPlayer.messages) {
                // Everything up to the first ": " is dropped, so only the Event:code&detail part
                // is compared.
                String result = message.substring(message.indexOf(": ") + 2);
                // The first matching message wins, so older results still in the list are found
                // before newer ones.
                if (result.startsWith(start)) {
                    return result;
                }
            }
        }
        return null;
    }

    protected static String login() {
        UnitySDKBridge.login();
        // For example, AccountLogined:0&u42 returns u42, the openId.
        return await("AccountLogined:0&").substring("AccountLogined:0&".length());
    }
}
