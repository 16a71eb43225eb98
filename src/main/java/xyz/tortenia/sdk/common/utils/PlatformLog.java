/*
 * Writes messages to the Android log at error or info level, under the tag PlatformLog unless the
 * two-argument e is given another tag.
 */
package xyz.tortenia.sdk.common.utils;

import android.util.Log;

/**
 * The platform's log, under one tag unless a tag is given.
 */
public class PlatformLog {
    public static final String TAG = "PlatformLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
