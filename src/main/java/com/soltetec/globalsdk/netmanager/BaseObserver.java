/*
 * Adapts RxJava's DisposableObserver to server responses. onNext reads each item as a BaseModel
 * and routes it by code to the abstract onSuccess or onError(int, String). Stream failures
 * reaching onError(Throwable) are logged with their full stack trace, classified by exception
 * type, and passed through onException, which reports them as onError(-999, message). Subclasses
 * implement only the two abstract callbacks, since onStart and onComplete do nothing.
 */
package com.soltetec.globalsdk.netmanager;

import android.net.ParseException;
import android.util.Log;

import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.model.BaseModel;
import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    // Http请求错误
    public final static int NETWORK_ERROR = 100000;        // 网络连接错误
    /**
     * These values only select a message inside onException and never reach subclasses, which
     * always get -999 for transport failures.
     */
    public final static int UNKNOWN_ERROR = 1004;             //未知错误
    public final static int CONNECT_TIMEOUT = 1005;           // 连接超时
    public final static int CONNECT_ERROR = 1006;
    public final static int BAD_NETWORK = 1007;
    public final static int PARSE_ERROR = 1008;



    @Override
    protected void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        try {
            // If T is not a BaseModel this cast throws ClassCastException, and the catch below
            // turns it into onError(-999, ...).
            BaseModel baseModel = (BaseModel) t;
            int code = baseModel.getCode();
            // Codes 1, -104, -107 and -9 all go to onSuccess, so onSuccess must read the code
            // itself. For example, a -104 response never reaches onError.
            if (code == BaseContent.SUCCESS || code == BaseContent.IS_BIND_OTHER || code == BaseContent.THIRD_LOGIN_ERROR || code == BaseContent.ACCOUNTDEL) {
                onSuccess(t);
            } else if (code == BaseContent.THIRD_TOKEN_ERROR){
                // For -108 the subclass's onError runs first, and the third-party login dialog is
                // opened after it returns.
                onError(baseModel.getCode(),baseModel.getMsg());
                // 显示三方登入Dialog
                SoltetecApi.getInstance().showThirdLoginDialog();
            } else {
                onError(baseModel.getCode(),baseModel.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The try covers the onSuccess and onError calls too, so an exception thrown inside a
            // subclass callback is also reported here as -999 with the exception text.
            onError(-999,e.toString());
        }

    }


    @Override
    public void onError(Throwable e) {

        // 失败回调
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Captures the full stack trace as a string so it can be logged in a single Log.e call.
        e.printStackTrace(new PrintStream(baos));
        String err = baos.toString();
        Log.e("SoltetecSDK",">>>>>>>onError  :   " + err);

        if (e instanceof HttpException) {       //   HTTP错误
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException             //   连接错误
                || e instanceof UnknownHostException) {   //   连接错误
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR);
            e.printStackTrace();
        } else {
            if(e !=null) onError(-999,e.toString());
            else onError(-999,"未知网络错误");    //未知SDK错误
        }
    }

    //  处理异常时需要调用
    private void onException(int errorType) {
        // Every case reports code -999 and only the message differs, e.g. CONNECT_ERROR gives
        // "连接错误". A value that matches no case produces no callback at all.
        switch (errorType) {
            case CONNECT_ERROR:
                onError(-999,"连接错误");
                break;

            case CONNECT_TIMEOUT:
                onError(-999,"连接超时");
                break;

            case BAD_NETWORK:
                onError(-999,"网络超时");
                break;

            case PARSE_ERROR:
                onError(-999,"数据解析失败");
                break;

            case UNKNOWN_ERROR:
                onError(-999,"未知错误");
                break;

            default:
                break;
        }
    }

    // 将错误码和错误信息组装成JSON字符串
    private String makeErrorJson(int failCode,String error) {
        // Produces text like {"failCode":-999,"exceptionString":"连接超时"}. If put throws, whatever
        // was added so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("failCode", failCode);
            jsonObject.put("exceptionString", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    //====> 成功的返回
    public abstract void onSuccess(T data);

    //====>  错误的返回，提示信息
    public abstract void onError(int code,String msg);

}
