package soltetec.anysdk.api.listener;

/**
 * Receives account events as a JSON object string whose "eventType" says what happened:
 * 1000 login success, 1006 logout, 1007 failure (with "code" and "msg").
 */
public interface AccountCallBackLister {
    void onAccountEventCallBack(String jsonStr);
}
