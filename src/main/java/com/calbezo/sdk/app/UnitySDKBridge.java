/*
 * Static entry points that Unity's C# side calls to drive SDKPlatform.game() for login, logout,
 * server choice, payment, sharing, protocol pages and reports. Other entry points read the
 * channel, mode, media id and feature switches from SDKPlatform.config() and switchConfig().
 * Report methods take flat 'key:value#key:value' strings, parse them into static maps that keep
 * their entries across calls, and turn them into typed arguments or nested JSON for the SDK. Of
 * these methods, only SDKError sends anything back to Unity, through UnityAppBridge.
 */
package com.calbezo.sdk.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

import xyz.tortenia.sdk.common.utils.SystemUtils;
import xyz.tortenia.sdk.platform.SDKPlatform;
import xyz.tortenia.sdk.platform.ui.activity.BaseGameActivity;

/**
 * U3D 调用
 */

public class UnitySDKBridge extends BaseGameActivity {

    private static Context mCtx;
    private static SDKPlatform curSdk;
    /**
     * These parse buffers are never cleared, so a key that is missing from a later payload keeps
     * the value it had in an earlier one.
     */
    private static HashMap<String, String> map_roleCreate = new HashMap<>();
    private static HashMap<String, String> map_enterGameReport = new HashMap<>();
    private static HashMap<String, String> map_quitGameReport = new HashMap<>();
    private static HashMap<String, String> map_gameStarted = new HashMap<>();
    private static HashMap<String, String> map_gameCustomReportData = new HashMap<>();


    /**
     * Stores the platform passed in from MainActivity. The calls below go through SDKPlatform's
     * static game(), config() and switchConfig() rather than through curSdk.
     */
    public static void init(SDKPlatform sdk) {
        curSdk = sdk;
    }

    // Unity C# Call
    public static void login() {

        Log.d("ContentValues", "sdklogin");
        SDKPlatform.game().login();

        Log.d("ContentValues", "sdkloginover");
    }

    // Unity C# Call
    public static void loginOut(boolean restart) {

        Log.d("ContentValues", "sdkExit");
        SDKPlatform.game().logout(restart);

        Log.d("ContentValues", "sdkExitover");
    }

    // Unity C# Call
    public static void questionnaire(String url) {
        Log.d("ContentValues", "questionnaire：" + url);
        SDKPlatform.game().questionnaire(url);
    }

    // Unity C# Call
    public static void SDKError(int result, String msg) {
        // Sent on OnAppMsg as 'SDKError:code&msg'. For example, result 2 and msg timeout give
        // 'SDKError:2&timeout'.
        UnityAppBridge.sendUnityMsg(UnityAppMsg.SDKError, result + "&" + msg);
    }

    public static void enterGameReport(String msg) {
        Log.d( UnityAppMsg.EnterGameReport, msg);
    }

    public static void quitGameReport(String msg) {
        Log.d(UnityAppMsg.QuitGameReport, msg);
    }

    /**
     * Builds the fixed start-up report. The event fields carry missionId 10002. baseMsg holds the
     * device id, the current time in milliseconds as a string, the default time-zone ID and an
     * empty ext. In roleInfo every string is empty and every number is zero. Any exception,
     * including one from getDeviceId, is logged under SDKError and nothing is sent.
     */
    public static void gameCustomReportData(Context context) {
        JSONObject data = new JSONObject();
        JSONObject baseMsg = new JSONObject();
        JSONObject role = new JSONObject();
        try {
            long timestamp = System.currentTimeMillis();
            //event info
            data.put("eventId", "clientchange");
            data.put("eventDesc", "前端转化");
            data.put("missionId", 10002);
            data.put("missionName", "SKD启动");
            // duration receives the same epoch-millisecond string that baseMsg.timestamp gets
            // below.
            data.put("duration", String.valueOf(timestamp));
            //baseMsg
            baseMsg.put("deviceId", getDeviceId(context));
            baseMsg.put("timestamp", String.valueOf(timestamp));
            String timezone = TimeZone.getDefault().getID();
            baseMsg.put("timezone", timezone);
            //ext custom fields
            baseMsg.put("ext", "");

            //role info
            role.put("zone", "");
            role.put("zoneName", "");
            role.put("server", "");
            role.put("serverName", "");
            role.put("accountId", "");
            role.put("roleId", "");
            role.put("roleName", "");
            role.put("roleType", "");
            role.put("roleLevel", 0);
            role.put("roleVipLevel", 0);
            role.put("partyId", "");
            role.put("gender", 0);
            role.put("battleScore", 0);

            data.put("baseMsg", baseMsg);
            data.put("roleInfo", role);
            Log.d(UnityAppMsg.SDKGameCustomReportData, data.toString());
            SDKPlatform.game().gameCustomReportData(data);
        } catch (Exception e) {
            Log.d(UnityAppMsg.SDKError, e.getMessage());
        }
    }

