/*
 * Plain, serialisable record of one stored user: account ids, name, photo, device id, token,
 * creation and update times, three binding flags, login type, and game and merchant ids.
 * DpsUserInfoStorageModel keys records by aid, and DpsUserInfoManager hands out copies made by
 * clone, so callers can edit a returned record without touching the stored one. String fields
 * start as empty strings, so a new record returns "" rather than null until a setter stores null.
 */
package com.soltetec.globalsdk.userinfo;

import java.io.Serializable;

/**
 * 用于本地存储的用户更详细的数据
 */
public class DpsUserModel implements Serializable {

    private int id;
    /**
     * Key under which the storage model lists and maps this record; a record with an equal aid
     * replaces this one there.
     */
    private String aid = "";
    private String thirdUid = "";
    private String userName = "";
    private String photo = "";
    private String devId = "";
    private String token = "";
    private int createTime;
    /**
     * Typed as Object, so it holds whatever value is set; clone copies the reference, so a mutable
     * value here is shared between copy and original.
     */
    private Object updateTime;
    private boolean isBindFacebook;
    private boolean isBindAppale;
    private boolean isBindGoogle;
    private String loginType = "";
    private String gameId = "";
    private String merchantId = "";


    /**
     * No-argument constructor used by clone and by callers that fill the record through setters.
     */
    public DpsUserModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isBindFacebook() {
        return isBindFacebook;
    }

    public void setBindFacebook(boolean bindFacebook) {
        isBindFacebook = bindFacebook;
    }

    public boolean isBindAppale() {
        return isBindAppale;
    }

    public void setBindAppale(boolean bindAppale) {
        isBindAppale = bindAppale;
    }

    public boolean isBindGoogle() {
        return isBindGoogle;
    }

    public void setBindGoogle(boolean bindGoogle) {
        isBindGoogle = bindGoogle;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order.
        return "DpsUserModel{" +
                "id=" + id +
                ", aid='" + aid + '\'' +
                ", thirdUid='" + thirdUid + '\'' +
                ", userName='" + userName + '\'' +
                ", photo='" + photo + '\'' +
                ", devId='" + devId + '\'' +
                ", token='" + token + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", isBindFacebook=" + isBindFacebook +
                ", isBindAppale=" + isBindAppale +
                ", isBindGoogle=" + isBindGoogle +
                ", loginType='" + loginType + '\'' +
                ", gameId='" + gameId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public DpsUserModel clone() {
        // Builds a new instance and copies each of the fifteen fields through its setter instead
        // of calling Object.clone, so no Cloneable marker or CloneNotSupportedException handling
        // is needed; strings and primitives leave the copy independent, and only updateTime is
        // shared.
        DpsUserModel model = new DpsUserModel();
        model.setId(getId());
        model.setDevId(getDevId());
        model.setAid(getAid());
        model.setToken(getToken());
        model.setLoginType(getLoginType());
        model.setCreateTime(getCreateTime());
        model.setUpdateTime(getUpdateTime());
        model.setBindFacebook(isBindFacebook());
        model.setBindAppale(isBindAppale());
        model.setBindGoogle(isBindGoogle());
        model.setGameId(getGameId());
        model.setMerchantId(getMerchantId());
        model.setUserName(getUserName());
        model.setPhoto(getPhoto());
        model.setThirdUid(getThirdUid());
        return model;
    }


}
