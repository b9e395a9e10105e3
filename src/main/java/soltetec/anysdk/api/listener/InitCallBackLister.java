/*
 * Told by DPSAPI.init whether the channel's init succeeded, or its failure code and message.
 */
package soltetec.anysdk.api.listener;

public interface InitCallBackLister {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
