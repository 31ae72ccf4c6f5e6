/*
 * Holds the fields of one red-packet reward entry and exposes each through a plain getter and
 * setter, with no checks or conversion. The entry covers its type, claim state, new flag, money
 * amounts and level or day fields. One shared object is built when the class loads and returned by
 * getInstance. The default constructor stays public, so separate entries can also be created. All
 * fields of the shared object are plain, unsynchronized state that any caller can overwrite.
 */
package com.cyvatix.sdk.inner.bean;

public class RedBagListBean {

    /**
     * Created once during class initialization, so every getInstance call returns this same object
     * and a value set by one caller is what the next caller reads.
     */
    private static final RedBagListBean INSTANCE = new RedBagListBean();

    private int rewardType;         //红包类型
    /**
     * Both states are stored as bare ints; no value range is checked here, so their meaning
     * depends on whoever sets them.
     */
    private int gainState;          //是否领取
    private int newState;           //是否新
    /**
     * The money and content fields are kept as strings, exactly as set, with no parsing or number
     * formatting in this class.
     */
    private String payAward;        //充值金额
    private String awardContent;    //红包内容

    private String levelBackUp;

    private int levelRoleDay;       // 角色天数
    private String levelAward;
    private String ltAward;
    private String balance;

    private int level;
    private int rewardId;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLtAward() {
        return ltAward;
    }

    public void setLtAward(String ltAward) {
        this.ltAward = ltAward;
    }

    /**
     * Returns the shared object rather than a fresh copy, so its fields still hold whatever was
     * last set.
     */
    public static RedBagListBean getInstance(){
        return INSTANCE;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getGainState() {
        return gainState;
    }

    public void setGainState(int gainState) {
        this.gainState = gainState;
    }

    public String getPayAward() {
        return payAward;
    }

    public void setPayAward(String payAward) {
        this.payAward = payAward;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public int getNewState() {
        return newState;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public int getLevelRoleDay() {
        return levelRoleDay;
    }

    public void setLevelRoleDay(int levelRoleDay) {
        this.levelRoleDay = levelRoleDay;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelAward() {
        return levelAward;
    }

    public void setLevelAward(String levelAward) {
        this.levelAward = levelAward;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }
    public String getLevelBackUp() {
        return levelBackUp;
    }

    public void setLevelBackUp(String levelBackUp) {
        this.levelBackUp = levelBackUp;
    }
}
