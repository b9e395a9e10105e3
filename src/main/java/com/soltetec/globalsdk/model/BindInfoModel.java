/*
 * Gson target of an account's bind state, one entry per bind type with its status.
 */
package com.soltetec.globalsdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind state of an account: "data":[{"bindType":"1|2|3","status":1}] (1 facebook, 2 apple, 3 google).
 */
public class BindInfoModel {

    /**
     * Starts as an empty list, so a reply with no "data" key gives an empty list rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bindType;
        private int status;

        public String getBindType() {
            return bindType;
        }

        public int getStatus() {
            return status;
        }
    }
}
