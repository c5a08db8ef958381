/*
 * Stand-in for PurchaseServiceListener of the in-app billing library com.limurse:Android-In-App-Billing-v5
 * (not served). Own code written from the project's callers, not recalled from the maker's.
 */
package com.limurse.iap;

import java.util.Map;

/**
 * Receives what IapConnector learns from the store.
 */
public interface PurchaseServiceListener {
    /**
     * @param iapKeyPrices product id → its details, for the products the store knows
     */
    void onPricesUpdated(Map<String, DataWrappers.ProductDetails> iapKeyPrices);

    /**
     * A purchase was completed.
     */
    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    /**
     * A product bought earlier was found while restoring.
     */
    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
