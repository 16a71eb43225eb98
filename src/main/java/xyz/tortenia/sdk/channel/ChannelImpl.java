/*
 * Connects the platform's channel interface to the UC game SDK. initSDK builds SDK parameters from
 * the channel config and registers the receiver, while login, pay, role data, logout and exit go
 * straight to UCGameSdk. Login, logout and exit results and the closing of the pay window return
 * through the receiver's numbered @Subscribe handlers. pay stores the order and goods so the
 * pay-window-closed handler can ask the server for that order's status. onCreate copies the launch
 * intent's pull-up string into ChannelApplication.pullupInfo for initSDK, and finishes a duplicate
 * launch by setting mRepeatCreate, so the lifecycle hooks only log and onDestroy keeps the
 * receiver registered.
 */
package xyz.tortenia.sdk.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.tortenia.sdk.common.utils.PlatformLog;
import xyz.tortenia.sdk.platform.SDKPlatform;
import xyz.tortenia.sdk.platform.api.code.Mode;
import xyz.tortenia.sdk.platform.base.AbstractChannel;
import xyz.tortenia.sdk.platform.model.bean.Goods;
import xyz.tortenia.sdk.platform.model.bean.OrderPay;
import xyz.tortenia.sdk.platform.model.network.NetCenter;
import xyz.tortenia.sdk.platform.model.network.listener.OnRequestListener;

public class ChannelImpl extends AbstractChannel {
    /**
     * Order and goods of the latest pay call; they are stored before the SDK is invoked and read
     * by the event 8 handler a second after the pay window closes, and each pay call replaces
     * them.
     */
    private OrderPay orderPay;
    private Goods goods;
    /**
     * Filled in onCreate from the launch intent and handed on to ChannelApplication.pullupInfo,
     * which initSDK puts under the same key.
     */
    private String pullupInfo;

    @Override
    protected void onAppCreate() {
        // pullup信息在onCreate()中获取
    }

