/*
 * Mutable bean for the role data a game reports. Each of its eleven String fields is stored
 * through a setter with no check or conversion, so levels and times arrive as text in whatever
 * form the caller chose. toString prints every field in quotes for logging.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * 角色信息，由游戏填写后上报
 */
public class UserExtraData {

    /**
     * Kept as text; this class does not restrict it to any set of values.
     */
    private String dataType;
    private String userID;
    /**
     * Has a setter but no getter, so other code can write it but can read it back only through
     * toString.
     */
    private String userName;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String payLevel;
    private String roleCTime;
    private String extension;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    /**
     * The creation time is stored as given, with no parsing; any format the caller uses is kept.
     */
    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' in quotes, which tells them apart from empty strings. The
        // order matches the field declarations.
        return "UserExtraData{"
                + "dataType='" + dataType + "'"
                + ", userID='" + userID + "'"
                + ", userName='" + userName + "'"
                + ", serverID='" + serverID + "'"
                + ", serverName='" + serverName + "'"
                + ", roleID='" + roleID + "'"
                + ", roleName='" + roleName + "'"
                + ", roleLevel='" + roleLevel + "'"
                + ", payLevel='" + payLevel + "'"
                + ", roleCTime='" + roleCTime + "'"
                + ", extension='" + extension + "'"
                + "}";
    }
}
