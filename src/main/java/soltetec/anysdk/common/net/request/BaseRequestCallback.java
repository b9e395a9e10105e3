package soltetec.anysdk.common.net.request;

public interface BaseRequestCallback {
    void onSuccessData(String data);

    /**
     * @param errCode the HTTP status code, or -1 when no response arrived
     */
    void onFailureData(int errCode, String msg);
}
