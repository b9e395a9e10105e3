package com.soltetec.globalsdk.callback;

/**
 * Result of a payment; "omFail" is the name the callers use.
 */
public interface DpsGlobalPayCallback {

    void onSuccess(String orderId);

    void omFail(int code, String msg);
}