    @Override
    public void initSDK() throws Exception {
        JSONObject paramJson = getConfig().getParam();
        String aliGameId = null;
        try {
            aliGameId = paramJson.getString("aliGameId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isLandscape = getConfig().isLandscape();

        ParamInfo gameParamInfo = new ParamInfo();
        // parseInt needs a decimal string, so "10086" becomes 10086. A missing aliGameId (left
        // null after the JSONException above is printed) or a non-numeric one throws
        // NumberFormatException out of initSDK, because only AliLackActivityException is caught
        // below.
        gameParamInfo.setGameId(Integer.parseInt(aliGameId));
        gameParamInfo.setEnablePayHistory(true);
        gameParamInfo.setEnableUserChange(true);
        if (isLandscape) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        SDKParams sdkParams = new SDKParams();
        // This entry holds the instance field and is overwritten under the same key before initSdk
        // with ChannelApplication.pullupInfo, which is the value the SDK receives.
        sdkParams.put("pullup_info", pullupInfo);

        // The three branches differ only in log level: DEBUG in TEST mode and ERROR in DEVELOP or
        // any other mode. Every branch sets debugMode false and the same gameParams.
        if (getConfig().getMode() == Mode.TEST) {
            //调试时请配置
            sdkParams.put("logLevel", UCLogLevel.DEBUG);
            sdkParams.put("debugMode", false); //线下联调前请置为true。上线前请置为false！
            sdkParams.put("gameParams", gameParamInfo);

        } else if (getConfig().getMode() == Mode.DEVELOP) {
            sdkParams.put("logLevel", UCLogLevel.ERROR);
            sdkParams.put("debugMode", false);
            sdkParams.put("gameParams", gameParamInfo);

        } else {
            sdkParams.put("logLevel", UCLogLevel.ERROR);
            sdkParams.put("debugMode", false);
            sdkParams.put("gameParams", gameParamInfo);

        }

        PlatformLog.e("pullupInfo:" + ChannelApplication.pullupInfo);
        sdkParams.put("pullup_info", ChannelApplication.pullupInfo);
        // The receiver's event 1 and 2 handlers report the init result. If initSdk throws
        // AliLackActivityException, the exception is only printed, the receiver is never
        // registered, and getHandle() hears nothing.
        try {
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
            UCGameSdk.defaultSdk().registerSDKEventReceiver(this.receiver);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            /*
             *    SDK 初始化成功
             */

            getHandle().initSuccess();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            /*
             *    SDK 初始化失败
             */

            Log.e("onInitFailed", message);
            getHandle().initFailed();
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            /*
             *    登录成功
             */

            Bundle b = new Bundle();
            b.putString("sid", sid);
            getHandle().loginSuccess(b);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {

            getHandle().loginFailed(desc);


        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            /*
             *    注销成功
             */
            getHandle().logout(true);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            /*
             *    注销失败，不处理
             */
        }

        //接受和监听退出事件的回调
        @Subscribe(event = 15)
        private void onExit(String desc) {
            //通过启动系统桌面并结束进程来关闭游戏
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Order matters here: the home screen is shown and the handle is told to exit before
            // killProcess ends this process, after which nothing further runs.
            getActivity().startActivity(home);
            getHandle().exitGame();
            android.os.Process.killProcess(android.os.Process.myPid());

        }


        //接受和监听退出界面取消的事件回调
        @Subscribe(event = 16)
        private void onExitCanceled(String desc) {
        }


        //接收和监听充值界面中用户关闭支付界面回调事件
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // A null OrderInfo skips only the log. The delayed status check below still runs,
            // because it uses the stored orderPay rather than the event's order.
            if (orderInfo != null) {
                String orderInfoStr = "";
                orderInfoStr += String.format("'orderId':'%s'", orderInfo.getOrderId());
                orderInfoStr += String.format("'orderAmount':'%s'", orderInfo.getOrderAmount());
                orderInfoStr += String.format("'payWay':'%s'", orderInfo.getPayWay());
                orderInfoStr += String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                Log.i("------", "支付界面关闭: " + "callback orderInfo = " + orderInfoStr);
            }

            // new Handler() posts to the calling thread's Looper. After 1000 ms the runnable asks
            // the server for the status of this.orderPay as it is at that moment, so a pay call
            // made during the delay changes which order is checked.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetCenter.getInstance().checkPayOrder(orderPay.getOrderId(), new OnRequestListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            PlatformLog.e(result);
                            try {
                                JSONObject object = new JSONObject(result);
                                String data = object.getString("data");
                                // Only "INIT" and "HANDING" count as unpaid and report payCancel;
                                // any other data value reports paySuccess. For example,
                                // {"data":"INIT"} cancels and {"data":"PAID"} succeeds, while a
                                // reply without "data" throws JSONException, which is printed, so
                                // neither callback fires.
                                if(data.equals("INIT") || data.equals("HANDING")) {
                                    getHandle().payCancel(orderPay, goods);
                                } else {
                                    getHandle().paySuccess(orderPay, goods);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(boolean isNetError, int statusCode, String msg) {
                            // Request failures are only logged, so the platform gets neither
                            // payCancel nor paySuccess for this order.
                            PlatformLog.e(msg);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }, 1000);
        }


        //接受创建订单回调
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
        /*
         *  此处为订单生成回调。客户端无支付成功回调，订单是否成功以服务端回调为准
         */
            if (orderInfo != null) {
                // The order-created event is only logged here and never reaches getHandle().
                String orderInfoStr = "";
                orderInfoStr += String.format("'orderId':'%s'", orderInfo.getOrderId());
                orderInfoStr += String.format("'orderAmount':'%s'", orderInfo.getOrderAmount());
                orderInfoStr += String.format("'payWay':'%s'", orderInfo.getPayWay());
                orderInfoStr += String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                Log.i("------", "此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准: " + "callback orderInfo = " + orderInfoStr);
            }


        }

        //账户切换操作的回调
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String arg1) {

            /*
             * 对应账号中心中“切换账号”操作
             */

            SDKPlatform.game().logout(true);
        }

    };

    @Override
    public void login(JSONObject params) {
        try {
            // A null parameter bag opens the SDK's default login. The outcome arrives as event 4
            // or 5; a call the SDK refuses fails the login here.
            UCGameSdk.defaultSdk().login(getActivity(), null); //默认进入登录框，无登录界面

        } catch (AliLackActivityException e) {
            e.printStackTrace();
            getHandle().loginFailed(e.getMessage());
        } catch (AliNotInitException e) {
            e.printStackTrace();
            getHandle().loginFailed(e.getMessage());
        }

        PlatformLog.e("TAG", "login");
    }

    @Override
    public void roleCreate() {
        super.roleCreate();
    }

    @Override
    public void roleUpgrade() {
        super.roleUpgrade();
    }

    @Override
    public void gameStarted() {
        long roleCreateTime = getGameInfo().getRoleCreateTime();
        PlatformLog.e("TAG", "gameStarted--->roleCTime:" + roleCreateTime);
        //上传角色数据（可多次上传）

        //必填项：
        String roleId = getGameInfo().getRoleId();
        String roleName = getGameInfo().getRoleName();
        String serverName = getGameInfo().getServerName();
        String serverId = String.valueOf(getGameInfo().getServerId());
        String roleLevel = String.valueOf(getGameInfo().getRoleLevel());

        // A null role id, role name or server name becomes an empty string with an error log, so
        // the submit still goes ahead.
        if (getGameInfo().getRoleId() == null) {
            roleId = "";
            PlatformLog.e("RoleId 不能为空");
        }
        if (getGameInfo().getRoleName() == null) {
            roleName = "";
            PlatformLog.e("roleName 不能为空");
        }
        if (getGameInfo().getServerName() == null) {
            serverName = "";
            PlatformLog.e("serverName 不能为空");
        }

        SDKParams params = new SDKParams();
        params.put("roleId", roleId);//开发者角色ID，推荐int类型
        params.put("roleName", roleName); //开发者角色名称,推荐string类型
        // The level is parsed back from its text form, so level 12 gives "12" and then 12L.
        params.put("roleLevel", Long.valueOf(roleLevel));//开发者角色等级,推荐int类型

        // Passed through unchanged, so getRoleCreateTime must already be in seconds.
        params.put("roleCTime", getGameInfo().getRoleCreateTime());//开发者角色创建时间，为10位时间戳（单位：秒）

        params.put("zoneId", serverId);//服id
        params.put("zoneName", serverName);//服名称，按照渠道要求截取最大长度即可，特别注意此参数不能传没字符串

        // SDK exceptions are only printed, so a failed submit reports nothing to the platform.
        try {
            UCGameSdk.defaultSdk().submitRoleData(getActivity(), params);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(OrderPay orderPay, Goods goods) {
        // The notify URL ends with the configured game id, giving each game its own server
        // callback path.
        String url = "https://pay.example/service-order/third/callback/1003/" + getConfig().getGameId();
        // The pattern "######0.00" always gives two decimals and at least one integer digit: 6
        // becomes "6.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        String amount = df.format(goods.getGoodsPrice());
        SDKParams data = new SDKParams();
        data.put("callbackInfo", ""); //额外参数
        data.put("amount", amount);//充值金额（必填，单位元，保留两位小数）
        data.put("notifyUrl", url);//需要回调到开发者服务器地址,在UC游戏中心申请的md5模式需要传此参数
        data.put("cpOrderId", orderPay.getOrderId());//开发者订单号
        data.put("accountId", getGameInfo().getOpenId());//开发者的uc用户ID(游戏SDK登录成功后获得)
        data.put("signType", "MD5");//md5/rsa，默认渠道走向MD5模式，如果在UC游戏中心申请的是md5模式不需要传此参数
        // The signature is not computed on the client; it arrives with the order under
        // "aliOrderSign".
        data.put("sign", orderPay.get("aliOrderSign"));//计算签名后的sign,MD5或RSA签名一定不能为空

        try {
            this.orderPay = orderPay;
            this.goods = goods;
            PlatformLog.e("支付请求数据", data.toString());
            UCGameSdk.defaultSdk().pay(getActivity(), data);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            getHandle().payCancel(orderPay, goods);
        } catch (Exception e) {
            e.printStackTrace();
            getHandle().payCancel(orderPay, goods);
        }

    }

    /**
     * restart is ignored. The receiver's event 13 handler later reports logout(true) to the
     * handle, and event 14 is dropped.
     */
    @Override
    public void logout(boolean restart) {
        try {
            UCGameSdk.defaultSdk().logout(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player's exit choice comes back as event 15, which shows the home screen and kills the
     * process, or as event 16, which does nothing. SDK exceptions here are only printed.
     */
    @Override
    public void exit() {
        try {
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userCenter() {
    }

    @Override
    public void serviceCenter() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * True once onCreate sees FLAG_ACTIVITY_BROUGHT_TO_FRONT on the launch intent and finishes the
     * activity. After that, the lifecycle hooks only log, and onDestroy returns before
     * unregistering the receiver.
     */
    public boolean mRepeatCreate = false;


    @Override
    public void onStart() {
        if (mRepeatCreate) {
            PlatformLog.i("onStart is repeat activity!");
        }
    }

    @Override
    public void onRestart() {
        if (mRepeatCreate) {
            PlatformLog.i("onRestart is repeat activity!");
        }
    }

    @Override
    public void onResume() {
        if (mRepeatCreate) {
            PlatformLog.i("onResume is repeat activity!");
        }
    }

    @Override
    public void onPause() {
        if (mRepeatCreate) {
            PlatformLog.i("onPause is repeat activity!");
        }
    }

    @Override
    public void onStop() {
        if (mRepeatCreate) {
            PlatformLog.i("onStop is repeat activity!");
        }
    }

    @Override
    public void onDestroy() {
        if (mRepeatCreate) {
            PlatformLog.i("onResume is repeat activity!");
            return;
        }
        // Unregisters the receiver and drops the reference; nothing recreates it, so SDK events no
        // longer reach this instance.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this.receiver);
        this.receiver = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRepeatCreate) {
            PlatformLog.i("onActivityResult is repeat activity!");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mRepeatCreate) {
            PlatformLog.i("onNewIntent is repeat activity!");
        }
    }

    @Override
    public void szxShare(int type, String data) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void switchUser() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pull-up data is the full data URI string of a scheme launch when present, otherwise
        // the "data" extra, and null when both are absent.
        Intent intent = getActivity().getIntent();
        //获取通过scheme跳转时携带的参数
        pullupInfo = intent.getDataString();
        if (TextUtils.isEmpty(pullupInfo)) {
            pullupInfo = intent.getStringExtra("data");
        }
        // Copied to the static field because initSDK reads ChannelApplication.pullupInfo, not the
        // instance field.
        ChannelApplication.pullupInfo = pullupInfo;

        // A bit test on the launch flags. A nonzero result means the system brought an existing
        // task forward, so this duplicate activity is marked as a repeat and finished at once.
        if ((getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            mRepeatCreate = true;
            getActivity().finish();
        }

    }

}
