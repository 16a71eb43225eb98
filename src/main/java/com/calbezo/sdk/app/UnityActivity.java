/*
 * Hosts a UnityPlayer as the whole content view of a title-less window and relays the activity's
 * lifecycle, focus, configuration changes and input to it. onCreate builds the player, so every
 * other override relies on it having run; onDestroy quits the player before the base class tears
 * down. Touch, generic-motion, key-down and key-up events go straight to the player. Other key
 * events reach it only when they are ACTION_MULTIPLE; the rest fall through to the base dispatch.
 */
package com.calbezo.sdk.app;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import xyz.tortenia.sdk.platform.ui.activity.BaseGameActivity;

public class UnityActivity extends BaseGameActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        Log.d("ContentValues", "dispatchKeyEvent:Key:"+event+"/Event:"+(event.getAction() == KeyEvent.ACTION_MULTIPLE));
        // ACTION_MULTIPLE events (repeated keys or character sequences) are routed by Android to
        // onKeyMultiple rather than to onKeyDown or onKeyUp, so this is the only point where Unity
        // receives them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before any content view exists, or Android throws, so it
        // precedes super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


    }

    @Override protected void onDestroy ()
    {
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
