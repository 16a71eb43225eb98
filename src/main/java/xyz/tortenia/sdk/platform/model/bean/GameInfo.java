/*
 * Holds the player's account and role for one channel as plain mutable fields. SDKPlatform writes
 * the role and server from the game's calls, SDKHandle sets the openId on a verified login and
 * clears it on logout, and the channel reads it all back.
 */
package xyz.tortenia.sdk.platform.model.bean;

/**
 * What the platform knows of the player: the account's openId, the role, its zone and server.
 */
public class GameInfo {
    /**
     * Null before login and after logout; SDKPlatform.pay and querySystemRed send it to the game
     * server.
     */
    private String openId;
    private String roleId;
    private String roleName;
    private String roleType;
    private int gender;
    private int roleLevel;
    private long roleCreateTime;
    private int vipLevel;
    private String zoneId;
    private int serverId;
    private String serverName;

    public void setRole(String roleId, String roleName, String roleType, int gender, int roleLevel,
                        long roleCreateTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleType = roleType;
        this.gender = gender;
        this.roleLevel = roleLevel;
        this.roleCreateTime = roleCreateTime;
    }

    public void setServer(int serverId, String zoneId) {
        this.serverId = serverId;
        this.zoneId = zoneId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
