/*
 * Holds one payment order's parameters as a mutable bean: fields for the account, role, server,
 * Google token and package, amounts, currency, order numbers, product, notify URL, extension info
 * and signature, each with a getter and setter and no other logic. String fields start as "" and
 * int fields as 0, so an instance that was never filled in still returns non-null values. The
 * object is filled through its setters and read back field by field or printed as a whole with
 * toString.
 */
package com.soltetec.globalsdk.googlepay;

public class DpsPayParams {
    /**
     * The "" defaults mean an unset string field is read back as empty rather than null.
     */
    private String uid = "";
    private String google_token = "";
    private String google_package = "";
    /**
     * The accessor pair getGoogle_orrderId and setGoogle_orrderId uses this same spelling, so a
     * rename has to change the field and both accessors together.
     */
    private String google_orrderId = "";
    private String access_token = "";
    private String role_name = "";
    private String role_id = "";
    private String server_id = "";
    /**
     * The int fields default to 0, and that value cannot be told apart from an explicit zero set
     * by a caller.
     */
    private int pay_time = 0;
    private String pay_type = "";
    private int pay_money = 0;
    private int game_money = 0;
    /**
     * real_money is a String while pay_money and game_money are ints, so it keeps the amount
     * exactly as text without any numeric conversion.
     */
    private String real_money = "";
    private String money_type = "";
    private String trade_no = "";
    private String dps_trade_no = "";
    private String product_name = "";
    private String product_desc = "";
    private String product_id = "";
    private String notify_url = "";
    private String extension_info = "";
    private String trade_sign = "";

    public String getUid() {
        return uid;
    }

    /**
     * Setters store whatever they are given with no checks, so passing null replaces the ""
     * default and getUid then returns null.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getGoogle_token() {
        return google_token;
    }

    public void setGoogle_token(String google_token) {
        this.google_token = google_token;
    }

    public String getGoogle_package() {
        return google_package;
    }

    public void setGoogle_package(String google_package) {
        this.google_package = google_package;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public int getGame_money() {
        return game_money;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getDps_trade_no() {
        return dps_trade_no;
    }

    public void setDps_trade_no(String dps_trade_no) {
        this.dps_trade_no = dps_trade_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public String getTrade_sign() {
        return trade_sign;
    }

    public void setTrade_sign(String trade_sign) {
        this.trade_sign = trade_sign;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getGoogle_orrderId() {
        return google_orrderId;
    }

    public void setGoogle_orrderId(String google_orrderId) {
        this.google_orrderId = google_orrderId;
    }

    @Override
    public String toString() {
        // Concatenates all 22 fields in an order that differs from the declaration order
        // (access_token comes second). String values are wrapped in single quotes and int values
        // are not. Every value, including access_token, google_token and trade_sign, appears in
        // full, and a null field prints as null, e.g. uid='null'.
        return "DpsPayParams{" +
                "uid='" + uid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", google_token='" + google_token + '\'' +
                ", google_package='" + google_package + '\'' +
                ", google_orrderId='" + google_orrderId + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", server_id='" + server_id + '\'' +
                ", pay_time=" + pay_time +
                ", pay_type='" + pay_type + '\'' +
                ", pay_money=" + pay_money +
                ", game_money=" + game_money +
                ", real_money='" + real_money + '\'' +
                ", money_type='" + money_type + '\'' +
                ", trade_no='" + trade_no + '\'' +
                ", dps_trade_no='" + dps_trade_no + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_desc='" + product_desc + '\'' +
                ", product_id='" + product_id + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", extension_info='" + extension_info + '\'' +
                ", trade_sign='" + trade_sign + '\'' +
                '}';
    }
}
