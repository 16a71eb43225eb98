/*
 * Stand-in for Unity's engine (com.unity3d.player.UnityPlayer), which cannot be had here: an empty
 * view in place of the game, and UnitySendMessage printing and keeping each message that Java
 * sends to Unity's C#.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every message sent to Unity, as "object.method: message". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Unity's own version delivers the message to that object's C# method; this stub only prints
     * it and keeps it in messages.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + ": " + message;
        System.out.println(line);
        messages.add(line);
    }

    /** The engine takes every input event. */
    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
