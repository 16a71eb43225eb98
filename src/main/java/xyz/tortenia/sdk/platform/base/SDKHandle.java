/*
 * Turns a channel's outcomes into result strings for the game's callback; a login is first
 * verified by the game server. Each handle belongs to one channel and is made by AbstractChannel.
 * setCallback must run, as SDKPlatform.initSDK does, before any result is sent. The login methods
 * also keep the channel's GameInfo openId in step with the account.
 */
package xyz.tortenia.sdk.platform.base;

import android.os.Bundle;

import xyz.tortenia.sdk.common.utils.PlatformLog;
import xyz.tortenia.sdk.platform.api.ResultCallback;
import xyz.tortenia.sdk.platform.model.bean.Goods;
import xyz.tortenia.sdk.platform.model.bean.OrderPay;
import xyz.tortenia.sdk.platform.model.network.NetCenter;
import xyz.tortenia.sdk.platform.model.network.listener.OnRequestListener;

/**
 * Where a channel reports its results. Each result goes to the game's callback as one string,
 * "Event:code&detail", code 0 for success.
 */
public class SDKHandle {
    public static final String SDK_INIT = "SDKInit";
    public static final String ACCOUNT_LOGINED = "AccountLogined";
    public static final String ACCOUNT_LOGIN_OUT = "AccountLoginOut";
    public static final String SDK_PAY = "SDKPay";

    private final AbstractChannel channel;
    /**
     * Null until setCallback; send needs it set.
     */
    private ResultCallback callback;

    SDKHandle(AbstractChannel channel) {
        this.channel = channel;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends "event:code", followed by "&detail" where there is a detail.
     */
    public void send(String event, int code, String detail) {
        // For example, send("SDKPay", 0, "A1") gives "SDKPay:0&A1", and send("SDKInit", 0, null)
        // gives "SDKInit:0".
        String result = event + ":" + code + (detail == null ? "" : "&" + detail);
        PlatformLog.i(result);
        callback.onResult(result);
    }

    public void initSuccess() {
        send(SDK_INIT, 0, null);
    }

    public void initFailed() {
        send(SDK_INIT, 1, null);
    }

    /**
     * The game server verifies the channel's sid; the openId it answers becomes the account.
     */
    public void loginSuccess(Bundle bundle) {
        // The answer arrives on the main thread, so the openId is set and the result sent there.
        NetCenter.getInstance().verifyLogin(bundle.getString("sid"), new OnRequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                String openId = String.valueOf(NetCenter.data(result));
                // The openId is stored before the result goes out, so the game can read it as soon
                // as AccountLogined:0 arrives.
                channel.getGameInfo().setOpenId(openId);
                send(ACCOUNT_LOGINED, 0, openId);
            }

            @Override
            public void onFailed(boolean isNetError, int statusCode, String msg) {
                loginFailed(msg);
            }
        });
    }

    public void loginFailed(String msg) {
        send(ACCOUNT_LOGINED, 1, msg);
    }

    public void logout(boolean restart) {
        // The account is cleared before the game hears AccountLoginOut:0.
        channel.getGameInfo().setOpenId(null);
        send(ACCOUNT_LOGIN_OUT, 0, null);
    }

    public void exitGame() {
        channel.getActivity().finish();
    }

    public void paySuccess(OrderPay orderPay, Goods goods) {
        send(SDK_PAY, 0, orderPay.getOrderId());
    }

    public void payCancel(OrderPay orderPay, Goods goods) {
        // A cancel is SDKPay:1, with the order id as detail.
        send(SDK_PAY, 1, orderPay.getOrderId());
    }
}
