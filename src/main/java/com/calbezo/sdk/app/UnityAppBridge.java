/*
 * Static holder that caches the main activity, the package identity, the device model, the OS
 * release and the audio service, and formats messages for Unity. Init must run first; until then
 * the package fields keep their compiled-in defaults and mainActivity and mAudioManager are null.
 * Every notify helper builds an 'eventName:payload' string and sends it to the GameStarter object.
 * SDK initialisation goes to OnLaunchAppMsg; the other helpers use OnAppMsg.
 */
package com.calbezo.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityAppBridge {

    /**
     * Unity object and methods that receive messages sent from Java
     */
    public static final String UnityObject = "GameStarter";
    public static final String UnityMethod = "OnAppMsg";
    public static final String UnityLaunchMethod = "OnLaunchAppMsg";
    private volatile static Activity mainActivity;
    public static String packageName = "com.jalsania.lxywq.bt";
    public static int packageVersionCode = 5002;
    public static String packageVersionName = "1.0";
    public static String mobileModel;
    public static String osVersion;

    public static AudioManager mAudioManager;

    public static String GetPackageName(){
        return packageName;
    }

    private android.net.Uri apkUri;

    public static void sendUnityLaunchMsg(String eventName, String msg) {
        UnityPlayer.UnitySendMessage(UnityObject, UnityLaunchMethod, eventName + ":" + msg);
    }
    public static void sendUnityMsg(String eventName, String msg) {
        //如果用于游戏前的sdk,可用UnityLaunchMethod
        UnityPlayer.UnitySendMessage(UnityObject, UnityMethod, eventName + ":" + msg);
    }

    /**
     * If the package lookup throws, the version and name fields keep their previous values and
     * mAudioManager stays unset, but the model and OS version are still filled in.
     */
    public static void Init(Activity act){
        mainActivity = act;
        PackageManager packageManager = mainActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            packageVersionName = packageInfo.versionName;
            packageVersionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
            mAudioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("InitError", e.getMessage());
        }
        mobileModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
    
    /**
     * The payload joins the fields with '&'. For example, accountId 12, nickName Ann and channel 3
     * give 'AccountLogined:12&Ann&3'.
     */
    public static void notifyLogined(int accountId,String nickName,int loginChannel)
    {
        sendUnityMsg(UnityAppMsg.AccountLogined,accountId+"&"+nickName+"&"+loginChannel+"");
    }

    public static void notifyLogined(int code)
    {
        sendUnityMsg(UnityAppMsg.AccountLogined, code + "");
    }

    public static void notifyLoginOut(int code) {
        sendUnityMsg(UnityAppMsg.AccountLoginOut, code + "");
    }

    /**
     * For example, result 1 and type 0 give 'SDKInit:1,0', sent on OnLaunchAppMsg.
     */
    public static void notifySDKInit(int result, int type) {
        sendUnityLaunchMsg(UnityAppMsg.SDKInit, String.valueOf(result) + "," + String.valueOf(type));
    }
}
