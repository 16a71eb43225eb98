/*
 * Starts installing an APK from a Unity game by sending an install intent from the current Unity
 * activity, returning true once the intent is started (not once installation finishes) and false
 * if any exception is thrown. From API level N (24) on, it passes a content URI from the
 * FileProvider subclass with read permission granted; older levels get a plain file URI.
 */
package com.calbezo.sdk.support_library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.calbezo.sdk.app.UnityAppBridge;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class Helper {
    public static String packageName = "com.jalsania.lxywq.bt";

    private static Activity GetMainActivity() {
        return UnityPlayer.currentActivity;
    }

    public static boolean InstallApk(String apkPath) {
        try {
            Activity activity = GetMainActivity();
            // Refreshed from UnityAppBridge on every call, and the authority used below is this
            // name plus ".FileProvider"; if no provider matches it, the call throws and InstallApk
            // returns false.
            packageName = UnityAppBridge.GetPackageName();

            File file = new File(apkPath);

            Log.d("Install", "安装包：" + packageName + ", at " + apkPath);

            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = SzxFileProvider.getUriForFile(activity, packageName +".FileProvider", file);
                intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                intent.setData(apkUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
           activity.startActivity(intent);

        }
        catch (Exception e) {
            Log.d("arrSplash", e.getMessage());
            return false;
        }
        return true;
    }
}
