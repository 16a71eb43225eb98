/*
 * Routes the process callbacks (base-context attachment, creation and termination) to
 * SDKPlatform.app() after each superclass call, and installs MultiDex once the base context is
 * attached.
 */
package xyz.tortenia.sdk.channel;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import xyz.tortenia.sdk.platform.SDKPlatform;

public class ChannelApplication extends Application {

    /**
     * Static pull-up string that ChannelImpl.onCreate writes and initSDK reads; it stays empty
     * until onCreate runs.
     */
    public static String pullupInfo = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKPlatform.app().attachBaseContext(base);

        //multi-dex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKPlatform.app().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKPlatform.app().onTerminate();
    }

}
