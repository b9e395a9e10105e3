package soltetec.anysdk.common.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;

/**
 * One SDK behind DPSAPI. DPSAPI creates the subclass named in the channel config, calls
 * initChannel and onAppCreate once, then forwards the game's calls. Every method does nothing by
 * default. Extra commands are public methods of the form
 * {@code name(Activity, AnyHashMap<String, Object>, DPSCallBackListener)}, found by name.
 */
public abstract class Channel {

    /**
     * @param sdkInfo "anySdkUrl" and "sdkIsDebug" from the channel config
     */
    protected void initChannel(HashMap<String, String> sdkInfo) {
    }

    public String getDeviceID() {
        return "";
    }

    public String getChannelID() {
        return "";
    }

    public boolean isSupport(int funcType) {
        return false;
    }

    /**
     * @param globalListener results not tied to a call (product list, 152)
     * @param initListener   told when init is done
     */
    public void init(Activity activity, HashMap<String, Object> mapParams, DPSCallBackListener globalListener,
                     DPSCallBackListener initListener) {
    }

    public void login(Activity activity, HashMap<String, Object> mapParams, DPSCallBackListener listener) {
    }

    public void switchAccount(Activity activity, DPSCallBackListener listener) {
    }

    public void logout(Activity activity, DPSCallBackListener listener) {
    }

    public void payInit(Activity activity, HashMap<String, Object> mapParams) {
    }

    /**
     * @param mapParams holds the PayParams under "payParams"
     */
    public void pay(Activity activity, HashMap<String, Object> mapParams, DPSCallBackListener listener) {
    }

    public void reportData(Activity activity, AnyHashMap<String, Object> mapParams) {
    }

    public void initEnter(Activity activity, HashMap<String, Object> mapParams) {
    }

    public void exit(Activity activity, DPSCallBackListener listener) {
    }

    public void showBindPhone(Activity activity) {
    }

    public void checkRealNameAuth(Activity activity, DPSCallBackListener listener) {
    }

    public void onAppCreate(Application application) {
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
    }

    public void onAppTerminate() {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Passes a result on; does nothing when no listener is set yet.
     */
    protected void handleOnSuccess(DPSCallBackListener listener, HashMap<String, Object> result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    /**
     * Passes a failure on; does nothing when no listener is set yet.
     */
    protected void handleOnFailure(DPSCallBackListener listener, int code, String msg) {
        if (listener != null) {
            listener.onFailure(code, msg);
        }
    }
}
