/*
 * Singleton whose statistics hooks for init, login, registration, payment, order, events, exit and
 * debug mode all have empty bodies, so calling any of them has no effect.
 */
package com.soltetec.globalsdk.api;

import android.content.Context;

public class Dpstatistical {

    private static Dpstatistical instance;

    public static byte[] lock = new byte[0];

    /**
     * Checks instance, then checks again while holding lock, so only one thread creates it.
     */
    public static Dpstatistical getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance==null){
                    instance = new Dpstatistical();
                }
            }
        }
        return instance;
    }
    public void init(Context context){

    }
    //游戏登录统计
    public void  setLoginSuccessBusiness(Context context, String userId ){

    }
    //注册统计
    public void setRegisterWithAccountID(Context context,String userId ){

    }
    //记录充值金额
    public void  setPayment(Context context, String currency, String payType, String money, float realMoney){

    }
    //记录充值订单（orderId：充值交易ID）
    public void  setOrder(Context context,  String orderId, String payType, float payAmount){

    }
    public void setEvent(Context context,String eventName){

    }

    public  void  exitSdk(){

    }

    public  void  setDebugMode(boolean debugMode){

    }

}