    /**
     * Parses '#'-separated 'key:value' pairs into map_gameCustomReportData. A pair without ':'
     * stores an empty value, and text after a second ':' is dropped, so 'duration:12:30' stores
     * '12'. Keys that were never set give null, and JSONObject.put removes the key on null, so
     * those fields are left out of the report. Every value is sent as a string, including numeric
     * fields such as roleLevel.
     */
    public static void gameCustomReportData(String data, String ext) {
        Log.d(UnityAppMsg.SDKGameCustomReportData, data);
        String[] dataContainer = data.split("#");
        String key;
        String value;
        for (int i = 0; i < dataContainer.length; i++) {
            String[] strs = dataContainer[i].split(":");
            key = strs[0];
            value = "";
            if(strs.length>1) {
                value = strs[1];
            }
            map_gameCustomReportData.put(key, value);
        }

        JSONObject dataMsg = new JSONObject();
        JSONObject baseMsg = new JSONObject();
        JSONObject role = new JSONObject();
        try {
            //event info
            dataMsg.put("eventId", map_gameCustomReportData.get("eventId"));
            dataMsg.put("eventDesc", map_gameCustomReportData.get("eventDesc"));
            dataMsg.put("missionId", map_gameCustomReportData.get("missionId"));
            dataMsg.put("missionName", map_gameCustomReportData.get("missionName"));
            dataMsg.put("duration", map_gameCustomReportData.get("duration"));
            //baseMsg
            baseMsg.put("deviceId", map_gameCustomReportData.get("deviceId"));
            baseMsg.put("timestamp", map_gameCustomReportData.get("timestamp"));
            // The time zone always comes from the device default; a 'timezone' key in data is
            // ignored.
            String timezone = TimeZone.getDefault().getID();
            baseMsg.put("timezone", timezone);
            //ext custom fields, "key:value" pairs separated by '#'
            if (!TextUtils.isEmpty(ext)) {
                HashMap<String, String> ext_filed = new HashMap<>();

                // Unlike the data string, every ext pair needs a ':'. A pair without one throws
                // ArrayIndexOutOfBoundsException, which the catch logs, and no report is sent. For
                // example, 'vip:1#src:ad' becomes {"vip":"1","src":"ad"}.
                String[] extContainer = ext.split("#");
                for (int i = 0; i < extContainer.length; i++) {
                    String[] strs = extContainer[i].split(":");
                    ext_filed.put(strs[0], strs[1]);
                }
                baseMsg.put("ext", new JSONObject(ext_filed));
            } else {
                baseMsg.put("ext", "");
            }
            Log.d("gameCustomReportData_2", baseMsg.toString());

            //role info

            role.put("zone", map_gameCustomReportData.get("zone"));
            role.put("zoneName", map_gameCustomReportData.get("zoneName"));
            role.put("server", map_gameCustomReportData.get("server"));
            role.put("serverName", map_gameCustomReportData.get("serverName"));
            role.put("accountId", map_gameCustomReportData.get("accountId"));
            role.put("roleId", map_gameCustomReportData.get("roleId"));
            role.put("roleName", map_gameCustomReportData.get("roleName"));
            role.put("roleType", map_gameCustomReportData.get("roleType"));
            role.put("roleLevel", map_gameCustomReportData.get("roleLevel"));
            role.put("roleVipLevel", map_gameCustomReportData.get("roleVipLevel"));
            role.put("partyId", map_gameCustomReportData.get("partyId"));
            role.put("gender", map_gameCustomReportData.get("gender"));
            role.put("battleScore", map_gameCustomReportData.get("battleScore"));

            dataMsg.put("baseMsg", baseMsg);
            dataMsg.put("roleInfo", role);
            // Reached only if every put above succeeded; otherwise the exception is logged under
            // SDKError and nothing is reported.
            SDKPlatform.game().gameCustomReportData(dataMsg);
        } catch (Exception e) {
            Log.d(UnityAppMsg.SDKError, e.getMessage());
        }

    }

