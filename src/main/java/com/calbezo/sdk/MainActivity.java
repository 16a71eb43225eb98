/*
 * Entry activity that, on first creation, registers itself with UnityAppBridge, starts SDK
 * initialisation with a result callback, and passes the static platform reference to
 * UnitySDKBridge. Every string the SDK hands the callback is logged and forwarded unchanged to the
 * Unity object GameStarter through OnAppMsg, the same target UnityAppBridge.sendUnityMsg uses.
 */
package com.calbezo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calbezo.sdk.app.UnityActivity;
import com.calbezo.sdk.app.UnityAppBridge;
import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import xyz.tortenia.sdk.platform.SDKPlatform;
import xyz.tortenia.sdk.platform.api.ResultCallback;

public class MainActivity extends UnityActivity {

    protected boolean isInit = false;
    protected Context context;
    protected static SDKPlatform platform;

    /**
     * The result reaches Unity with no prefix, unlike sendUnityMsg, which prepends an event name
     * and ':'.
     */
    private final ResultCallback callback = new ResultCallback() {

        @Override
        public void onResult(String result) {
            Log.d("OnResultCallback", result);
            UnityPlayer.UnitySendMessage("GameStarter", "OnAppMsg", result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("OnResultCallback", "onCreate");
        // super.onCreate runs first, so the UnityPlayer already exists when initialisation starts.
        if (!isInit) {
            context = this;
            UnityAppBridge.Init(this);
            Log.d("OnResultCallback", "OnInit");
            SDKPlatform.game().initSDK(callback);
            UnitySDKBridge.init(platform);
            isInit = true;
        }
    }



}
