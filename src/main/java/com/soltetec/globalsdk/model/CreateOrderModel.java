/*
 * Gson target of the order creation reply; getData() is null when the reply has no data object, so
 * check it before reading dpsTradeNo.
 */
package com.soltetec.globalsdk.model;

/**
 * Reply of order creation: "data":{"dpsTradeNo":"..."}.
 */
public class CreateOrderModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dpsTradeNo;

        public String getDpsTradeNo() {
            return dpsTradeNo;
        }
    }
}
