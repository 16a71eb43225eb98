/*
 * Routes the game's calls into the loaded channel and the game server, and feeds every result back
 * to one callback. One shared instance holds the context, the settings and the channel.
 * attachBaseContext and onAppCreate must run first, then initSDK registers the game's callback,
 * and only after that may login, pay and the other calls run. Channel work goes straight to the
 * AbstractChannel. Pay, the system-message count and the goods list go through NetCenter, whose
 * answers arrive on the main thread and become "Event:code&detail" strings through the channel's
 * SDKHandle.
 */
package xyz.tortenia.sdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.tortenia.sdk.channel.ChannelImpl;
import xyz.tortenia.sdk.common.utils.PlatformLog;
import xyz.tortenia.sdk.platform.api.ResultCallback;
import xyz.tortenia.sdk.platform.base.AbstractChannel;
import xyz.tortenia.sdk.platform.base.Config;
import xyz.tortenia.sdk.platform.base.SwitchConfig;
import xyz.tortenia.sdk.platform.model.bean.GameInfo;
import xyz.tortenia.sdk.platform.model.bean.Goods;
import xyz.tortenia.sdk.platform.model.bean.OrderPay;
import xyz.tortenia.sdk.platform.model.network.NetCenter;
import xyz.tortenia.sdk.platform.model.network.listener.OnRequestListener;

/**
 * The SDK platform: app() takes the Application's lifecycle, game() the game's calls, which go
 * to the channel or to the game server; config() and switchConfig() are the shipped settings.
 */
public class SDKPlatform {
    /**
     * Created with the class, so app(), game() and the static accessors all reach this one object.
     * Its fields stay null until the Application calls attachBaseContext and onAppCreate.
     */
    private static final SDKPlatform INSTANCE = new SDKPlatform();

    private Context context;
    private Config config;
    private AbstractChannel channel;

    public static SDKPlatform app() {
        return INSTANCE;
    }

    public static SDKPlatform game() {
        return INSTANCE;
    }

    public static Config config() {
        return INSTANCE.config;
    }

    public static SwitchConfig switchConfig() {
        return INSTANCE.config.switchConfig();
    }

    public static AbstractChannel channel() {
        return INSTANCE.channel;
    }

    public void attachBaseContext(Context base) {
        context = base;
    }

    /**
     * Loads the settings and creates the channel.
     */
    public void onAppCreate(Application application) {
        try {
            config = Config.load(application);
        } catch (IOException | JSONException e) {
            // A missing or malformed settings asset stops the app at start, rather than leaving
            // config and channel null for every later call.
            throw new IllegalStateException("cannot read " + Config.FILE, e);
        }
        // The channel is created only after the settings load, because appCreate hands them to it
        // and its hooks read them through getConfig.
        channel = new ChannelImpl();
        channel.appCreate(config);
    }

    public void onTerminate() {
        PlatformLog.i("onTerminate");
    }

    /**
     * Keeps the callback for every later result; a channel that cannot start reports an init
     * failure.
     */
    public void initSDK(ResultCallback callback) {
        // The callback is set before the channel starts, since any init result the channel reports
        // goes through SDKHandle.send, which calls it.
        channel.getHandle().setCallback(callback);
        try {
            channel.initSDK();
        } catch (Exception e) {
            PlatformLog.e("initSDK failed: " + e);
            channel.getHandle().initFailed();
        }
    }

    public void login() {
        channel.login(new JSONObject());
    }

    public void logout(boolean restart) {
        channel.logout(restart);
    }

    public void exit() {
        channel.exit();
    }

    public void roleCreate(String roleId, String roleName, String roleType, int gender, int level, long createTime) {
        // The role is stored before the channel is told, so the channel's roleCreate reads the new
        // values from getGameInfo; gameStarted below follows the same order.
        channel.getGameInfo().setRole(roleId, roleName, roleType, gender, level, createTime);
        channel.roleCreate();
    }

    public void gameStarted(String roleId, String roleName, String roleType, int gender, int level, String zoneId,
                            String serverName, int serverId, int vipLevel, long createTime) {
        GameInfo info = channel.getGameInfo();
        info.setRole(roleId, roleName, roleType, gender, level, createTime);
        info.setServer(serverId, zoneId);
        info.setServerName(serverName);
        info.setVipLevel(vipLevel);
        channel.gameStarted();
    }

