/*
 * Result of order creation: the parsed reply, or a failure code and message.
 */
package com.soltetec.globalsdk.callback;

import com.soltetec.globalsdk.model.CreateOrderModel;

public interface DpsGlobalCreatOrderCallback {

    void onSuccess(CreateOrderModel model);

    void onFail(int code, String msg);
}
