package com.soltetec.globalsdk.callback;

public interface DpsGlobalDeviceUidCallback {

    void onGetSuccess(String uid);

    /** The device has no account yet. */
    void onNullUid();

    void onGetFail(String msg);
}
