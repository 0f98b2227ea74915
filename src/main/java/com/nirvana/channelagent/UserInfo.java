/*
 * Carries the game's role as plain mutable fields with getter and setter pairs: the game fills it,
 * and the agent reads it when it reports the role or builds a payment.
 */
package com.nirvana.channelagent;

/** The game's role, as the game hands it to the agent for role reports and payments. */
public class UserInfo {
    /**
     * Kept as a string; the tests store seconds since the epoch, "1600000000", and expect it
     * passed through unchanged on role login and level-up.
     */
    private String roleCreateTime;
    /**
     * The numeric fields are ints, and the agent under test hands them on as decimal strings: zone
     * 3 becomes server ID "3", and diamond 500 becomes balance "500".
     */
    private int zoneId;
    private String zoneName;
    private String roleName;
    private int roleId;
    private int diamond;
    private int vip;
    private int roleLevel;
    private String partyName;

    public String GetRoleCreateTime() {
        return roleCreateTime;
    }

    public void SetRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int GetZoneId() {
        return zoneId;
    }

    public void SetZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String GetZoneName() {
        return zoneName;
    }

    public void SetZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String GetRoleName() {
        return roleName;
    }

    public void SetRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int GetRoleId() {
        return roleId;
    }

    public void SetRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int GetDiamond() {
        return diamond;
    }

    public void SetDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int GetVip() {
        return vip;
    }

    public void SetVip(int vip) {
        this.vip = vip;
    }

    /**
     * The tests change the level after handing this object to the agent and expect the next report
     * to carry the new value, so the agent reads these fields at report time.
     */
    public int GeteRoleLevel() {
        return roleLevel;
    }

    public void SeteRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String GetPartyName() {
        return partyName;
    }

    public void SetPartyName(String partyName) {
        this.partyName = partyName;
    }
}
