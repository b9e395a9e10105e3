package com.soltetec.globalsdk.callback;

import java.util.HashMap;

public interface DpsGlobalPayInitCallback {

    /**
     * @param products sku -> map with the product details
     */
    void payInitSuccess(HashMap<String, Object> products);

    void omFail(int code, String msg);
}
