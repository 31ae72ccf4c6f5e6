package com.cyvatix.sdk.inner.base;

import java.util.ArrayList;

/**
 * 内层SDK的运行信息：初始化参数、当前登录与支付数据。
 * 静态字段在 ControlCenter.init 时填入，实例字段由 ControlCenter 持有的唯一实例承载。
 */
public class BaseInfo {

	/** 应用ID（初始化参数） */
	public static String gAppId;
	/** 应用KEY（初始化参数，参与签名） */
	public static String gAppKey;
	/** 设备唯一标识 */
	public static String UUID;
	/** 设备 androidId */
	public static String androidId;
	/** 登录会话ID，登录成功时设置，登出时清空 */
	public static String gSessionId;
	/** 当前登录结果，未登录时为 null */
	public static LoginResult loginResult;
	/** 本地保存的账号列表，最后一个为最近登录的账号；不为 null */
	public static ArrayList<LoginInfo> loginList = new ArrayList<LoginInfo>();
	/** "close" 时隐藏 logo；不为 null */
	public static String logoState = "";

	/** 渠道号 */
	public String gChannnel = "";
	/** 当前支付参数 */
	public PayParams payParams;
	/** 当前登录账号 */
	public LoginInfo login;
	/** 游戏上报的角色数据 */
	public HG6KWUserExtraData HG6KWUserExtraData;
	/** 是否已进入游戏（角色上报 进入游戏 后为 true） */
	public boolean isEnterGame = false;
	/** 已打开网页支付，窗口重新获得焦点时查询支付结果 */
	public boolean WxPayFlag = false;
	/** 账号是否已绑定手机 */
	public boolean isBinding = false;
	/** 1 时悬浮菜单显示推广，其他值显示商城 */
	public int publicityState = 0;
	/** 用户ID */
	public String gUid;
	/** 昵称 */
	public String nickName;
	/** 找回密码中的账号 */
	public String resetAcc;
	/** 找回密码中的新密码 */
	public String resetPass;
	/** 实名计时返回的超时标志，"1" 为已超时 */
	public String login_time_out;
	/** "1" 为测试模式（广点通测试付费上报）；不为 null */
	public String isTest = "0";

	@Override
	public String toString() {
		return "BaseInfo{gAppId=" + gAppId + ", gChannnel=" + gChannnel + ", gUid=" + gUid
				+ ", isEnterGame=" + isEnterGame + ", isTest=" + isTest + "}";
	}
}
