/*
 * Holds a user's red-packet account data: profile name and avatar, several bonus totals,
 * withdrawal amount and time, an allow flag, a selection flag and rule text. Every field has a
 * plain getter and setter with no checks. One shared object is created when the class loads.
 * Callers can reach it directly through the public INSTANCE field or through getInstance, and both
 * routes give the same object.
 */
package com.cyvatix.sdk.inner.bean;

public class RedMyBean {
    /**
     * Public as well as returned by getInstance, so code can read or replace field values on it
     * without calling the getter.
     */
    public static final RedMyBean INSTANCE = new RedMyBean();
     private String msg;
     private String avatar;
     private String nickName;
     private int sAmount;
     /**
      * The bonus totals are floats, so they keep only about seven significant digits, and
      * fractional amounts may not be exact.
      */
     private float bonus;
     private float payBonus;       //充值金额
     private float ltBonus;        //礼品券
     private float lvBonus;        //等级奖励
     /**
      * The amounts held here are ints, while withdrawMoney and applyTime are kept as strings
      * exactly as set.
      */
     private int amount;
     private String withdrawMoney;
     private String applyTime;
     private int isAllow;
     /**
      * Starts false; only setSelect changes it.
      */
     private boolean isSelect = false;
     private String vName;  //头衔名称

     private String wdRule;         //提现规则说明


    public float getLvBonus() {
        return lvBonus;
    }

    public void setLvBonus(float lvBonus) {
        this.lvBonus = lvBonus;
    }

    public float getLtBonus() {
        return ltBonus;
    }

    public void setLtBonus(float ltBonus) {
        this.ltBonus = ltBonus;
    }

    public float getPayBonus() {
        return payBonus;
    }

    public void setPayBonus(float payBonus) {
        this.payBonus = payBonus;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getWdRule() {
        return wdRule;
    }

    public void setWdRule(String wdRule) {
        this.wdRule = wdRule;
    }

    public static RedMyBean getInstance(){
        return INSTANCE;
    }
     public String getMsg() {
         return msg;
     }
    public void setMsg(String msg) {
         this.msg = msg;
     }
     public String getAvatar() {
         return avatar;
     }
    public void setAvatar(String avatar) {
         this.avatar = avatar;
     }
    public String getNickName() {
         return nickName;
     }
    public void setNickName(String nickName) {
         this.nickName = nickName;
     }
    /**
     * Accessor names keep the field's lowercase letter after get or set, so callers use getsAmount
     * and getvName, not getSAmount or getVName.
     */
    public int getsAmount() {
         return sAmount;
     }
    public void setsAmount(int sAmount) {
         this.sAmount = sAmount;
     }
    public float getBonus() {
         return bonus;
     }
    public void setBonus(float bonus) {
         this.bonus = bonus;
     }

    public void setAmount(int amount){
        this.amount = amount;
    }

    public int getAmount(){
        return amount;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(int isAllow) {
        this.isAllow = isAllow;
    }

    /**
     * The getter uses the is prefix and the setter drops it, so this flag is read through isSelect
     * and written through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
