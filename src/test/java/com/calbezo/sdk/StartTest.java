/*
 * Checks the app's start, using the game activity the tests share: the first Unity message, the
 * UnityPlayer content view, package and version values, and the game id handed to UCGameSdk's
 * init. Further tests cover init failing on a bad aliGameId, the launch data passed to UC as
 * pullup_info, the bridge's settings getters, the exact strings sent to Unity, key and touch
 * events, the receiver being unregistered on destroy, and a repeated launch finishing itself.
 */
package com.calbezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calbezo.sdk.app.UnityAppBridge;
import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import xyz.tortenia.sdk.common.utils.PlatformLog;
import xyz.tortenia.sdk.platform.SDKPlatform;

/**
 * Jobs 1, 8, 12 and 14: the app's start, the settings, the messages to Unity, the activity.
 */
public class StartTest extends AppTest {

    @Test
    public void startShowsUnityAndInitsTheSdk() {
        // The first message is the init success: UCGameSdk posts event 1 when the game id is above
        // 0.
        assertEquals("GameStarter.OnAppMsg: SDKInit:0", UnityPlayer.messages.get(0));
        MainActivity activity = game.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertEquals("com.jalsania.szx.lxywq.bt.jalsania_test", UnityAppBridge.GetPackageName());
        assertEquals("5.2", UnityAppBridge.packageVersionName);
        // received keeps the last params of UC's initSdk, so this is the game id from the most
        // recent init.
        ParamInfo gameParams = (ParamInfo) UCGameSdk.defaultSdk().received.get("initSdk").get("gameParams");
        // The aliGameId setting reaches UC as the game id; the next test shows init failing when
        // it is missing or "0".
        assertEquals(1206535, gameParams.getGameId());
    }

    @Test
    public void badAliGameIdFailsInitWithoutACrash() throws Exception {
        // getParam's object is changed in place, so the activities built after this read the
        // changed settings.
        JSONObject params = SDKPlatform.config().getParam();
        params.remove("aliGameId");
        UnityPlayer.messages.clear();
        // Without aliGameId, init ends as "SDKInit:1" instead of crashing the activity's setup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("SDKInit:1", await("SDKInit"));

        // "0" gives a game id not above 0, for which UCGameSdk posts event 2, and the bridge
        // reports "SDKInit:1" again.
        params.put("aliGameId", "0");
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("SDKInit:1", await("SDKInit"));
    }

    @Test
    public void pullupInfoOfTheLaunchReachesUc() throws Exception {
        // For an ACTION_VIEW launch the whole data URI becomes pullup_info.
        UnityExample.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?room=12")));
        assertEquals("game://open?room=12", UCGameSdk.defaultSdk().received.get("initSdk").get("pullup_info"));

        // Without a data URI, the "data" extra is passed instead.
        UnityExample.launch(new Intent(Intent.ACTION_MAIN).putExtra("data", "room=13"));
        assertEquals("room=13", UCGameSdk.defaultSdk().received.get("initSdk").get("pullup_info"));
    }

    @Test
    public void settingsQueriesGiveTheShippedValues() {
        // Each getter gives the shipped settings' value; a change to those settings has to change
        // these expected values too.
        assertEquals(7, UnitySDKBridge.getChannelId());
        assertEquals("RELEASE", UnitySDKBridge.getMode());
        assertEquals("uc", UnitySDKBridge.getMediaId());
        assertTrue(UnitySDKBridge.getbitshareQrCode());
        assertTrue(UnitySDKBridge.getbitShare());
        assertFalse(UnitySDKBridge.getBitQuestionnaire());
        assertTrue(UnitySDKBridge.getBitCustomerService());
    }

    @Test
    public void messagesToUnityHaveTheirDocumentedForm() {
        // Clearing the messages first lets the list below be compared whole and in order.
        UnityPlayer.messages.clear();
        UnitySDKBridge.SDKError(3, "boom");
        // The three-argument form joins code, token and type with &; the one-argument form below
        // sends only the code.
        UnityAppBridge.notifyLogined(7, "abc", 2);
        UnityAppBridge.notifyLogined(0);
        UnityAppBridge.notifyLoginOut(0);
        // Unlike the others, notifySDKInit goes to OnLaunchAppMsg and joins its two values with a
        // comma.
        UnityAppBridge.notifySDKInit(0, 1);
        assertEquals(Arrays.asList(
                "GameStarter.OnAppMsg: SDKError:3&boom",
                "GameStarter.OnAppMsg: AccountLogined:7&abc&2",
                "GameStarter.OnAppMsg: AccountLogined:0",
                "GameStarter.OnAppMsg: AccountLoginOut:0",
                "GameStarter.OnLaunchAppMsg: SDKInit:0,1"), UnityPlayer.messages);
    }

    @Test
    public void activityEventsReachUnityAndTheChannel() {
        MainActivity activity = game.get();
        // UnityPlayer.injectEvent answers true for every event, so true from both calls shows the
        // events were taken.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        // destroying the game unregisters the channel's receiver: UC's events no longer arrive
        game.pause().stop().destroy();
        UnityPlayer.messages.clear();
        // 13 is UCGameSdk's logout event; fired after destroy it reaches no receiver of the game.
        UCGameSdk.defaultSdk().fire(13, null);
        // With no receiver left, no AccountLoginOut message appears and await gives null.
        assertNull(await("AccountLoginOut"));
    }

    @Test
    public void repeatedLaunchIsFinished() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks the launch as a repeat, and the activity finishes
        // itself during setup.
        ActivityController<MainActivity> repeat = Robolectric.buildActivity(MainActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup();
        assertTrue(repeat.get().isFinishing());
        // Pausing the finished repeat logs this line under PlatformLog.TAG, which the check below
        // looks for.
        repeat.pause();
        assertTrue(ShadowLog.getLogsForTag(PlatformLog.TAG).stream()
                .anyMatch(log -> log.msg.equals("onPause is repeat activity!")));
    }
}
