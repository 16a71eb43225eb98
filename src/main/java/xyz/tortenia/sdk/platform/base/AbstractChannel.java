/*
 * Base of a channel plug-in, holding what every channel shares: the settings from appCreate, the
 * game activity from activityCreate, and one GameInfo and one SDKHandle made with it. SDKPlatform
 * calls appCreate once at app start; later BaseGameActivity calls activityCreate and the lifecycle
 * hooks, and until then getActivity is null. A subclass must supply initSDK, login, logout, exit
 * and pay, and may override the empty hooks.
 */
package xyz.tortenia.sdk.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

import xyz.tortenia.sdk.platform.model.bean.GameInfo;
import xyz.tortenia.sdk.platform.model.bean.Goods;
import xyz.tortenia.sdk.platform.model.bean.OrderPay;

/**
 * A channel plug-in: the platform calls its hooks, and it reports results to getHandle().
 * The lifecycle hooks are those of the running game activity.
 */
public abstract class AbstractChannel {
    private Config config;
    private final GameInfo gameInfo = new GameInfo();
    /**
     * The handle is given this channel so its results can set and clear the account in gameInfo
     * and finish the activity.
     */
    private final SDKHandle handle = new SDKHandle(this);
    private Activity activity;

    /**
     * The platform's call at app start, with the loaded settings.
     */
    public void appCreate(Config config) {
        this.config = config;
        // config is set before onAppCreate runs, so an override may already call getConfig.
        onAppCreate();
    }

    /**
     * BaseGameActivity's call: the activity becomes the channel's, then onCreate runs.
     */
    public void activityCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The activity is stored first, so onCreate may use getActivity.
        onCreate(savedInstanceState);
    }

    public Config getConfig() {
        return config;
    }

    public Activity getActivity() {
        return activity;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public SDKHandle getHandle() {
        return handle;
    }

    protected void onAppCreate() {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    /**
     * An exception thrown here is turned by SDKPlatform.initSDK into SDKInit:1.
     */
    public abstract void initSDK() throws Exception;

    public abstract void login(JSONObject params);

    public abstract void logout(boolean restart);

    public abstract void exit();

    public abstract void pay(OrderPay orderPay, Goods goods);

    public void roleCreate() {
    }

    public void roleUpgrade() {
    }

    public void gameStarted() {
    }

    public void userCenter() {
    }

    public void serviceCenter() {
    }

    public void switchUser() {
    }

    public void szxShare(int type, String data) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
