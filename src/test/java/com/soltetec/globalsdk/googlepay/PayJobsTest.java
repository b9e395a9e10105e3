/*
 * These tests drive the SDK's product-list, pay and replay paths through the static bridge methods
 * and check what reaches the game engine and the local test server. Each test starts the game
 * through the base class, makes one bridge call and waits for the matching native call recorded by
 * ShadowGameEngine, or for a log line. A purchase succeeds only after
 * BillingClient.approveNextPurchase. BillingUtil's count of stored purchases shows whether a paid
 * order still waits for server verification. The replay tests stop the server between storing and
 * verifying a purchase, then bring it back and expect the stored purchase to be verified later.
 */
package com.soltetec.globalsdk.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.soltetec.globalsdk.api.SoltetecApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import dps.any.sdk.BridgeTestBase;
import dps.any.sdk.DPSAnySdkPlatformBridge;
import dps.any.sdk.ShadowGameEngine;
import sdkserver.SdkServer;

/** Jobs 14 (products), 15 (pay) and 16 (replay), and the price rule they rest on. */
public class PayJobsTest extends BridgeTestBase {

    /**
     * Builds the pay request the game sends for sku1. Only uid varies, so the server order can be
     * checked against the logged-in account.
     */
    private static String payJson(String uid) {
        return "{\"uid\":\"" + uid + "\",\"roleID\":\"r1\",\"serverId\":\"s1\",\"payMoney\":1,\"gameMoney\":60,"
                + "\"merchantId\":\"3001\",\"payTime\":0,\"extensionInfo\":\"x\",\"roleName\":\"Hero\","
                + "\"notifyUrl\":\"http://127.0.0.1:18080/notify\",\"productId\":\"sku1\",\"sign\":\"s\","
                + "\"appId\":\"1001\",\"roleLevel\":\"1\",\"tradeNo\":\"game-1\"}";
    }

