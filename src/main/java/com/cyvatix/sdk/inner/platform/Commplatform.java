/*
 * Gives UI subclasses the shared ControlCenter singleton through one accessor.
 */
package com.cyvatix.sdk.inner.platform;

/**
 * 平台UI的基类：界面通过它拿到 ControlCenter。
 */
public abstract class Commplatform {

	public ControlCenter getControlCenter() {
		return ControlCenter.getInstance();
	}
}
