/*
 * Plain mutable holder for one payment request. The game fills it through setters, DPSAPI.pay puts
 * it into the channel's pay map, and the channel reads it back through the getters. No setter
 * checks its input, so null, empty or negative values pass through unchanged.
 */
package soltetec.anysdk.api.purchase.bean;

/**
 * Payment request from the game, handed to the channel as the "payParams" entry of the pay map.
 * Money and time are ints.
 */
public class PayParams {
    /**
     * Every String field reads as null until its setter is called.
     */
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    /**
     * The three int fields read as 0 when never set, so an unset amount or time cannot be told
     * apart from a real 0.
     */
    private int payMoney;
    private int gameMoney;
    private int payTime;
    private String merchantId;
    private String appId;
    private String tradeNo;
    private String productId;
    private String productName;
    private String productDesc;
    private String extensionInfo;
    private String notifyUrl;
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getPayMoney() {
        return payMoney;
    }

    /**
     * No range check: any int, including 0 or a negative number, is kept as given.
     */
    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public int getPayTime() {
        return payTime;
    }

    /**
     * Stored as given; nothing here converts or checks the value.
     */
    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * No caller sets it, so it is null.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * No caller sets it, so it is null.
     */
    public String getProductDesc() {
        return productDesc;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stored as given; nothing in this class computes or verifies it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
