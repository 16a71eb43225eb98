/*
 * Runs as a program: main hands the Run class to JUnit under Robolectric, and its one test
 * launches the app and then turns each input line into a reflective call, settling the main looper
 * after each one. The other tests share launch and settle. Work posted to the main looper, such as
 * UCGameSdk's events, runs only while a looper is idled, which here happens inside settle.
 */
package com.calbezo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;
import xyz.tortenia.sdk.channel.SplashActivity;
import xyz.tortenia.sdk.platform.SDKPlatform;

/**
 * The start: Unity's part of a run, with Android's part done by Robolectric. It starts the
 * stand-in game server, launches the app as Android does, then reads Unity's calls from standard
 * input, one a line ("login", "pay gem_1 o-1 Gems 6 1"): the UnitySDKBridge static of that name
 * (else that SDKPlatform.game() method, such as "exit") is called with those arguments, a Context
 * argument getting the app. It prints each call's return value or exception; UnityPlayer prints
 * each message that Unity receives, and the start each activity that the call started.
 */
public class UnityExample {

    public static void main(String[] args) {
        // Set before runClasses, so it is in place before Robolectric loads Android's classes for
        // the run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed; System.exit also ends the process while
        // server threads may still be running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            launch(new Intent(Intent.ACTION_MAIN));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Reads until end of input; blank lines are skipped.
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank()) {
                    // Words are split on whitespace, so an argument can never contain a space.
                    call(line.trim().split("\\s+"));
                    // seen[0] is the message count last seen and seen[1] the checks since it
                    // changed. An array lets the lambda change them.
                    final int[] seen = {-1, 0};
                    // until Unity has had no new message for about a second
                    settle(() -> {
                        if (UnityPlayer.messages.size() != seen[0]) {
                            seen[0] = UnityPlayer.messages.size();
                            seen[1] = 0;
                        }
                        // Done on the 51st check in a row without a new message: about 50 looper
                        // steps, that is 2.5 s of looper time and about 1 s of real sleep. A new
                        // message at any check starts the count again, and settle's own limit of
                        // 250 steps still applies.
                        return ++seen[1] > 50;
                    });
                    // Drains every intent the call started, printing each as a URI.
                    for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                        System.out.println("started " + started.toUri(0));
                    }
                }
            }
        }
    }

    /**
     * Starts the game server, then SplashActivity with the launch intent, then the MainActivity
     * that it opens, and lets them settle.
     */
    public static ActivityController<MainActivity> launch(Intent intent) throws IOException {
        // GameServer.start returns at once when the server already runs, so repeated launches
        // reuse one server and its state.
        GameServer.start(SDKPlatform.config().baseUrl());
        // setup creates, starts and resumes the splash; the intent it starts for the game is then
        // used to build MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ActivityController<MainActivity> game =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Waits for the first message to Unity, normally the SDK init's.
        settle(() -> !UnityPlayer.messages.isEmpty());
        return game;
    }

    /**
     * Runs the main looper, its clock going 50 ms a step, while the server answers, until done
     * or about 5 s have passed; tells whether it is done.
     */
    public static boolean settle(BooleanSupplier done) {
        // At most 250 steps: 12.5 s of looper time in 50 ms steps, plus about 5 s of real time
        // from the 20 ms sleeps. done is checked before each step.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Idling moves only the looper's clock; the real sleep gives the HTTP server's
                // threads and any background work time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller, and the loop stops early.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Checked again after the loop, so the result also covers the last step.
        return done.getAsBoolean();
    }

    private static void call(String[] words) {
        // Static UnitySDKBridge methods are tried first; SDKPlatform's instance methods only when
        // none matches, and those are invoked on SDKPlatform.game().
        Method method = find(UnitySDKBridge.class, true, words);
        if (method == null) {
            method = find(SDKPlatform.class, false, words);
        }
        if (method == null) {
            System.out.println("no call " + words[0] + " with " + (words.length - 1) + " arguments");
            return;
        }
        try {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            // i walks the parameters and w the words from the second one on. A Context parameter
            // takes the app and uses no word, so "pay gem_1 o-1 Gems 6 1" fills five parameters
            // with the ints parsed from "6" and "1".
            for (int i = 0, w = 1; i < types.length; i++) {
                args[i] = types[i] == Context.class ? RuntimeEnvironment.getApplication() : value(types[i], words[w++]);
            }
            // Static methods take a null receiver.
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : SDKPlatform.game(), args);
            // void methods print nothing, so an output line appears only for calls that return a
            // value.
            if (method.getReturnType() != void.class) {
                System.out.println(words[0] + " -> " + result);
            }
        } catch (Exception e) {
            // InvocationTargetException is unwrapped to show what the called method threw; parse
            // errors such as NumberFormatException from value are printed the same way.
            System.out.println(words[0] + " threw " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    /** The public method of that name whose arguments, a Context aside, the words fill. */
    private static Method find(Class<?> type, boolean isStatic, String[] words) {
        // The first method whose name, public and static flags and word count all match is
        // returned. getDeclaredMethods has no fixed order, so among overloads with the same count
        // the one picked is not fixed.
        for (Method method : type.getDeclaredMethods()) {
            int wordsNeeded = 0;
            for (Class<?> parameter : method.getParameterTypes()) {
                // Context parameters are filled with the app, so they need no word.
                wordsNeeded += parameter == Context.class ? 0 : 1;
            }
            if (method.getName().equals(words[0]) && Modifier.isPublic(method.getModifiers())
                    && Modifier.isStatic(method.getModifiers()) == isStatic && wordsNeeded == words.length - 1) {
                return method;
            }
        }
        return null;
    }

    /**
     * int, long and boolean words are parsed, and any other parameter type gets the word itself.
     * Boolean.parseBoolean gives false for anything but "true" in any case, and a word that is not
     * a number makes Integer.parseInt throw.
     */
    private static Object value(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}
