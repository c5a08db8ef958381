/*
 * On first launch onCreate adds both tab fragments to one container and hides the marketing one.
 * updateTabs then marks the tab buttons from which fragment is hidden. showTab swaps visibility
 * with commitNow so that updateTabs sees the result at once. An IapConnector registered for the
 * Premium product reports purchases and restores to onPremiumBought, which checks the product id
 * before saving, sending and posting the event. startPurchase, showMarketingTab and onColorChange
 * are public so that fragments and layout onClick attributes can reach them.
 */
package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Map;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.event.OnPremiumSetEvent;
import watch.richface.androidwear.visor.fragment.MainFragment;
import watch.richface.androidwear.visor.fragment.MarketingFragment;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.util.Sender;

/**
 * The phone companion's launcher: two tabs, the watch face's settings (MainFragment) and more
 * watch faces (MarketingFragment). It also sells Premium: a purchase is stored under BUY_PREMIUM,
 * sent to the watch and announced with OnPremiumSetEvent.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * These tags are how both fragments are found again, including after recreation.
     */
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_MARKETING = "marketing";

    private IapConnector iapConnector;
    private Button settingsTab;
    private Button marketingTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settingsTab = findViewById(R.id.tab_settings);
        marketingTab = findViewById(R.id.tab_marketing);
        settingsTab.setOnClickListener(view -> showSettingsTab());
        marketingTab.setOnClickListener(view -> showMarketingTab());

        // After a recreation the fragment manager brings both tabs back by itself.
        if (savedInstanceState == null) {
            // Kept in a variable so that the same instance can be hidden in the transaction.
            Fragment marketing = new MarketingFragment();
            // commitNow applies the adds synchronously, and updateTabs below relies on this:
            // findFragmentByTag must already return the marketing fragment, or isHidden would be
            // called on null.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new MainFragment(), TAG_SETTINGS)
                    .add(R.id.main_content, marketing, TAG_MARKETING)
                    .hide(marketing)
                    .commitNow();
        }
        updateTabs();

        // Only PREMIUM_SKU is registered, in the first product list; the two empty lists register
        // no other products.
        iapConnector = new IapConnector(
                this,
                Collections.singletonList(CommonConstants.PREMIUM_SKU),
                Collections.emptyList(),
                Collections.emptyList(),
                getString(R.string.key_iab),
                true);
        // Purchases and restores share one path, so a restored Premium sets the same flags as a
        // new purchase.
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map<String, DataWrappers.ProductDetails> iapKeyPrices) {
                // Prices are only logged; nothing on screen uses them.
                Log.d(TAG, "onPricesUpdated: " + iapKeyPrices.keySet());
            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                onPremiumBought(purchaseInfo);
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                onPremiumBought(purchaseInfo);
            }
        });
    }

    /**
     * Buys Premium; the store answers through the purchase listener.
     */
    public void startPurchase() {
        Log.d(TAG, "startPurchase: " + CommonConstants.PREMIUM_SKU);
        iapConnector.purchase(this, CommonConstants.PREMIUM_SKU);
    }

    public void showMarketingTab() {
        showTab(TAG_MARKETING, TAG_SETTINGS);
    }

    private void showSettingsTab() {
        showTab(TAG_SETTINGS, TAG_MARKETING);
    }

    private void showTab(String shownTag, String hiddenTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both tags must resolve to the fragments added in onCreate or restored with the activity.
        Fragment shown = fragmentManager.findFragmentByTag(shownTag);
        Fragment hidden = fragmentManager.findFragmentByTag(hiddenTag);
        // commitNow rather than commit, so the hidden states are final when updateTabs reads them.
        fragmentManager.beginTransaction().show(shown).hide(hidden).commitNow();
        updateTabs();
    }

    private void updateTabs() {
        // The selection follows the fragment state rather than the click, so after recreation the
        // buttons match the restored fragments.
        boolean marketingShown = !getSupportFragmentManager().findFragmentByTag(TAG_MARKETING).isHidden();
        settingsTab.setSelected(!marketingShown);
        marketingTab.setSelected(marketingShown);
    }

    /**
     * The colour buttons of the settings tab (android:onClick in fragment_main).
     */
    public void onColorChange(View view) {
        ((MainFragment) getSupportFragmentManager().findFragmentByTag(TAG_SETTINGS)).onColorChange(view);
    }

    private void onPremiumBought(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the Premium product unlocks anything.
        if (purchaseInfo == null || !CommonConstants.PREMIUM_SKU.equals(purchaseInfo.getSku())) {
            Log.e(TAG, "onPremiumBought: not the premium product");
            return;
        }
        Log.d(TAG, "onPremiumBought: " + purchaseInfo.getSku());
        // The flag is saved, then sent, then announced, so any OnPremiumSetEvent subscriber that
        // reads the preference already sees true.
        PreferencesUtil.savePrefs(this, CommonConstants.KEY_BUY_PREMIUM, Boolean.TRUE);
        Sender.sendData(this, CommonConstants.KEY_BUY_PREMIUM, Boolean.TRUE);
        EventBus.getDefault().post(new OnPremiumSetEvent());
    }
}
