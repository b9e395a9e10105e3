/*
 * Result of an SDK call: success with no payload, or a failure message.
 */
package com.soltetec.globalsdk.callback;

public interface DpsGlobalBaseCallback {

    void onSuccess();

    void onFail(String msg);
}
