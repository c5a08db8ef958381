/*
 * Sells one premium item through IapConnector. onCreate builds the connector with the single SKU,
 * stores "not premium", and registers a listener. buyPremium starts the purchase from either of
 * two tapped views. When a purchase or restore reports the matching SKU, setPremium saves the
 * flag, sends it to the phone, sets ConfigData's in-memory flag, thanks the user and closes the
 * screen. A different SKU resets the stored flag to false.
 */
package watch.richface.androidwear.visor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import java.util.Collections;
import java.util.Map;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;

public class PremiumActivity extends WearableActivity {

    private static final String TAG = PremiumActivity.class.getSimpleName();

    private static final String SKU = "premium_visor_sku";
    private IapConnector iapConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);

        // The SKU is the only entry, placed in the first list. The key is read from the key_iab
        // string resource.
        iapConnector = new IapConnector(
                this,
                Collections.singletonList(SKU),
                Collections.emptyList(),
                Collections.emptyList(),
                getString(R.string.key_iab),
                true);

        // Clears the saved flag on every create, before the listener is added. Premium is stored
        // again only when a matching purchase or restore is reported.
        setNotPremium();

        iapConnector.addPurchaseListener(new PurchaseServiceListener() {

            @Override
            public void onPricesUpdated(Map<String, DataWrappers.ProductDetails> iapKeyPrices) {
                Log.d(TAG, "onPricesUpdated: ");
            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                // A null purchase info is ignored and the stored flag is left as it is.
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductPurchased: " + purchaseInfo.getSku());
                    if (SKU.equals(purchaseInfo.getSku())) {
                        setPremium();
                    } else {
                        setNotPremium();
                        Log.e(TAG, "onProductPurchased: SKU IS NOT SAME");
                    }
                }
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductRestored: " + purchaseInfo.getSku());
                    if (SKU.equals(purchaseInfo.getSku())) {
                        setPremium();
                    } else {
                        setNotPremium();
                        Log.e(TAG, "onProductRestored: SKU IS NOT SAME");
                    }
                }
            }
        });
    }

    @OnClick({R.id.img_payment_icon, R.id.txt_google_payment})
    public void buyPremium() {
        iapConnector.purchase(this, SKU);
    }

    private void setNotPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
    }

    /**
     * Stores the flag locally, then sends it over the data layer, so the watch preference and the
     * phone copy both become true before the in-memory config is updated.
     */
    private void setPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", Boolean.TRUE);
        Sender.sendData(this, "BUY_PREMIUM", Boolean.TRUE);
        ConfigData.get().usePremium = true;
        Toast.makeText(this, "Successfully purchased Premium. Thank You!", Toast.LENGTH_SHORT).show();

        // Closing here means a matching purchase or restore ends the screen right after the toast.
        finish();
    }

    /**
     * Only passes the result to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