    /**
     * Always computes a fresh value, because uuid starts null. Devices with an x86 ABI get a
     * random UUID, API 29 and above use SystemUtils.getAndroidId, and older versions use
     * SystemUtils.getDeviceID. An empty or 'unknown' result also falls back to a random UUID.
     * Random values differ on every call, so two reports from one device can carry different ids.
     */
    public static String getDeviceId(Context context) {
        String uuid = null;
        if (TextUtils.isEmpty(uuid)) {
            String abis = SystemUtils.getDeviceABIS().toLowerCase();
            if (abis.contains("x86")) {
                //模拟器
                uuid = UUID.randomUUID().toString();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uuid = SystemUtils.getAndroidId(context);
            } else {
                uuid = SystemUtils.getDeviceID(context);
            }
            if (TextUtils.isEmpty(uuid) || uuid.equalsIgnoreCase("unknown")) {
                uuid = UUID.randomUUID().toString();
            }
        }
        return uuid;
    }

    /**
     * Every pair here must contain ':', and roleGender, roleLevel and roleCreateTime must be
     * present and numeric; otherwise an unchecked exception propagates to the caller, since
     * nothing catches it. The role id is read from the lowercase key 'roleid'. The remaining SDK
     * arguments are fixed constants.
     */
    public static void gameStarted(String data) {
        Log.d(UnityAppMsg.SDKGameStarted, data);
        String[] dataContainer = data.split("#");
        for (int i = 0; i < dataContainer.length; i++) {
            String[] strs = dataContainer[i].split(":");
            String key = strs[0];
            String value = strs[1];
            map_gameStarted.put(key, value);
        }

        String roleId = map_gameStarted.get("roleid");
        String roleName = map_gameStarted.get("roleName");
        String roleType = map_gameStarted.get("roleType");
        int roleGender = Integer.parseInt(map_gameStarted.get("roleGender"));
        int roleLevel = Integer.parseInt(map_gameStarted.get("roleLevel"));
        long roleCreateTime = Long.parseLong(map_gameStarted.get("roleCreateTime"));
        SDKPlatform.game().gameStarted(roleId, roleName, roleType, roleGender, roleLevel, "99", "99", 99,99,roleCreateTime);
    }

    /**
     * Parses the same format and keys as gameStarted into its own map, with the same failure
     * behaviour, then reports the role creation to the SDK.
     */
    public static void roleCreate(String data) {
        Log.d("ContentValues", "roleCreate：" + data);
        String[] dataContainer = data.split("#");
        for (int i = 0; i < dataContainer.length; i++) {
            String[] strs = dataContainer[i].split(":");
            String key = strs[0];
            String value = strs[1];
            map_roleCreate.put(key, value);
        }
        String roleId = map_roleCreate.get("roleid");
        String roleName = map_roleCreate.get("roleName");
        String roleType = map_roleCreate.get("roleType");
        int roleGender = Integer.parseInt(map_roleCreate.get("roleGender"));
        int roleLevel = Integer.parseInt(map_roleCreate.get("roleLevel"));
        long roleCreateTime = Long.parseLong(map_roleCreate.get("roleCreateTime"));
        SDKPlatform.game().roleCreate(roleId, roleName, roleType, roleGender, roleLevel, roleCreateTime);

    }

