/*
 * Holds the stored user records as an ordered id list plus a map from aid to record, and the add
 * and remove methods change both together. With addToHead, index 0 is the newest record; an aid
 * already present is removed before being inserted again, so each aid appears once.
 */
package com.soltetec.globalsdk.userinfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 存储操作类
 */
public class DpsUserInfoStorageModel {


    /**
     * Both collections are keyed by aid, so two models with the same aid count as one entry.
     */
    private ArrayList<String> userIdList = new ArrayList<>(2);
    private HashMap<String, DpsUserModel> userModelMap = new HashMap<>(2);

    DpsUserInfoStorageModel() {
    }

    public ArrayList<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(ArrayList<String> userIdList) {
        this.userIdList = userIdList;
    }

    HashMap<String, DpsUserModel> getUserModelMap() {
        return userModelMap;
    }

    public void setUserModelMap(HashMap<String, DpsUserModel> userModelMap) {
        this.userModelMap = userModelMap;
    }

    /**
     * 添加到队列头部
     */
    void addToHead(DpsUserModel model) {
        DpsUserModel mergeUserModel = mergeOldUserModel(model);
        // Dropping the old entry before inserting keeps each aid once in the list.
        if (userIdList.contains(model.getAid())) {
            remove(model);
        }
        userIdList.add(0, mergeUserModel.getAid());
        userModelMap.put(mergeUserModel.getAid(), mergeUserModel);
    }

    public void append(DpsUserModel model) {
        DpsUserModel mergeUserModel = mergeOldUserModel(model);
        if (userIdList.contains(model.getAid())) {
            remove(model);
        }
        userIdList.add(mergeUserModel.getAid());
        userModelMap.put(mergeUserModel.getAid(), mergeUserModel);
    }

    /**
     * 按照UserModel 删除
     */
    boolean remove(DpsUserModel model) {
        boolean removedFromList = userIdList.remove(model.getAid());
        DpsUserModel removedModel = userModelMap.remove(model.getAid());
        // True only when the aid was present in both the list and the map.
        return removedFromList && removedModel != null;
    }

    /**
     * 按照元素位置删除
     */
    DpsUserModel remove(int index) {
        // Only the upper bound is checked here; a negative index fails inside ArrayList.remove
        // with its own IndexOutOfBoundsException.
        if (index >= count()) {
            throw new IndexOutOfBoundsException("Index:" + index + "   size:" + count());
        }
        String keyId = userIdList.remove(index);
        // Returns null if the map had no record for that id.
        return userModelMap.remove(keyId);
    }

    int count() {
        return userIdList.size();
    }

    private DpsUserModel mergeOldUserModel(DpsUserModel newModel) {
        if (userIdList.indexOf(newModel.getAid()) != -1) {
            DpsUserModel oldModel = userModelMap.get(newModel.getAid());
        }
        return newModel;
    }
}
