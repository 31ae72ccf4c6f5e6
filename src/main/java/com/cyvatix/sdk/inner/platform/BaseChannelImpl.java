/*
 * Contract of three no-argument hooks, init, uploadData and pay, for implementers.
 */
package com.cyvatix.sdk.inner.platform;

public interface BaseChannelImpl {
	//初始化SDK
	public void init();
	//提交数据
	public void uploadData();
	//SDK充值接口
	public void pay();
}