    // Unity C# Call
    public static void selectServer(int serverId, String zoneId) {
        Log.d("ContentValues", "select server " + serverId + ", server name " + zoneId);
        // serverId and zoneId are forwarded unchanged; the log labels zoneId as the server name.
        SDKPlatform.game().serverSelected(serverId, zoneId);
    }

    // Unity C# Call
    public static void serviceCenter() {
        Log.d("ContentValues", "serviceCenter");
        SDKPlatform.game().serviceCenter();
    }



    // SZX 分享
    // Unity C# Call
    public static void szxShare(int flag, String content) {
        SDKPlatform.game().szxShare(flag, content);
        Log.d("ContentValues", "szxShare: " + flag + "---" + content);
    }

    // SZX 保存
    // Unity C# Call
    public static void szxSaveImageVideo(int type, String content) {
        SDKPlatform.game().szxSaveImageVideo(type, content);
        Log.d("ContentValues", "szxShare: " + type + "---" + content);
    }

    // 获取CHANNEL_ID
    // Unity C# Call
    public static int getChannelId() {
        // Read from SDKPlatform.config() on every call; nothing is cached in this class.
        int channelId = SDKPlatform.config().channelId();
        Log.d("ContentValues", "getChannelId: " + channelId);
        return channelId;

    }

    public static String getMode() {
        String mode =SDKPlatform.config().mode();
        Log.d("ContentValues", "getMode: "+mode);
        return mode;
    }

    public static String getMediaId() {
        String mediaId=SDKPlatform.config().mediaId();
        Log.d("ContentValues", "getMediaId: "+mediaId);
        return mediaId;
    }

    // Unity C# Call
    public static boolean getbitshareQrCode() {
        // Each switch getter reads a field of switchConfig() when it is called, so Unity gets
        // whatever value the SDK holds at that moment.
        boolean bitQrCode = SDKPlatform.switchConfig().bitQrCode;
        Log.d("ContentValues", "getbitshareQrCode: " + bitQrCode);
        return bitQrCode;

    }

    // Unity C# Call
    public static boolean getbitShare() {
        boolean bitShare = SDKPlatform.switchConfig().bitShare;
        Log.d("ContentValues", "getbitShare: " + bitShare);
        return bitShare;
    }

    // Unity C# Call
    public static boolean getBitQuestionnaire() {
        boolean bitQuestionnaire = SDKPlatform.switchConfig().bitQuestionnaire;
        Log.d("ContentValues", "getBitQuestionnaire："+bitQuestionnaire);
        return bitQuestionnaire;
    }

    // Unity C# Call
    public static boolean getBitCustomerService() {
        boolean bitCustomerService = SDKPlatform.switchConfig().bitCustomerService;
        Log.d("ContentValues", "getBitCustomerService："+bitCustomerService);
        return bitCustomerService;
    }

    public static void openAgreement() {
        Log.d("ContentValues","open agreement");
        // Both protocol pages go through gameOpenProtocol and differ only in the name string
        // passed.
        SDKPlatform.game().gameOpenProtocol("userProtocol");
    }

    public static void openPrivacy() {
        Log.d("ContentValues","open privacy");
        SDKPlatform.game().gameOpenProtocol("privacyProtocol");
    }

    /**
     * @param itemId 道具的唯一标识
     * @param orderId 游戏订单号
     * @param itemName 道具名称
     * @param itemPrice 道具价格
     * @param itemQuantity 道具数量
     */
    public static void pay(String itemId, String orderId, String itemName, int itemPrice, int itemQuantity) {
        Log.d("ContentValues", "pay goods "+itemId+", game order "+orderId);
        // Price and quantity are passed to the SDK as given, with no unit conversion or validation
        // here.
        SDKPlatform.game().pay(itemId, orderId, itemName, itemPrice, itemQuantity);
    }

    public static void querySystemRed() {
        Log.d("ContentValues", "SDKQuerySystemRed");
        SDKPlatform.game().querySystemRed();
    }

    public static void goodsData() {
        SDKPlatform.game().goodsData();
    }
}
