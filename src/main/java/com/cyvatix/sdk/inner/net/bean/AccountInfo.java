/*
 * Holds one saved account's name and password as a plain bean; both fields stay null until their
 * setters run.
 */
package com.cyvatix.sdk.inner.net.bean;

/**
 * 保存的账号与密码（SharePreferences.getAccount/saveAccount）。
 */
public class AccountInfo {

	private String name;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
