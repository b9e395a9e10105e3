package soltetec.anysdk.common.interfaces;

import java.util.HashMap;

/**
 * Result listener between DPSAPI and a channel.
 */
public interface DPSCallBackListener {
    void onSuccess(HashMap<String, Object> maps);

    void onFailure(int code, String msg);
}
