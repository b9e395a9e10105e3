// Stand-in for Google Play Billing: one product of the stand-in catalog (play-catalog.properties).
// Two SkuDetails are equal when all their fields are, as the real ones compare their JSON.
package com.android.billingclient.api;

import java.util.Arrays;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;

    SkuDetails(String sku, String type, String price, String priceCurrencyCode, String title, String description) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    private Object[] fields() {
        return new Object[]{sku, type, price, priceCurrencyCode, title, description};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkuDetails && Arrays.equals(fields(), ((SkuDetails) o).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price + ", currency=" + priceCurrencyCode
                + ", title=" + title + ", description=" + description + "}";
    }
}
