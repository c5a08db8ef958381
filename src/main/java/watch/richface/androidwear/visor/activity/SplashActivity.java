/*
 * Shows the system splash screen while the watch app starts, then finishes itself or hands off to
 * a permission screen. onCreate clears the FIRST_USE preference. Only on a Wear 2 device does it
 * also connect to the billing library, so that a purchased or restored premium SKU turns on the
 * shared premium flag. On those devices a missing fine-location permission opens
 * PermissionActivity after two seconds; in every other case the activity finishes after five
 * seconds. onRequestPermissionsResult always finishes the activity, and first starts a weather
 * data fetch when location was granted.
 */
package watch.richface.androidwear.visor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.splashscreen.SplashScreen;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.job.WeatherUpdateJobManager;
import watch.richface.androidwear.visor.util.WearDeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

/**
 * Watch dummy splash screen
 */

public class SplashActivity extends Activity {

    /**
     * onRequestPermissionsResult compares against this code. A granted result that carries any
     * other code still finishes the activity, but skips the weather fetch.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1;
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, the order the SplashScreen library expects.
        // Because the keep-on-screen condition always returns true, the splash stays up until the
        // activity finishes.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // Keep the splash screen visible for this Activity
        splashScreen.setKeepOnScreenCondition(() -> true);

        PreferencesUtil.savePrefs(this, "FIRST_USE", false);

        if (WearDeviceUtil.isWear2()) {
            // The connector is built with one SKU in the first product list and empty lists for
            // the next two list arguments.
            IapConnector iapConnector = new IapConnector(this,
                    Collections.singletonList("premium_visor_sku"),
                    Collections.emptyList(),
                    Collections.emptyList(),
                    getString(R.string.key_iab), true);

            iapConnector.addPurchaseListener(new PurchaseServiceListener() {
                @Override
                public void onPricesUpdated(Map<String, DataWrappers.ProductDetails> iapKeyPrices) {

                }

                @Override
                public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                    // Purchase and restore set usePremium only for the exact premium SKU. A null
                    // info is ignored, and any other SKU is only logged as an error.
                    if (purchaseInfo != null) {
                        Log.d(TAG, "onProductPurchased: " + purchaseInfo.getSku());
                        if ("premium_visor_sku".equals(purchaseInfo.getSku())) {
                            ConfigData.get().usePremium = true;
                        } else {
                            Log.e(TAG, "onProductPurchased: SKU IS NOT SAME");
                        }
                    }
                }

                @Override
                public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                    // This applies the same rule as onProductPurchased to purchases restored from
                    // the store.
                    if (purchaseInfo != null) {
                        Log.d(TAG, "onProductRestored: " + purchaseInfo.getSku());
                        if ("premium_visor_sku".equals(purchaseInfo.getSku())) {
                            ConfigData.get().usePremium = true;
                        } else {
                            Log.e(TAG, "onProductRestored: SKU IS NOT SAME");
                        }
                    }
                }
            });

            // Only Wear 2 devices reach this check, so other devices never get the permission
            // screen from here.
            if (!PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                    // Calling finish() right after startActivity removes the splash, so leaving
                    // the permission screen does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }, TimeUnit.SECONDS.toMillis(2));
            } else {
                delayFinishActivity();
            }
        } else {
            delayFinishActivity();
        }
    }

    /**
     * Posts finish() five seconds later on the looper of the calling thread.
     */
    private void delayFinishActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // Only the first result entry is checked, and an empty array counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LOCATION_PERMISSION_REQUEST) {
                WeatherUpdateJobManager.retrieveDataFromWearDevice();
            }
        }

        // This runs for every result, whether or not the permission was granted.
        finish();
    }
}
