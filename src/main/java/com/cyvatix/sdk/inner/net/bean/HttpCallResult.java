/*
 * Plain holder for a call's integer state, result string and returned object.
 */
package com.cyvatix.sdk.inner.net.bean;

public class HttpCallResult {

	/**
	 * 请求状态
	 */
	public int state;
	
	/**
	 * 请求结果
	 */
	public String result;
	
	/**
	 * 请求返回的对象
	 */
	public Object objReturnProperty;
	
}
