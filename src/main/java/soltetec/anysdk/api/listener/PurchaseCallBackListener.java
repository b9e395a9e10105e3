/*
 * On channel success DPSAPI.pay calls onOrderId and then onSuccess; on failure it calls onFailure.
 */
package soltetec.anysdk.api.listener;

public interface PurchaseCallBackListener {
    void onOrderId(String orderId);

    void onSuccess();

    void onFailure(int errorCode, String errorMsg);

    void onCancel();

    void onComplete();
}
