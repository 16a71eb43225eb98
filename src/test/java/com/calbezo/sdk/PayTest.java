/*
 * Checks pay end to end: the bridge has GameServer create an order, hands its sign and amount to
 * UCGameSdk.pay, then tells Unity the result as an SDKPay message; also the server's refusals, the
 * custom reports and the red-dot and goods queries. UCGameSdk.defaultSdk().received keeps the last
 * params of each UC call, and GameServer keeps its orders, reports and red-dot counts in static
 * state that outlives a test, so report counts are taken relative to their size at the start.
 */
package com.calbezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

/**
 * Jobs 5, 6 and 11: reports, pay, the server queries.
 */
public class PayTest extends AppTest {

    @Test
    public void payIsCancelledWhileUnpaidAndSucceedsOncePaid() throws Exception {
        // openId is later compared with the accountId the bridge passes to UC.
        String openId = login();
        // Price 6 and quantity 1; the server formats the price with two decimals, so 6 becomes the
        // amount "6.00" checked below.
        UnitySDKBridge.pay("gem_1", "o-1", "Gems", 6, 1);
        // UCGameSdk never pays, so the server order stays INIT and the first answer is "SDKPay:1&"
        // plus the server's order id; cutting the prefix leaves that id.
        String orderId = await("SDKPay:1&").substring("SDKPay:1&".length());
        JSONObject order = GameServer.order(orderId);
        // The server order keeps the game's own id "o-1" as cpOrderId, while the cpOrderId passed
        // to UC is the server's order id.
        assertEquals("o-1", order.getString("cpOrderId"));
        SDKParams paid = UCGameSdk.defaultSdk().received.get("pay");
        assertEquals("6.00", paid.get("amount"));
        assertEquals(orderId, paid.get("cpOrderId"));
        assertEquals(openId, paid.get("accountId"));
        // The sign given to UC is the one the server made: MD5 over accountId, amount, cpOrderId
        // and the server's key.
        assertEquals(order.getString("aliOrderSign"), paid.get("sign"));

        UnitySDKBridge.pay("gem_1", "o-2", "Gems", 6, 1);
        // Waits until the pay params held for UC carry a new cpOrderId, that is, until the second
        // order has reached UC.
        UnityExample.settle(() -> !orderId.equals(UCGameSdk.defaultSdk().received.get("pay").get("cpOrderId")));
        String next = (String) UCGameSdk.defaultSdk().received.get("pay").get("cpOrderId");
        // Marking the order PAID before awaiting makes the server's /order/check answer PAID,
        // which the bridge reports as "SDKPay:0&" plus the order id.
        GameServer.markPaid(next);
        assertEquals("SDKPay:0&" + next, await("SDKPay:0"));
    }

    @Test
    public void serverRefusesOrdersWithoutPriceOrAccount() {
        // No login has happened yet, so the order request has an empty openId and the server
        // answers 400 with "no openId: log in first", which reaches Unity after "SDKGateway:1&".
        UnitySDKBridge.pay("gem_1", "o-3", "Gems", 6, 1);
        assertEquals("SDKGateway:1&no openId: log in first", await("SDKGateway"));
        login();
        // Clearing the messages keeps the earlier SDKGateway answer from matching the next await.
        UnityPlayer.messages.clear();
        // With price 0 the openId check passes but the price check fails.
        UnitySDKBridge.pay("gem_1", "o-4", "Gems", 0, 1);
        assertEquals("SDKGateway:1&price and quantity must be above 0", await("SDKGateway"));
    }

    @Test
    public void customReportsReachTheServer() throws Exception {
        // Reports pile up across tests, so the count is taken relative to its size now.
        int before = GameServer.reports.size();
        Context app = RuntimeEnvironment.getApplication();
        // The Context form sends a fixed report: eventId "clientchange" and missionId 10002 as a
        // number.
        UnitySDKBridge.gameCustomReportData(app);
        assertTrue(UnityExample.settle(() -> GameServer.reports.size() == before + 1));
        // The string form splits on # into key:value pairs: "missionId:3" stays the string "3",
        // and "roleId" without a colon gives an empty roleId; the second argument's "k:v" lands in
        // baseMsg.ext.
        UnitySDKBridge.gameCustomReportData("eventId:e1#missionId:3#roleId", "k:v");
        assertTrue(UnityExample.settle(() -> GameServer.reports.size() == before + 2));
        JSONObject first = GameServer.reports.get(before);
        JSONObject second = GameServer.reports.get(before + 1);
        assertEquals("clientchange", first.getString("eventId"));
        assertEquals(10002, first.getInt("missionId"));
        assertEquals("e1", second.getString("eventId"));
        assertEquals("3", second.getString("missionId"));
        assertEquals("", second.getJSONObject("roleInfo").getString("roleId"));
        assertEquals("v", second.getJSONObject("baseMsg").getJSONObject("ext").getString("k"));
    }

    @Test
    public void serverQueriesReachUnity() {
        String openId = login();
        // The server answers /system/red with the count stored for the queried openId, 0 when none
        // is stored.
        GameServer.systemRed.put(openId, 2);
        UnitySDKBridge.querySystemRed();
        assertEquals("SDKQuerySystemRed:0&2", await("SDKQuerySystemRed"));
        UnitySDKBridge.goodsData();
        // The goods answer carries the server's JSON array as is, so the message begins
        // "SDKGoodsData:0&[".
        assertTrue(await("SDKGoodsData:0&[").contains("\"itemId\":\"gem_1\""));
    }
}
