/*
 * Mutable holder for the values a login produces: session and identity strings, real-name and
 * adult flags, mobile and WeChat binding, the floating-view state, and several bonus, withdraw and
 * quota values. It has no logic of its own, and each setter stores its argument unchecked, nulls
 * included. The boolean fields start false, ltStatus starts as "", the other strings start null,
 * and the numbers start at 0.
 */
package com.cyvatix.sdk.inner.base;

/**
 * @Title: LoginResult
 */
public class LoginResult {
	/**
	 * Static and not final, so it is shared by every instance and any code can reassign it.
	 */
	public static int FLOATVIEW_ICON_STATE_SHOW = 1;

	/**
	 * Written by two setters, setTrueName(boolean) and setIsTrueName, which both do the same
	 * thing.
	 */
	private boolean isTrueName = false;
	/**
	 * Set through the String overload of setTrueName; the argument type alone decides whether
	 * trueName or isTrueName changes.
	 */
	private String trueName;
	private String code;
	private boolean trueNameSwitch = false;
	private boolean isAdult = false;
	private boolean isOldUser = false;
	private String trueNameType;
	private String sessionId;
	private String uuid;
	private String username;
	private String nickname;
	private String extension;
	/**
	 * Plain int with no range check, so any value stored here is returned as is.
	 */
	private int buoyState;// 悬浮窗状态
	private String idCard;

	private boolean isEnd = false;

	private String activityServer;
	private String activityId;
	/**
	 * An int, not a boolean, so callers compare it against numbers themselves.
	 */
	private int isBindMobile;

	private String mobile; // mobile no
	private long reTime;
	/**
	 * Separate from the newBonus field; setting one never changes the other.
	 */
	private String newBounsContent;

	private String bonus;
	private int redBagStatus;

	private String activityTime;

	private String shareLink;
	private String rule;
	private String newBonus;
	private String newBackUp;
	private String levelBonus;

	// 消费免单
	private int payBonusStatus;
	/**
	 * Held as strings, so any numeric use needs parsing by the caller.
	 */
	private String payBonus;
	private String quota;
	private int withdraw;
	private String payQuota;

	// 是否绑定了微信
	private boolean isBindWechat = false;

	/**
	 * The lt-prefixed fields are stored apart from withdraw, levelBonus, payBonus and quota, and
	 * no setter keeps the two groups in step.
	 */
	private int ltWithdraw;
	private String ltLevelBonus;
	// 消费免单
	private int payWithdraw;
	private String ltPayBonus;
	private String ltQuota;
	/**
	 * Starts as an empty string, so getLtStatus returns "" rather than null until it is set, while
	 * setLtStatus still accepts null.
	 */
	private String ltStatus = "";
	private String shopState;

	public String getPayQuota() {
		return payQuota;
	}

	public void setPayQuota(String payQuota) {
		this.payQuota = payQuota;
	}

	public String getLtQuota() {
		return ltQuota;
	}

	public void setLtQuota(String ltQuota) {
		this.ltQuota = ltQuota;
	}

	public String getLtLevelBonus() {
		return ltLevelBonus;
	}

	public void setLtLevelBonus(String ltLevelBonus) {
		this.ltLevelBonus = ltLevelBonus;
	}

	public String getLtPayBonus() {
		return ltPayBonus;
	}

	public void setLtPayBonus(String ltPayBonus) {
		this.ltPayBonus = ltPayBonus;
	}

	public String getLtStatus() {
		return ltStatus;
	}

	public void setLtStatus(String ltStatus) {
		this.ltStatus = ltStatus;
	}

	public int getLtWithdraw() {
		return ltWithdraw;
	}

	public void setLtWithdraw(int ltWithdraw) {
		this.ltWithdraw = ltWithdraw;
	}

	public int getPayWithdraw() {
		return payWithdraw;
	}

	public void setPayWithdraw(int payWithdraw) {
		this.payWithdraw = payWithdraw;
	}

	/**
	 * Boolean overload: it changes isTrueName, not trueName, and has the same effect as
	 * setIsTrueName.
	 */
	public void setTrueName(boolean trueName) {
		isTrueName = trueName;
	}

	public int getBuoyState() {
		return buoyState;
	}

	public void setBuoyState(int buoyState) {
		this.buoyState = buoyState;
	}

	public String getShopState() {
		return shopState;
	}

	public void setShopState(String shopState) {
		this.shopState = shopState;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public boolean isTrueName() {
		return isTrueName;
	}

	/**
	 * Same effect as setTrueName(boolean); either one can be used.
	 */
	public void setIsTrueName(boolean trueName) {
		isTrueName = trueName;
	}

	public String getTrueName() {
		return trueName;
	}

	/**
	 * String overload: it changes only trueName and leaves the isTrueName flag as it was.
	 */
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	/**
	 * Defaults to false until setEnd is called.
	 */
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	public String getActivityServer() {
		return activityServer;
	}

	public void setActivityServer(String activityServer) {
		this.activityServer = activityServer;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * Returns the raw int exactly as it was stored.
	 */
	public int getIsBindMobile() {
		return isBindMobile;
	}

	public void setIsBindMobile(int isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Long value stored without a unit check.
	 */
	public long getReTime() {
		return reTime;
	}

	public void setReTime(long reTime) {
		this.reTime = reTime;
	}

	public String getNewBounsContent() {
		return newBounsContent;
	}

	public void setNewBounsContent(String newBounsContent) {
		this.newBounsContent = newBounsContent;
	}

	public int getRedBagStatus() {
		return redBagStatus;
	}

	public void setRedBagStatus(int redBagStatus) {
		this.redBagStatus = redBagStatus;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getNewBonus() {
		return newBonus;
	}

	public void setNewBonus(String newBonus) {
		this.newBonus = newBonus;
	}

	public String getNewBackUp() {
		return newBackUp;
	}

	public void setNewBackUp(String newBackUp) {
		this.newBackUp = newBackUp;
	}

	public String getLevelBonus() {
		return levelBonus;
	}

	public void setLevelBonus(String levelBonus) {
		this.levelBonus = levelBonus;
	}

	public int getPayBonusStatus() {
		return payBonusStatus;
	}

	public void setPayBonusStatus(int payBonusStatus) {
		this.payBonusStatus = payBonusStatus;
	}

	public String getPayBonus() {
		return payBonus;
	}

	public void setPayBonus(String payBonus) {
		this.payBonus = payBonus;
	}

	public int getWithdraw() {
		return withdraw;
	}

	public void setWithdraw(int withdraw) {
		this.withdraw = withdraw;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	/**
	 * Defaults to false until setBindWechat is called.
	 */
	public boolean isBindWechat() {
		return isBindWechat;
	}

	public void setBindWechat(boolean bindWechat) {
		isBindWechat = bindWechat;
	}

	public String getTrueNameType() {
		return trueNameType;
	}

	public void setTrueNameType(String trueNameType) {
		this.trueNameType = trueNameType;
	}

	public boolean isTrueNameSwitch() {
		return trueNameSwitch;
	}

	/**
	 * Independent of isTrueName; changing either flag leaves the other untouched.
	 */
	public void setTrueNameSwitch(boolean trueNameSwitch) {
		this.trueNameSwitch = trueNameSwitch;
	}

	public boolean isAdult() {
		return isAdult;
	}

	public void setAdult(boolean adult) {
		isAdult = adult;
	}

	public boolean isOldUser() {
		return isOldUser;
	}

	public void setOldUser(boolean oldUser) {
		isOldUser = oldUser;
	}

	/**
	 * Null until set.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
