/*
 * Immutable record of the game's current role, passed to Accessor.OnUserInfoGet: role id, role
 * name, zone id and zone name, and level. The role id is a long while the zone id and level are
 * ints. MainActivityTest expects role 7 in zone 3 to reach the SDK as roleId 7 and serviceId 3.
 */
package com.nirvana.channelagent;

/** The role that the game reports. */
public class UserInfo {
    private final long roleId;
    private final String roleName;
    private final int zoneId;
    private final String zoneName;
    private final int roleLevel;

    public UserInfo(long roleId, String roleName, int zoneId, String zoneName, int roleLevel) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleLevel = roleLevel;
    }

    public long GetRoleId() {
        return roleId;
    }

    public String GetRoleName() {
        return roleName;
    }

    public int GetZoneId() {
        return zoneId;
    }

    public String GetZoneName() {
        return zoneName;
    }

    public int GetRoleLevel() {
        return roleLevel;
    }
}
