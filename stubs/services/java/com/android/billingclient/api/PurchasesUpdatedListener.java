// Stand-in for Google Play Billing: receives the end of a purchase flow (the purchases, or why there are none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
