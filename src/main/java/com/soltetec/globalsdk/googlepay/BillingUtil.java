/*
 * Drives Play Billing through one shared instance. clientConnection must run first, because it
 * builds the billing client and keeps the context that the other billing calls and the pay-record
 * storage use. Purchases go to the given listener, while failed or cancelled purchases and failed
 * launches go straight to SoltetecApi.PayFailcallback. Pay records live in memory in paySPModel,
 * and the record methods are synchronized on the instance. loadPayInfo replaces that model from
 * storage and savePayInfoStorage writes it back, so addPayInfo and deletePayInfo change storage
 * only once it is saved.
 */
package com.soltetec.globalsdk.googlepay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.utils.DpsSharePreferenceUtil;
import com.soltetec.globalsdk.utils.GsonUtils;
import com.soltetec.globalsdk.utils.LogUtil;

import org.magiclen.magiccrypt.MagicCrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the Play Billing client (connection, sku queries, purchase flow, consume) and keeps the
 * pay records that still wait for the server check, keyed by dps_trade_no and stored encrypted
 * like the user storage.
 */
public class BillingUtil {
    private static final String PAY_INFO_KEY = "payinfo";
    private static BillingUtil mInstance;

    private final MagicCrypt mMagicCrypt = new MagicCrypt("YOUR_MAGICCRYPT_KEY", 256, "YOUR_MAGICCRYPT_IV");
    private DpsGlobalPaySPModel paySPModel = new DpsGlobalPaySPModel();
    /**
     * Null until clientConnection runs; querySkuDetailsAsync, initiatePurchaseFlow and
     * consumeAsync all dereference it, so they need clientConnection first.
     */
    private BillingClient billingClient;
    private Context context;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    /**
     * Stored pay records: trade numbers in the order they were added, and the record of each.
     */
    public static class DpsGlobalPaySPModel {
        /**
         * Trade numbers in insertion order, without duplicates; Gson writes this field name into
         * the stored JSON, so renaming it leaves records stored earlier unread.
         */
        private List<String> productIdList = new ArrayList<>();
        private HashMap<String, DpsPayParams> payParamsMap = new HashMap<>();

        public List<String> getTradeNoList() {
            return productIdList;
        }
    }

    public static synchronized BillingUtil getInstance() {
        if (mInstance == null)
            mInstance = new BillingUtil();
        return mInstance;
    }

    public void clientConnection(Activity activity, final BillingUpdatesListener listener) {
        context = activity.getApplicationContext();
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Only an OK result with at least one purchase reaches the listener; an OK
                        // result with a null or empty list takes the failure path as well.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null && !purchases.isEmpty()) {
                            listener.onPurchasesUpdated(purchases);
                        } else {
                            // Canceled or failed: no purchase, so the payment ends here.
                            SoltetecApi.getInstance().PayFailcallback(billingResult.getResponseCode(),
                                    billingResult.getDebugMessage());
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A setup result other than OK is dropped, so the listener gets no call at all.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    listener.onBillingClientSetupFinished();
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.i("billing service disconnected");
            }
        });
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * The current order is SoltetecApi's pay params: its dps_trade_no goes as the obfuscated
     * account id, "{uid=.., Money=<real money>, Type=<money type>}" as the obfuscated profile id.
     */
    public void initiatePurchaseFlow(Activity activity, SkuDetails skuDetails, String skuType) {
        DpsPayParams order = SoltetecApi.getInstance().getPayParams();
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // Without a current order the flow still launches, but with no account or profile id.
        // Example: uid 42, real money 0.99, type USD gives the profile id "{uid=42, Money=0.99,
        // Type=USD}".
        if (order != null) {
            builder.setObfuscatedAccountId(order.getDps_trade_no())
                    .setObfuscatedProfileId("{uid=" + order.getUid() + ", Money=" + order.getReal_money()
                            + ", Type=" + order.getMoney_type() + "}");
        }
        BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
        // A launch result of OK only means the billing screen opened; the purchase itself arrives
        // later through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
            SoltetecApi.getInstance().PayFailcallback(result.getResponseCode(), result.getDebugMessage());
    }

    public void consumeAsync(ConsumeParams consumeParams, final BillingUpdatesListener listener) {
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Passes the token and the raw response code on; checking for OK is left to the
                // listener.
                listener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
            }
        });
    }

    public void destroy() {
        if (billingClient != null && billingClient.isReady())
            billingClient.endConnection();
    }

    public synchronized void loadPayInfo() {
        // With no context yet, or no stored text, the model is reset to empty; a null result from
        // Gson does the same, so paySPModel is never null after loading.
        String encrypted = context == null ? null : DpsSharePreferenceUtil.getInstance(context).getString(PAY_INFO_KEY);
        DpsGlobalPaySPModel loaded = null;
        if (encrypted != null && !encrypted.isEmpty())
            loaded = GsonUtils.fromJson(mMagicCrypt.decrypt(encrypted), DpsGlobalPaySPModel.class);
        paySPModel = loaded != null ? loaded : new DpsGlobalPaySPModel();
    }

    public synchronized void savePayInfoStorage() {
        String encrypted = mMagicCrypt.encrypt(GsonUtils.toJson(paySPModel));
        DpsSharePreferenceUtil.getInstance(context).saveString(PAY_INFO_KEY, encrypted);
    }

    public synchronized int count() {
        return paySPModel.productIdList.size();
    }

    /**
     * The index follows insertion order; an index outside 0..count()-1 throws
     * IndexOutOfBoundsException.
     */
    public synchronized DpsPayParams getPayParams(int index) {
        return paySPModel.payParamsMap.get(paySPModel.productIdList.get(index));
    }

    public synchronized DpsPayParams getPayParams(String dpsTradeNo) {
        return paySPModel.payParamsMap.get(dpsTradeNo);
    }

    /**
     * Adding a trade number that is already present keeps its list position and replaces its
     * record: adding A, B and then A again gives the order A, B, with A's newest record.
     */
    public synchronized void addPayInfo(DpsPayParams payParams) {
        String key = payParams.getDps_trade_no();
        if (!paySPModel.productIdList.contains(key))
            paySPModel.productIdList.add(key);
        paySPModel.payParamsMap.put(key, payParams);
    }

    public synchronized void deletePayInfo(DpsPayParams payParams) {
        // Removes by value (a String), not by index; an unknown trade number changes nothing.
        paySPModel.productIdList.remove(payParams.getDps_trade_no());
        paySPModel.payParamsMap.remove(payParams.getDps_trade_no());
    }

    /**
     * Returns the live model without locking; each loadPayInfo replaces it, so a reference kept
     * across a load goes stale.
     */
    public DpsGlobalPaySPModel getDpsGlobalPaySPModel() {
        return paySPModel;
    }
}