    public void serverSelected(int serverId, String zoneId) {
        // Only records the server; the channel is not told until gameStarted.
        channel.getGameInfo().setServer(serverId, zoneId);
    }

    public void serviceCenter() {
        channel.serviceCenter();
    }

    public void szxShare(int flag, String content) {
        channel.szxShare(flag, content);
    }

    public void questionnaire(String url) {
        openPage(url);
    }

    /**
     * Opens the settings' URL of the named protocol, userProtocol or privacyProtocol.
     */
    public void gameOpenProtocol(String name) {
        openPage(config.protocolUrl(name));
    }

    private void openPage(String url) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context is the base context, not an Activity,
        // and Android will not start an activity from such a context without it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Copies the file at path into the public movies folder for type 2 (a video), else into the
     * public pictures folder.
     */
    public void szxSaveImageVideo(int type, String path) {
        // Type 2 gives Movies and any other value gives Pictures. For example, type 2 with path
        // a/clip.mp4 copies to Movies/clip.mp4, keeping the file name.
        File dir = Environment.getExternalStoragePublicDirectory(
                type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        File file = new File(path);
        try {
            dir.mkdirs();
            // REPLACE_EXISTING overwrites a file of the same name already in the folder. A missing
            // source file throws an IOException, which is only logged, and the game hears no
            // result either way.
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            PlatformLog.e("szxSaveImageVideo failed: " + e);
        }
    }

    public void gameCustomReportData(JSONObject data) {
        NetCenter.getInstance().report(data, new OnRequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                PlatformLog.i("report sent");
            }

            @Override
            public void onFailed(boolean isNetError, int statusCode, String msg) {
                PlatformLog.e("report failed: " + msg);
            }
        });
    }

    /**
     * The game server creates the order for the logged-in account, then the channel pays it; a
     * refused order reaches the game as SDKGateway:1&msg.
     */
    public void pay(String itemId, String orderId, String itemName, int price, int quantity) {
        // Kept final so the answer's listener can hand the same item to channel.pay.
        final Goods goods = new Goods(itemId, itemName, price, quantity);
        JSONObject order = new JSONObject();
        try {
            // Before login the openId is null, and JSONObject.put with a null value leaves the key
            // out of the order.
            order.put("openId", channel.getGameInfo().getOpenId()).put("itemId", itemId).put("cpOrderId", orderId)
                    .put("itemName", itemName).put("price", price).put("quantity", quantity);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // For example, a refusal with status 500 and body {"msg":"sold out"} reaches the game as
        // SDKGateway:1&sold out, and the channel is never asked to pay.
        NetCenter.getInstance().createOrder(order, new OnRequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The answer's data is cast to a JSON object, wrapped as the OrderPay and handed,
                // with the goods, to the channel.
                channel.pay(new OrderPay((JSONObject) NetCenter.data(result)), goods);
            }

            @Override
            public void onFailed(boolean isNetError, int statusCode, String msg) {
                channel.getHandle().send("SDKGateway", 1, msg);
            }
        });
    }

    public void querySystemRed() {
        // The count comes back to the game as SDKQuerySystemRed:0&count, for example
        // SDKQuerySystemRed:0&3, or as SDKQuerySystemRed:1&msg on refusal.
        NetCenter.getInstance().systemRed(channel.getGameInfo().getOpenId(), toGame("SDKQuerySystemRed"));
    }

    public void goodsData() {
        NetCenter.getInstance().goodsList(toGame("SDKGoodsData"));
    }

    /**
     * Sends the answer's data to the game as event:0&data, a refusal as event:1&msg.
     */
    private OnRequestListener<String> toGame(final String event) {
        return new OnRequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // String.valueOf turns the data into text: a number or JSON array becomes its JSON
                // form, and a missing data field becomes null.
                channel.getHandle().send(event, 0, String.valueOf(NetCenter.data(result)));
            }

            @Override
            public void onFailed(boolean isNetError, int statusCode, String msg) {
                channel.getHandle().send(event, 1, msg);
            }
        };
    }
}
