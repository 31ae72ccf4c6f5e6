/*
 * Plain holder for one gift entry: an int id plus name and detail text, each with a getter and
 * setter.
 */
package com.cyvatix.sdk.inner.bean;

/**
 * 礼包列表中的一项（sdk.activity.getGiftList 的 list 元素）。
 */
public class GiftListBean {

	/**
	 * An int, so it defaults to 0 when never set.
	 */
	private int gId;
	private String giftName;
	private String giftDetail;

	public int getgId() {
		return gId;
	}

	public void setgId(int gId) {
		this.gId = gId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftDetail() {
		return giftDetail;
	}

	public void setGiftDetail(String giftDetail) {
		this.giftDetail = giftDetail;
	}
}
