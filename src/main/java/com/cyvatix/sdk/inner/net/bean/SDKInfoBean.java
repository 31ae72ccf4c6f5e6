/*
 * Holds SDK configuration values as a plain bean: each private field has a matching getter and
 * setter, and the nested BuoyMenuStateBean carries an object whose keys are the digits 0, 1 and 2.
 * When read by Gson with its default naming, fields without a SerializedName annotation are
 * matched under their exact names, case included, so renaming a field such as KF_tel or
 * QQofficialAccount changes the key it is read from. Apart from the two int fields and the nested
 * object, every value is a String, and no method checks or converts it.
 */
package com.cyvatix.sdk.inner.net.bean;

import com.google.gson.annotations.SerializedName;

public class SDKInfoBean {

    /**
     * An int, so when its key is missing from the parsed data it stays at 0 rather than null,
     * unlike the String fields.
     */
    private int isHg;
    /**
     * 客服电话
     */
    private String KF_tel;
    /**
     * qq公众号
     */
    private String QQofficialAccount;
    /**
     * 微信公众号
     */
    private String VofficialAccountKF;
    /**
     * 红包领取状态
     */
    private String redBagStatus;

    /**
     * Read and written only through getXieyistate and setXieyistate; like the other String fields
     * it is null until set.
     */
    private String xieyistate;

    private String name;
    private String logoState;
    private String gameName;
    private String shortName;
    private String buoyIcon;
    private String buoyIconSize;

    /**
     * Also an int, so an absent value reads back as 0 from getAgreementType.
     */
    private int agreementType;
    private String visitorState;
    private String otherWayState;
    /**
     * A nested object rather than a string; it stays null when the data has no such object, so
     * getBuoyMenuState can return null.
     */
    private BuoyMenuStateBean buoyMenuState;

    public String getVisitorState() {
        return visitorState;
    }

    public void setVisitorState(String visitorState) {
        this.visitorState = visitorState;
    }

    public String getXieyistate() {
        return xieyistate;
    }

    public void setXieyistate(String xieyistate) {
        this.xieyistate = xieyistate;
    }

    public String getOtherWayState() {
        return otherWayState;
    }

    public void setOtherWayState(String otherWayState) {
        this.otherWayState = otherWayState;
    }

    public String getLogoState() {
        return logoState;
    }

    public void setLogoState(String logoState) {
        this.logoState = logoState;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBuoyIcon() {
        return buoyIcon;
    }

    public void setBuoyIcon(String buoyIcon) {
        this.buoyIcon = buoyIcon;
    }

    public String getBuoyIconSize() {
        return buoyIconSize;
    }

    public void setBuoyIconSize(String buoyIconSize) {
        this.buoyIconSize = buoyIconSize;
    }

    /**
     * 客服电话
     */
    public String getKF_tel() {
        return KF_tel;
    }

    /**
     * 客服电话
     */
    public void setKF_tel(String KF_tel) {
        this.KF_tel = KF_tel;
    }

    /**
     * qq公众号
     */
    public String getQQofficialAccount() {
        return QQofficialAccount;
    }

    /**
     * qq公众号
     */
    public void setQQofficialAccount(String QQofficialAccount) {
        this.QQofficialAccount = QQofficialAccount;
    }

    /**
     * 微信公众号
     */
    public String getVofficialAccountKF() {
        return VofficialAccountKF;
    }

    /**
     * 微信公众号
     */
    public void setVofficialAccountKF(String VofficialAccountKF) {
        this.VofficialAccountKF = VofficialAccountKF;
    }

    public int getIsHg() {
        return isHg;
    }

    public void setIsHg(int isHg) {
        this.isHg = isHg;
    }

    public BuoyMenuStateBean getBuoyMenuState() {
        return buoyMenuState;
    }

    public void setBuoyMenuState(BuoyMenuStateBean buoyMenuState) {
        this.buoyMenuState = buoyMenuState;
    }

    /**
     * 获取红包领取状态
     */
    public String getRedBagStatus() {
        return redBagStatus;
    }


    /**
     * 设置红包领取狀態
     */
    public void setRedBagStatus(String redBagStatus) {
        this.redBagStatus = redBagStatus;
    }

    /**
     * Maps an object with keys 0, 1 and 2 onto three String fields; each getter returns null when
     * its key was absent.
     */
    public static class BuoyMenuStateBean {
        /**
         * Digit-only keys are not valid Java identifiers, so SerializedName binds key 0 to _$0;
         * the same holds for keys 1 and 2 below.
         */
        @SerializedName("0")
        private String _$0;
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;

        public String get_$0() {
            return _$0;
        }

        public void set_$0(String _$0) {
            this._$0 = _$0;
        }

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public void set_$2(String _$2) {
            this._$2 = _$2;
        }
    }
}
