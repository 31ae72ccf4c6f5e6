/*
 * Carries an order's fields as a mutable bean: each field is set on its own, read back through its
 * getter, and printed through toString. No setter checks or converts its value, so unset strings
 * stay null and unset numbers stay 0.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * 向合并层服务端下单时提交的订单参数
 */
public class OrderParams {

    /**
     * Has a setter but no getter, so this value can be read only through toString.
     */
    private String isClientPay;
    /**
     * Stored as an int, so an unset uid reads as 0 rather than null.
     */
    private int uid;
    private int nums;
    /**
     * money and total are set independently, and nothing here derives one from the other. For
     * example, after setNums(2) and setMoney(6f), total stays 0.0 until setTotal is called.
     */
    private float money;
    private float total;
    /**
     * gameOrder and mergeOrder are separate fields, and each keeps only what its own setter was
     * given.
     */
    private String gameOrder;
    private String productID;
    private String productName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String notifyUrl;
    private String extension;
    /**
     * Stored and returned unchanged, like every other string field here.
     */
    private String ysdkLoginData;
    private String payLevel;
    private String mergeOrder;

    public void setIsClientPay(String isClientPay) {
        this.isClientPay = isClientPay;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getGameOrder() {
        return gameOrder;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getYsdkLoginData() {
        return ysdkLoginData;
    }

    public void setYsdkLoginData(String ysdkLoginData) {
        this.ysdkLoginData = ysdkLoginData;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getMergeOrder() {
        return mergeOrder;
    }

    public void setMergeOrder(String mergeOrder) {
        this.mergeOrder = mergeOrder;
    }

    @Override
    public String toString() {
        // Strings are printed in single quotes and numbers without quotes, so an unset string
        // shows as 'null'. Floats print with a decimal point: uid 7, nums 2 and money 6f appear as
        // uid=7, nums=2, money=6.0.
        return "OrderParams{"
                + "isClientPay='" + isClientPay + "'"
                + ", uid=" + uid
                + ", nums=" + nums
                + ", money=" + money
                + ", total=" + total
                + ", gameOrder='" + gameOrder + "'"
                + ", productID='" + productID + "'"
                + ", productName='" + productName + "'"
                + ", roleID='" + roleID + "'"
                + ", roleName='" + roleName + "'"
                + ", roleLevel='" + roleLevel + "'"
                + ", serverID='" + serverID + "'"
                + ", serverName='" + serverName + "'"
                + ", notifyUrl='" + notifyUrl + "'"
                + ", extension='" + extension + "'"
                + ", ysdkLoginData='" + ysdkLoginData + "'"
                + ", payLevel='" + payLevel + "'"
                + ", mergeOrder='" + mergeOrder + "'"
                + "}";
    }
}