    @Test
    public void productListAndPayInitAnswerPricesFromPlay() throws Exception {
        startGame();
        DPSAnySdkPlatformBridge.getProductList("[\"sku1\",\"sku2\"]");
        // The answer is the engine call as text, so the asserts look for fragments such as
        // "sku1={" and "price=0.99" instead of parsing JSON.
        String ids = waitForCall("nativeOnGetProductListSuccess");
        assertTrue(ids, ids.contains("sku1={") && ids.contains("price=0.99") && ids.contains("price=4.99"));
        assertTrue(ids, ids.contains("symbol=US$") && ids.contains("desc=60 gems"));

        // payInit's products reach the game's account callback (PARAMS_OAUTH_TYPE 152, no eventType).
        DPSAnySdkPlatformBridge.payInit("{\"p\":\"sku3\"}");
        // A one-element array lets the lambda store what it finds, since a lambda may only capture
        // effectively final locals.
        final String[] event = new String[1];
        waitUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DPSAnySdkPlatformBridge")) {
                if (item.msg.startsWith("【onAccountEventCallBack】") && item.msg.contains("152")) {
                    // The log line has text before the JSON, so only the part from the first '{'
                    // is kept. A later matching line overwrites an earlier one.
                    event[0] = item.msg.substring(item.msg.indexOf('{'));
                }
            }
            return event[0] != null;
        });
        // The event JSON keeps the products in an "ids" object keyed by product id.
        JSONObject sku3 = new JSONObject(event[0]).getJSONObject("ids").getJSONObject("sku3");
        assertEquals("19.99", sku3.getString("price"));
        assertEquals("US$", sku3.getString("symbol"));
        assertEquals("USD", sku3.getString("currencyCode"));
    }

    @Test
    public void productListThatIsNotAnArrayAnswersNoProducts() {
        startGame();
        // An object instead of an array of ids gives an empty product map, not a failure.
        DPSAnySdkPlatformBridge.getProductList("{\"sku1\":1}");
        assertEquals("nativeOnGetProductListSuccess({})", waitForCall("nativeOnGetProductListSuccess"));
    }

    @Test
    public void payCreatesTheOrderAndVerifiesItOnlyWhenPaid() throws Exception {
        startGame();
        String uid = new JSONObject(login()).getString("uid");

        // No purchase was approved, so billing fails and the game gets 1010. The server order
        // still exists but is left unverified.
        DPSAnySdkPlatformBridge.pay(payJson(uid));
        assertEquals("nativeOnPayOffFailture(1010)", waitForCall("nativeOnPayOffFailture"));
        // getPayParams holds the last pay request, and its dps_trade_no is the server's order id.
        String unpaid = SoltetecApi.getInstance().getPayParams().getDps_trade_no();
        assertEquals(uid, server.order(unpaid).get("aid"));
        assertFalse(server.orderVerified(unpaid));

        BillingClient.approveNextPurchase();
        DPSAnySdkPlatformBridge.pay(payJson(uid));
        waitForCall("nativeOnPayOffSuccess");
        String paid = SoltetecApi.getInstance().getPayParams().getDps_trade_no();
        Map<String, String> order = server.order(paid);
        assertEquals("sku1", order.get("productId"));
        assertEquals("Small gem pack", order.get("productName"));
        assertEquals("game-1", order.get("tradeNo"));
        assertTrue(server.orderVerified(paid));
        // A stored purchase is removed once the server has verified it, so none remain.
        assertEquals(0, BillingUtil.getInstance().count());
    }

    @Test
    public void productListAnswersEveryProductAlreadyKnown() throws Exception {
        startGame();
        String uid = new JSONObject(login()).getString("uid");
        BillingClient.approveNextPurchase();
        DPSAnySdkPlatformBridge.pay(payJson(uid));
        waitForCall("nativeOnPayOffSuccess");
        // sku1 is known from the purchase, then both from the first list.
        for (int i = 0; i < 2; i++) {
            // Clearing recorded calls makes waitForCall see this round's answer rather than the
            // previous one.
            ShadowGameEngine.clear();
            DPSAnySdkPlatformBridge.getProductList("[\"sku2\",\"sku1\"]");
            String ids = waitForCall("nativeOnGetProductListSuccess");
            assertTrue(ids, ids.contains("sku1={") && ids.contains("sku2={"));
        }
    }

    /** Pays for sku1 and takes the server away once the purchase is stored, before it is verified. */
    private String paidButNotVerified(String uid) {
        BillingClient.approveNextPurchase();
        DPSAnySdkPlatformBridge.pay(payJson(uid));
        // Paid and stored: the server goes away before the verify request.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Steps the paused main looper by hand, for up to 10 seconds, until BillingUtil holds the
        // stored purchase. When the looper is idle it waits up to 10 ms for a new task.
        long end = System.currentTimeMillis() + 10000;
        while (BillingUtil.getInstance().count() == 0 && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                main.poll(10);
            } else {
                main.runOneTask();
            }
        }
        // With the server gone, the verify request fails. The game gets 1010, the purchase stays
        // stored (count 1) and the order stays unverified.
        server.stop();
        assertEquals("nativeOnPayOffFailture(1010)", waitForCall("nativeOnPayOffFailture"));
        assertEquals(1, BillingUtil.getInstance().count());
        String tradeNo = BillingUtil.getInstance().getPayParams(0).getDps_trade_no();
        assertFalse(server.orderVerified(tradeNo));
        return tradeNo;
    }

    @Test
    public void purchaseLeftUnverifiedIsVerifiedAtTheNextStart() throws Exception {
        startGame();
        String tradeNo = paidButNotVerified(new JSONObject(login()).getString("uid"));

        // The game starts again (fresh SDK, same device storage) with the same server back.
        SdkServer same = server;
        // freshSdkAndServer also makes a new server. That one is stopped, and the previous server,
        // which holds the order, is restarted under the same field.
        freshSdkAndServer();
        server.stop();
        server = same;
        server.start();
        startGame();
        // Replay at start verifies the stored purchase and removes it, and sends no pay callback
        // to the game, as the next assert checks.
        waitUntil(() -> server.orderVerified(tradeNo) && BillingUtil.getInstance().count() == 0);
        assertFalse(ShadowGameEngine.getCalls().toString().contains("nativeOnPayOff"));
    }

    @Test
    public void gameBuiltAgainInTheSameProcessIsAnswered() throws Exception {
        startGame();
        String tradeNo = paidButNotVerified(new JSONObject(login()).getString("uid"));
        server.start();

        // The player leaves with Back: the Activity is destroyed, the process and the SDK's singletons stay.
        gameController.pause().stop().destroy();
        ShadowGameEngine.clear();
        startGame();
        // The replay runs again at the new start, and a later login must still reach the game.
        waitUntil(() -> server.orderVerified(tradeNo) && BillingUtil.getInstance().count() == 0);
        login();
    }

    @Test
    public void messageFromAWorkerThreadIsShownAndTheThreadGoesOn() throws Exception {
        startGame();
        // showMsg is called off the main thread. Joining with a 10 s bound and checking isAlive
        // shows the call returned instead of blocking.
        Thread worker = new Thread(() -> SoltetecApi.getInstance().showMsg("Order delivered"));
        worker.setDaemon(true);
        worker.start();
        worker.join(10000);
        assertFalse(worker.isAlive());
        // Running the main looper runs the posted task that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order delivered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceTextBecomesMoney() throws Exception {
        // getNumber is private, so it is reached by reflection.
        Method getNumber = SoltetecApi.class.getDeclaredMethod("getNumber", String.class);
        getNumber.setAccessible(true);
        SoltetecApi api = SoltetecApi.getInstance();
        // Currency symbols, grouping commas and a trailing space are dropped. Text with no digits,
        // such as "Free", gives an empty string.
        assertEquals("0.99", getNumber.invoke(api, "US$0.99"));
        assertEquals("1234.99", getNumber.invoke(api, "US$1,234.99"));
        assertEquals("1200", getNumber.invoke(api, "₩1,200 "));
        assertEquals("", getNumber.invoke(api, "Free"));
    }
}
