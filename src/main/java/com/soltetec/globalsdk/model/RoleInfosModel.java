/*
 * Gson target of the role info reply; data has no initial value, so it stays null when the reply
 * lacks it.
 */
package com.soltetec.globalsdk.model;

import java.util.List;

/**
 * Role infos: "data":[{"aid":"..."}].
 */
public class RoleInfosModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
