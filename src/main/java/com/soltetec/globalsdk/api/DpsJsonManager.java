/*
 * Lazily creates one DpsJsonManager that holds one DpsJsonBuilder, so every getJsonBuilder caller
 * shares that builder and its hashMap field. initJsonManager only forces the creation early.
 */
package com.soltetec.globalsdk.api;

public class DpsJsonManager {
    private static DpsJsonManager    mManager;
    private DpsJsonBuilder mJsonBuilder;

    private DpsJsonManager() {
        mJsonBuilder = new DpsJsonBuilder();
    }

    private static synchronized DpsJsonManager getInstance(){
        if (mManager == null) {
            mManager = new DpsJsonManager();
        }
        return mManager;
    }

    public static void initJsonManager() {
        getInstance();
    }

    public static DpsJsonBuilder getJsonBuilder(){
        return getInstance().getmJsonBuilder();
    }

    public DpsJsonBuilder getmJsonBuilder() {
        return mJsonBuilder;
    }
}
