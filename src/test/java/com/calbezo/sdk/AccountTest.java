/*
 * Tests the account and role flow through UnitySDKBridge, checking what reaches
 * UnityPlayer.messages and what UCGameSdk received, with the app launched and initialised by
 * AppTest. Results are read with await, and find returns the first match. So a test clears the
 * list before it waits for an event a second time.
 */
package com.calbezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.calbezo.sdk.app.UnitySDKBridge;
import com.unity3d.player.UnityPlayer;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import xyz.tortenia.sdk.platform.SDKPlatform;
import xyz.tortenia.sdk.platform.model.bean.GameInfo;

/**
 * Jobs 2, 3 and 4: login, logout and account switch, role reports.
 */
public class AccountTest extends AppTest {

    @Test
    public void loginKeepsTheOpenIdTheServerVerified() {
        String openId = login();
        assertEquals(openId, SDKPlatform.channel().getGameInfo().getOpenId());
    }

    @Test
    public void loginBeforeInitIsRefusedByUc() throws Exception {
        // The put changes the settings' own params object, so from here on the channel reads
        // aliGameId as "0".
        SDKPlatform.config().getParam().put("aliGameId", "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        await("SDKInit:1");
        // The clear drops the earlier messages, so await finds only results that follow.
        UnityPlayer.messages.clear();
        UnitySDKBridge.login();
        assertEquals("AccountLogined:1&the SDK is not initialised", await("AccountLogined"));
    }

    @Test
    public void logoutAndAccountSwitchClearTheAccount() {
        login();
        UnitySDKBridge.loginOut(true);
        assertEquals("AccountLoginOut:0", await("AccountLoginOut"));
        assertNull(SDKPlatform.channel().getGameInfo().getOpenId());

        login();
        // Without this clear, await would return the first logout's message at once.
        UnityPlayer.messages.clear();
        UCGameSdk.defaultSdk().fire(23, "");
        assertEquals("AccountLoginOut:0", await("AccountLoginOut"));
        assertNull(SDKPlatform.channel().getGameInfo().getOpenId());
    }

    @Test
    public void roleReportsKeepTheRoleAndSubmitItToUc() {
        UnitySDKBridge.roleCreate("roleid:7#roleName:Ann#roleType:mage#roleGender:1#roleLevel:2#roleCreateTime:1700000000");
        GameInfo info = SDKPlatform.channel().getGameInfo();
        assertEquals("Ann", info.getRoleName());
        assertEquals(2, info.getRoleLevel());
        UnitySDKBridge.selectServer(5, "z5");
        assertEquals(5, info.getServerId());

        UnitySDKBridge.gameStarted("roleid:7#roleName:Ann#roleType:mage#roleGender:1#roleLevel:3#roleCreateTime:1700000000");
        SDKParams submitted = UCGameSdk.defaultSdk().received.get("submitRoleData");
        assertEquals("7", submitted.get("roleId"));
        assertEquals("Ann", submitted.get("roleName"));
        // The level and creation time are checked as long values.
        assertEquals(3L, submitted.get("roleLevel"));
        assertEquals(1700000000L, submitted.get("roleCTime"));
        assertEquals("99", submitted.get("zoneId"));
        assertEquals("99", submitted.get("zoneName"));

        // Malformed role strings are not caught: a field without a colon and a level that is not a
        // number both throw out of the bridge.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> UnitySDKBridge.gameStarted("roleid"));
        assertThrows(NumberFormatException.class, () -> UnitySDKBridge.roleCreate("roleLevel:high"));
    }
}
