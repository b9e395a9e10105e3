/*
 * Keeps the SDK's signed-in state in one shared instance: an in-memory list of up to five user
 * records, plus the current token, uid, login way and two flags. init stores the context and loads
 * the list, which sits in shared preferences under "userinfo" as JSON encrypted with MagicCrypt.
 * addUserModel and the delete methods change only memory, so saveUserInfoStorage must be called to
 * persist them. Lookups return copies of stored records, while getUserInfoStorageModel hands out
 * the live storage object.
 */
package com.soltetec.globalsdk.userinfo;

import android.content.Context;
import android.util.Log;

import com.soltetec.globalsdk.model.DeviceUidList;
import com.soltetec.globalsdk.utils.DpsSharePreferenceUtil;
import com.soltetec.globalsdk.utils.GsonUtils;

import org.magiclen.magiccrypt.MagicCrypt;

/**
 * 本地存储的用户数据
 */
public class DpsUserInfoManager {

    /**
     * Cap on stored records; addUserModel trims the list back to this size after each insert.
     */
    private static final int MAX_SAVE_USER_COUNT = 5;
    private static DpsUserInfoManager mInstance;

    private MagicCrypt mMagicCrypt;
    private DpsUserInfoStorageModel userInfoStorageModel;
    private Context context;

    //全局统一使用的Token
    private String dpsToken;
    //全局统一使用的UID
    private String dpsUid;

    //记录用户登录的方式
    private UserLoginWay userLoginWay;
    //是否切换子账号登录
    private boolean isSwitchSubAccount = false;
    //是否修改登录密码
    private boolean isModifyPassword = false;


    private DpsUserInfoManager() {
        // One cipher instance serves every encrypt and decrypt call here, so text written by
        // saveUserInfoStorage or saveUidListStorage is read back by the matching load method with
        // the same settings.
        mMagicCrypt = new MagicCrypt("YOUR_MAGICCRYPT_KEY", 256, "YOUR_MAGICCRYPT_IV");
        // Starts with an empty store so lookups and count work before init or when nothing was
        // saved.
        userInfoStorageModel = new DpsUserInfoStorageModel();
    }


