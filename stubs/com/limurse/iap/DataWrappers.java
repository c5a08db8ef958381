/*
 * Stand-in for DataWrappers of the in-app billing library com.limurse:Android-In-App-Billing-v5
 * (not served). Own code written from the project's callers, not recalled from the maker's. Nothing
 * outside this package can make a PurchaseInfo; this stand-in never makes one (see IapConnector).
 */
package com.limurse.iap;

/**
 * Values the billing listener receives.
 */
public final class DataWrappers {
    private DataWrappers() {
    }

    /**
     * A product's store details (price etc.); the stand-in's store knows no product.
     */
    public static final class ProductDetails {
        private ProductDetails() {
        }
    }

    /**
     * One purchase of a product.
     */
    public static final class PurchaseInfo {
        private final String sku;

        PurchaseInfo(String sku) {
            this.sku = sku;
        }

        /**
         * @return the product id
         */
        public String getSku() {
            return sku;
        }
    }
}
