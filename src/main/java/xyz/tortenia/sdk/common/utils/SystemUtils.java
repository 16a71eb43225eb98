/*
 * Reads facts about the device from Android: the supported ABIs joined into one string, the
 * Android ID from secure settings, and the telephony device id. Each method stands alone and keeps
 * no state.
 */
package xyz.tortenia.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SystemUtils {

    /**
     * The ABIs the device supports, comma separated, such as "arm64-v8a,armeabi-v7a".
     */
    public static String getDeviceABIS() {
        // Build.SUPPORTED_ABIS lists the ABIs in the device's order of preference, so the first
        // name in the joined string is the preferred one.
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The telephony device id (IMEI), or null where the app may not read the phone state.
     */
    public static String getDeviceID(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