    public static DpsUserInfoManager getInstance() {
        // The lock covers both the null check and the creation, so concurrent first calls build
        // only one instance.
        synchronized (DpsUserInfoManager.class) {
            if (mInstance == null)
                mInstance = new DpsUserInfoManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        // The context is kept for the later save and load calls, which pass it to
        // DpsSharePreferenceUtil, so init has to run before them.
        this.context = context;
        loadUserInfo(context);
    }
    /**
     * 从本地存储加载用户数据到内存
     */
    public void loadUserInfo(Context context) {
        String encryptedText = DpsSharePreferenceUtil.getInstance(context).getString("userinfo");
        // With nothing saved, the store already in memory is kept as it is.
        if (encryptedText != null && !encryptedText.isEmpty())
            userInfoStorageModel = GsonUtils.fromJson(mMagicCrypt.decrypt(encryptedText), DpsUserInfoStorageModel.class);
        // Covers saved text whose decrypted JSON parses to null, so the field is never left null.
        if (userInfoStorageModel == null)
            userInfoStorageModel = new DpsUserInfoStorageModel();
        Log.d(getClass().getSimpleName(), "userInfoStoregeModel size:" + userInfoStorageModel.count());

    }

    /**
     * 添加到内存中
     */
    public void addUserModel(DpsUserModel userModel) {
        userInfoStorageModel.addToHead(userModel);
        // Example: with five records stored, adding a new aid makes six and index 5, the oldest at
        // the tail, is dropped; re-adding a stored aid only moves it to the head, so the count
        // stays five.
        if (userInfoStorageModel.count() > MAX_SAVE_USER_COUNT)
            userInfoStorageModel.remove(userInfoStorageModel.count() - 1);
    }
    /**
     * 保存所有用户数据到本地存储
     */
    public void saveUserInfoStorage() {
        // The whole store, id order and record map, is serialised so the head-first order survives
        // a reload.
        String jsonString = GsonUtils.toJson(userInfoStorageModel);
        String encryptedText = mMagicCrypt.encrypt(jsonString);
        DpsSharePreferenceUtil.getInstance(context).saveString("userinfo", encryptedText);
    }

    /**
     * 保存DeviceUidList
     */
    @Deprecated
    public void saveUidListStorage(DeviceUidList uidList) {
        String jsonString = GsonUtils.toJson(uidList);
        String encryptedText = mMagicCrypt.encrypt(jsonString);
        DpsSharePreferenceUtil.getInstance(context).saveString("uidlist", encryptedText);
    }

    /**
     * 读取本地的DeviceUId列表
     */
    @Deprecated
    public DeviceUidList loadUidList() {
        String encryptedText = DpsSharePreferenceUtil.getInstance(context).getString("uidlist");
        DeviceUidList uidList = new DeviceUidList();
        // Without saved data a new empty DeviceUidList is returned.
        if (encryptedText != null && !encryptedText.isEmpty()) {
            String json = mMagicCrypt.decrypt(encryptedText);
            Log.d(getClass().getSimpleName(), "decryptString :" + json);
            uidList = GsonUtils.fromJson(json, DeviceUidList.class);
        }
        return uidList;
    }

    /**
     * 把用户信息从内存中删除
     */
    public void deleteUserInfo(DpsUserModel model) {
        // Removes by the model's aid, so whichever record has that aid is removed, not only this
        // instance.
        userInfoStorageModel.remove(model);
    }

    /**
     * 按index删除
     */

    public DpsUserModel deleteUserInfo(int index) {
        // Returns the removed record; an index at or past count throws IndexOutOfBoundsException.
        return userInfoStorageModel.remove(index);
    }

    public int count() {
        return userInfoStorageModel.count();
    }


    /**
     * 根据Index获取UserModel
     */

    public DpsUserModel getUserModel(int index) {

        // The index is mapped through the id list to an aid and then looked up by id, so the
        // result is a copy.
        if (index < count() && index >= 0) {
            return getUserModel(userInfoStorageModel.getUserIdList().get(index));
        } else
            throw new IndexOutOfBoundsException("GETUserModelByIndex  count:" + count() + "   index:" + index);
    }

    /**
     * 根据ID获取UserModel
     */
    public DpsUserModel getUserModel(String id) {
        if (id == null) {
            return null;
        }
        DpsUserModel userModel = userInfoStorageModel.getUserModelMap().get(id);
        if (userModel == null) {
            return null;
        } else {
            // Returning a clone means setters called on the result do not change the stored
            // record; it must be stored again through addUserModel.
            return userModel.clone();
        }

    }


    public DpsUserInfoStorageModel getUserInfoStorageModel() {
        // This is the live store, not a copy, so changes made through it act on the manager's data
        // directly.
        return userInfoStorageModel;
    }

    //获取当前（最近添加的）用户

    public DpsUserModel getCurrentUserModel() {
        // Index 0 is the head of the list, where addUserModel puts the latest user. With no user
        // stored, an empty model is returned.
        DpsUserModel userModel = count() > 0 ? getUserModel(0) : null;
        // Also covers an id in the list with no entry in the map, where getUserModel returns null.
        if (userModel == null)
            userModel = new DpsUserModel();
        return userModel;
    }

    public String getDpsToken() {
        return dpsToken;
    }

    public void setDpsToken(String dpsToken) {
        this.dpsToken = dpsToken;
    }

    public String getDpsUid() {
        return dpsUid;
    }

    public void setDpsUid(String dpsUid) {
        this.dpsUid = dpsUid;
    }

    public UserLoginWay getUserLoginWay() {
        return userLoginWay;
    }

    public void setUserLoginWay(UserLoginWay userLoginWay) {
        this.userLoginWay = userLoginWay;
    }

    public boolean isSwitchSubAccount() {
        return isSwitchSubAccount;
    }

    public void setSwitchSubAccount(boolean switchSubAccount) {
        isSwitchSubAccount = switchSubAccount;
    }

    public boolean isModifyPassword() {
        return isModifyPassword;
    }

    public void setModifyPassword(boolean modifyPassword) {
        isModifyPassword = modifyPassword;
    }
}
