/*
 * Mutable bean that carries one purchase through the merge layer, exposed only through a getter
 * and setter for each field. Nothing is validated or derived, so unset numbers stay 0 and unset
 * strings stay null. toString lists all seventeen fields for logging.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * 支付参数，由游戏填写，下单后由SDK补充订单号和扩展参数
 */
public class PayParams {

    /**
     * Stored as given; nothing in this class relates it to price or buyNum.
     */
    private int ratio;
    /**
     * A float holds amounts such as 0.1 only approximately. toString prints Java's float text, so
     * 6 appears as 6.0.
     */
    private float price;
    /**
     * An int that defaults to 0 when never set; no setter rejects zero or negative counts.
     */
    private int buyNum;
    private String orderID;
    /**
     * Kept apart from orderID; setting one never changes the other.
     */
    private String mergeOrderID;
    private String extension;
    /**
     * Separate from extension; the class never copies one field into the other.
     */
    private String usExtension;
    /**
     * Stored as plain text; no setter checks that it is a well-formed URL.
     */
    private String payNotifyUrl;
    private String productID;
    private String productName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String payLevel;
    private String userName;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getMergeOrderID() {
        return mergeOrderID;
    }

    public void setMergeOrderID(String mergeOrderID) {
        this.mergeOrderID = mergeOrderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUsExtension() {
        return usExtension;
    }

    public void setUsExtension(String usExtension) {
        this.usExtension = usExtension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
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

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so an unset field shows as 'null' and an empty one
        // as ''. Numbers print unquoted. For example, price 6 and orderID null give price=6.0,
        // orderID='null'.
        return "PayParams{"
                + "ratio=" + ratio
                + ", price=" + price
                + ", buyNum=" + buyNum
                + ", orderID='" + orderID + "'"
                + ", mergeOrderID='" + mergeOrderID + "'"
                + ", extension='" + extension + "'"
                + ", usExtension='" + usExtension + "'"
                + ", payNotifyUrl='" + payNotifyUrl + "'"
                + ", productID='" + productID + "'"
                + ", productName='" + productName + "'"
                + ", roleID='" + roleID + "'"
                + ", roleName='" + roleName + "'"
                + ", roleLevel='" + roleLevel + "'"
                + ", serverID='" + serverID + "'"
                + ", serverName='" + serverName + "'"
                + ", payLevel='" + payLevel + "'"
                + ", userName='" + userName + "'"
                + "}";
    }
}
