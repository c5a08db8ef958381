package com.limurse.iap;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Test only: the store completes every purchase() of a known product, as Google Play would after
 * the user paid. Use with {@code @Config(shadows = ShadowIapConnector.class,
 * instrumentedPackages = "com.limurse.iap")}. Main code has no way to do this.
 */
@Implements(IapConnector.class)
public class ShadowIapConnector {
    @RealObject
    private IapConnector realConnector;

    @Implementation
    protected void purchase(Activity activity, String sku) {
        List<String> productIds = ReflectionHelpers.getField(realConnector, "productIds");
        List<PurchaseServiceListener> listeners = ReflectionHelpers.getField(realConnector, "purchaseListeners");
        if (productIds.contains(sku)) {
            for (PurchaseServiceListener listener : listeners) {
                listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku));
            }
        }
    }
}
