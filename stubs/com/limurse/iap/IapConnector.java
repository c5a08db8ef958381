/*
 * Stand-in for IapConnector of the in-app billing library com.limurse:Android-In-App-Billing-v5
 * (not served). Own code written from the project's callers, not recalled from the maker's. There is
 * no billing service here, so the answer is always "unpaid": connecting finds no prices and
 * restores nothing, and purchase() completes no purchase (it tells the user so). The key is passed
 * on and unused: with no purchases there is nothing to verify. Only test code may make a purchase
 * report (a Robolectric shadow in the tests).
 */
package com.limurse.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects to the store, restores owned products and buys products.
 */
public class IapConnector {
    private static final String TAG = "IapConnector";

    private final List<String> productIds = new ArrayList<>();
    private final boolean enableLogging;
    private final List<PurchaseServiceListener> purchaseListeners = new CopyOnWriteArrayList<>();

    /**
     * Connects once the caller's current main-thread work is done (so listeners added right after
     * construction hear the result).
     *
     * @param context           Android Context
     * @param nonConsumableKeys product ids bought once
     * @param consumableKeys    product ids bought repeatedly
     * @param subscriptionKeys  subscription ids
     * @param key               the store's public key (placeholder here; unused)
     * @param enableLogging     log what happens
     */
    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        this.enableLogging = enableLogging;
        productIds.addAll(nonConsumableKeys);
        productIds.addAll(consumableKeys);
        productIds.addAll(subscriptionKeys);
        new Handler(Looper.getMainLooper()).post(this::connect);
    }

    /**
     * @param listener gets prices, purchases and restored products
     */
    public void addPurchaseListener(PurchaseServiceListener listener) {
        purchaseListeners.add(listener);
    }

    /**
     * No store: no product has a price and none is owned, so nothing is restored.
     */
    private void connect() {
        log("connect: no billing service; no prices for " + productIds + ", nothing to restore");
        for (PurchaseServiceListener listener : purchaseListeners) {
            listener.onPricesUpdated(Collections.emptyMap());
        }
    }

    /**
     * Starts buying a product. No store: the user is told and no purchase is reported.
     *
     * @param activity screen the purchase starts from
     * @param sku      product id
     */
    public void purchase(Activity activity, String sku) {
        if (!productIds.contains(sku)) {
            Log.e(TAG, "purchase: unknown product " + sku);
            return;
        }
        log("purchase: billing is not available; " + sku + " not purchased");
        Toast.makeText(activity, "Purchases are not available on this device", Toast.LENGTH_SHORT).show();
    }

    private void log(String message) {
        if (enableLogging) {
            Log.d(TAG, message);
        }
    }
}
