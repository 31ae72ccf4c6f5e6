/*
 * Mutable holder for one payment in the inner SDK, with a String getter and setter for each field
 * and no validation, so amounts, levels and IDs are all text. toString prints every field
 * unquoted, so an unset field and the literal text null look alike in logs.
 */
package com.cyvatix.sdk.inner.base;

/**
 * 一次支付的参数。cpOrder 为游戏订单号；orderId 为平台下单后返回的订单号。
 */
public class PayParams {

	/**
	 * Null until set; no setter here fills it from the logged-in account.
	 */
	private String userName;
	private String goodsName;
	private String goodsID;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	/** 金额，单位元 */
	private String price;
	private String cpOrder;
	private String extendstr;
	/**
	 * Null until set. It is separate from cpOrder, and setting one leaves the other unchanged.
	 */
	private String orderId;
	/**
	 * Stored as plain text; no setter checks that it is a well-formed URL.
	 */
	private String payUrl;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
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

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * The text is stored as given, so "6" and "6.00" stay different strings; no parsing or
	 * rounding happens here.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getCpOrder() {
		return cpOrder;
	}

	public void setCpOrder(String cpOrder) {
		this.cpOrder = cpOrder;
	}

	public String getExtendstr() {
		return extendstr;
	}

	public void setExtendstr(String extendstr) {
		this.extendstr = extendstr;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order, and any unset field prints as null.
		return "PayParams{userName=" + userName + ", goodsName=" + goodsName + ", goodsID=" + goodsID
				+ ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", serverId=" + serverId + ", serverName=" + serverName + ", price=" + price
				+ ", cpOrder=" + cpOrder + ", extendstr=" + extendstr + ", orderId=" + orderId
				+ ", payUrl=" + payUrl + "}";
	}
}
