/*
 * Stand-in for the UC game SDK (sign-in and billing), which cannot be had here. It prints each
 * call and answers with the SDK's events, on the main looper after the call returns, to each
 * registered receiver's @Subscribe methods: init 1 (2 when the game id is not above 0), login 4
 * with a fresh sid, logout 13, exit 15, pay 7 and then 8 as its screen closes. It never pays.
 * Its state belongs to the app process that inited it; a new process starts afresh.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    /** The last params of each call, by the call's name, for the tests to read. */
    public final Map<String, SDKParams> received = new ConcurrentHashMap<>();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private Application app;
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        called("initSdk", activity, params);
        if (activity.getApplication() != app) {
            app = activity.getApplication();
            receivers.clear();
        }
        ParamInfo game = (ParamInfo) params.get("gameParams");
        inited = game != null && game.getGameId() > 0;
        post(inited ? 1 : 2, inited ? null : "gameParams need a game id above 0");
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        initedFor(called("login", activity, params));
        post(4, "sid-" + UUID.randomUUID());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        initedFor(called("logout", activity, params));
        post(13, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        initedFor(called("exit", activity, params));
        post(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        initedFor(called("pay", activity, params));
        for (String key : new String[]{"sign", "amount", "cpOrderId", "accountId"}) {
            if (TextUtils.isEmpty((CharSequence) params.get(key))) {
                throw new IllegalArgumentException(key + " is empty");
            }
        }
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), Float.parseFloat((String) params.get("amount")));
        post(7, order);
        post(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        initedFor(called("submitRoleData", activity, params));
    }

    /**
     * Hands the event to each registered receiver's methods that subscribe to it, with arg where
     * the method takes one. The SDK's own screens (such as the account center's switch) call it.
     */
    public void fire(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[]{arg});
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fire(event, arg);
            }
        });
    }

    private Activity called(String name, Activity activity, SDKParams params) throws AliLackActivityException {
        System.out.println("UCGameSdk." + name + " " + params);
        received.put(name, params == null ? new SDKParams() : params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
        return activity;
    }

    private void initedFor(Activity activity) throws AliNotInitException {
        if (!inited || activity.getApplication() != app) {
            throw new AliNotInitException();
        }
    }
}
