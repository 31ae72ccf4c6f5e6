/*
 * Serializable holder of two strings, u and p, plus an isTip flag that starts true and can only be
 * cleared after construction.
 */
package com.cyvatix.sdk.inner.base;

import java.io.Serializable;

/**
 * @Title: LoginInfo
 */
public class LoginInfo implements Serializable {
	private String u = "";

	private String p = "";

	private boolean isTip = true;

	public LoginInfo() {
	}

	/**
	 * Unlike the setters, the constructors store null arguments as given.
	 */
	public LoginInfo(String u, String p) {
		this.u = u;
		this.p = p;
	}

	public LoginInfo(String u, String p, boolean isTip) {
		this(u, p);
		this.isTip = isTip;
	}

	public String getU() {
		return u;
	}

	/**
	 * A null argument is ignored, so the previous value, "" by default, stays in place.
	 */
	public void setU(String u) {
		if (u == null) {
			return;
		}
		this.u = u;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		if (p == null) {
			return;
		}
		this.p = p;
	}

	/**
	 * Takes no argument and always sets the flag to false, and no method sets it back to true.
	 */
	public void setTip() {
		isTip = false;
	}

	public boolean isTip() {
		return isTip;
	}

}
