// Stand-in for Google Play Billing: a client with no Play Store behind it. startConnection answers OK; sku queries
// answer from the catalog /play-catalog.properties on the class path (unknown skus are left out); launchBillingFlow
// returns OK and later answers the PurchasesUpdatedListener with USER_CANCELED (nothing paid) unless a test called
// approveNextPurchase() first, then with one new Purchase (new order id and token, carrying the obfuscated ids of the
// flow); consumeAsync removes an owned purchase by token. Every answer is posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    private static boolean approveNext = false;
    private static final Map<String, Purchase> owned = Collections.synchronizedMap(new HashMap<String, Purchase>());
    private static Properties catalog;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Test hook: the next launchBillingFlow is paid and delivers a Purchase instead of USER_CANCELED. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    /**
     * The context is ignored in this stub, unlike the library, whose builder keeps it and throws
     * on build when it is null.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final Properties products = loadCatalog();
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (products != null && products.getProperty(sku + ".price") != null) {
                found.add(new SkuDetails(sku, params.getSkuType(), products.getProperty(sku + ".price"),
                        products.getProperty(sku + ".currency"), products.getProperty(sku + ".title"),
                        products.getProperty(sku + ".description")));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (products == null) {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR, "no catalog"), null);
                } else {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
                }
            }
        });
    }

    /**
     * No purchase screen is shown and the activity argument is ignored here, unlike the library,
     * which opens the Google Play purchase UI on that activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.getSkuDetails() == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no SkuDetails");
        }
        final Purchase purchase;
        if (takeApproval()) {
            purchase = new Purchase(newOrderId(), UUID.randomUUID().toString(), params.getSkuDetails().getSku(),
                    new AccountIdentifiers(params.getObfuscatedAccountId(), params.getObfuscatedProfileId()));
            owned.put(purchase.getPurchaseToken(), purchase);
        } else {
            purchase = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    purchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                } else {
                    List<Purchase> list = new ArrayList<>();
                    list.add(purchase);
                    purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final boolean removed = token != null && owned.remove(token) != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(removed ? new BillingResult(BillingResponseCode.OK, "")
                        : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
            }
        });
    }

    private static String newOrderId() {
        Random random = new Random();
        return String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000),
                random.nextInt(10000), random.nextInt(100000));
    }

    private static synchronized Properties loadCatalog() {
        if (catalog == null) {
            try (InputStream in = BillingClient.class.getResourceAsStream("/play-catalog.properties")) {
                if (in != null) {
                    Properties loaded = new Properties();
                    loaded.load(in);
                    catalog = loaded;
                }
            } catch (java.io.IOException e) {
                return null;
            }
        }
        return catalog;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, whereas the library's build throws unless
         * enablePendingPurchases was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks in this stub, whereas the library throws here when no listener or
         * no pending-purchase support was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
