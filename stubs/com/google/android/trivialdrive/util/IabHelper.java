// Stand-in for the Play billing helper and the store behind it. Setup succeeds. A purchase starts
// the store's purchase screen with startActivityForResult; its result, handed back through
// handleActivityResult, is unpaid unless a test's own call to setStorePays(true) made the store pay.
// A purchase that the helper made can be consumed once.
package com.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every call answers at once on the calling thread, unlike the real helper, which binds to the
 * Play billing service in setup and runs consume and inventory queries on a background thread;
 * only a purchase waits for handleActivityResult.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    private static boolean storePays = false;
    private static int orders = 0;

    private boolean debug = false;
    private String asyncOperation = null;
    private int requestCode;
    private String sku;
    private String payload;
    private OnIabPurchaseFinishedListener purchaseListener;
    private final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    /**
     * Both arguments are ignored, unlike the real helper, which keeps the context and the key for
     * binding and signature checks.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** How the store answers the purchase screens from now on; only a test calls this. */
    public static void setStorePays(boolean pays) {
        storePays = pays;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    private void logDebug(String msg) {
        if (debug) Log.d("IabHelper", msg);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    public void flagEndAsync() {
        asyncOperation = null;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        this.requestCode = requestCode;
        this.sku = sku;
        this.payload = extraData;
        purchaseListener = listener;
        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        // The real helper gets a buy intent from the billing service and starts it with
        // startIntentSenderForResult; this starts a plain activity intent instead.
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();
        // The data intent is never read, unlike the real helper, which parses the purchase JSON in
        // it and checks its signature.
        if (!storePays || resultCode != Activity.RESULT_OK) {
            logDebug("Purchase not paid: " + sku);
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase not paid."), null);
            return true;
        }
        Purchase purchase = new Purchase(sku, "GPA." + (++orders), UUID.randomUUID().toString(), payload);
        owned.put(sku, purchase);
        logDebug("Purchase paid: " + sku + ", order " + purchase.getOrderId());
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        boolean consumed = owned.remove(purchase.getSku(), purchase);
        flagEndAsync();
        listener.onConsumeFinished(purchase, consumed
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        Inventory inventory = new Inventory(owned);
        flagEndAsync();
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void dispose() throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
        }
        purchaseListener = null;
        logDebug("Disposed.");
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
}
