/*
 * Forwards each of the game activity's lifecycle callbacks to the channel loaded by SDKPlatform,
 * always after the Activity's own handling. The channel must already exist when onCreate runs, so
 * SDKPlatform.onAppCreate has to have run first.
 */
package xyz.tortenia.sdk.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import xyz.tortenia.sdk.platform.SDKPlatform;

/**
 * The game activity's base: it becomes the channel's activity and hands its lifecycle on to the
 * channel.
 */
public class BaseGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activityCreate makes this the channel's activity before the channel's onCreate, so
        // getActivity and exitGame work from then on.
        SDKPlatform.channel().activityCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        // super runs first in every callback, so the channel sees the activity in the state
        // Android has just put it in.
        super.onStart();
        SDKPlatform.channel().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKPlatform.channel().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKPlatform.channel().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKPlatform.channel().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKPlatform.channel().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKPlatform.channel().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKPlatform.channel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKPlatform.channel().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKPlatform.channel().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The channel adds its state to outState after the activity's own, and gets it back in
        // onRestoreInstanceState.
        SDKPlatform.channel().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKPlatform.channel().onRestoreInstanceState(savedInstanceState);
    }
}
