/*
 * Mutable holder for role data inside the inner SDK. It has one getter and setter for each String
 * field and does no validation or conversion.
 */
package com.cyvatix.sdk.inner.base;

/**
 * 游戏通过 wdSubExtraData 上报的角色数据。
 */
public class HG6KWUserExtraData {

	/**
	 * Stored as given; this class does not link it to userName or check that the two match.
	 */
	private String uid;
	private String userName;
	private String roleID;
	private String roleName;
	/**
	 * The role level is kept as text with no numeric check, so any string is accepted.
	 */
	private String roleLV;
	private String roleCTime;
	private String serverID;
	private String serverName;
	/**
	 * A free-form extra string, stored exactly as the caller passes it; null is allowed.
	 */
	private String extendstr;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getRoleLV() {
		return roleLV;
	}

	public void setRoleLV(String roleLV) {
		this.roleLV = roleLV;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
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

	public String getExtendstr() {
		return extendstr;
	}

	public void setExtendstr(String extendstr) {
		this.extendstr = extendstr;
	}
}
