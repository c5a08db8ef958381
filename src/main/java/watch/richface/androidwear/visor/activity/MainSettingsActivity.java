/*
 * Builds the watch's top-level settings menu as a list that scrolls with the rotary crown, where
 * most entries launch another settings screen through a PendingIntent. onCreate binds the list
 * view, then attaches the adapter and a custom scrolling layout manager. It fills the adapter once
 * through loadSettingItems and then turns rotary-encoder scroll events into vertical list
 * scrolling. Taps reach onItemClicked through the adapter's click listener and are passed on to
 * SettingsItemUtil half a second later.
 */
package watch.richface.androidwear.visor.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.InputDeviceCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.CustomScrollingLayoutCallback;
import watch.richface.androidwear.visor.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.visor.settings.SettingsAdapter;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.settings.SimpleSettingsItem;
import watch.richface.androidwear.visor.util.SettingsItemUtil;
import watch.richface.shared.settings.ConfigData;

public class MainSettingsActivity extends Activity implements SettingsAdapter.ClickListener {

    /**
     * ButterKnife.bind in onCreate injects this field, so it is null before that call and nothing
     * may touch the list earlier.
     */
    @BindView(R.id.settings_list_2)
    WearableRecyclerView wearableRecyclerView;

    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // The activity is both the adapter's context and its click listener, which is how taps
        // come back to onItemClicked.
        adapter = new SettingsAdapter(this, this);
        wearableRecyclerView.setAdapter(adapter);
        wearableRecyclerView.setEdgeItemsCenteringEnabled(false);
        wearableRecyclerView.setLayoutManager(
                new WearableLinearLayoutManager(this, new CustomScrollingLayoutCallback()));

        // This runs only after the adapter field is set, because loadSettingItems adds to that
        // adapter.
        loadSettingItems();

        wearableRecyclerView.setOnGenericMotionListener((v, ev) -> {
            // Only rotary scroll events are handled here, and any other generic motion returns
            // false so the view processes it normally. For example, an axis value of 1.0 with a
            // scale factor of 64 gives a delta of -64, so the list scrolls up by 64 pixels.
            if (ev.getAction() == MotionEvent.ACTION_SCROLL && ev
                    .isFromSource(InputDeviceCompat.SOURCE_ROTARY_ENCODER)) {
                // Don't forget the negation here
                float delta = -ev.getAxisValue(MotionEvent.AXIS_SCROLL)
                        * ViewConfigurationCompat
                        .getScaledVerticalScrollFactor(ViewConfiguration.get(this), this);

                // Swap these axes if you want to do horizontal scrolling instead
                v.scrollBy(0, Math.round(delta));

                // Returning true consumes the event, so the view's own generic-motion handling
                // does not also receive it.
                return true;
            }
            return false;
        });

    }

    /**
     * Every entry uses request code 0, but the intents target different activity classes, so each
     * gets its own PendingIntent. FLAG_CANCEL_CURRENT replaces a matching PendingIntent from an
     * earlier load instead of reusing it.
     */
    protected PendingIntent getIntent(Context context, Class<?> cls) {
        Intent resultIntent = new Intent(this, cls);
        return PendingIntent
                .getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void loadSettingItems() {
        List<SettingsItem> settings = new ArrayList<>();
        // The first entry carries no intent, unlike the entries after it.
        settings.add(new SimpleSettingsItem(R.drawable.ic_settings_customize, getString(R.string.title_settings)));
        settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_customize,
                getString(R.string.title_settings_customize),
                getIntent(this, CustomizeActivity.class), null));
        settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings, getString(R.string.title_settings),
                getIntent(this, SettingsActivity.class), null));
        settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_phone_settings,
                getString(R.string.title_settings_more_settings),
                getIntent(this, MoreSettingsOnPhoneActivity.class), null));
        settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_watchfaces,
                getString(R.string.title_settings_more_watchfaces),
                getIntent(this, MarketingActivity.class), null));
        // The premium entry is added only while the premium flag is off, so a premium user sees
        // one entry fewer.
        if (!ConfigData.get().isPremium()) {
            settings.add(new PendingIntentSettingsItem(R.drawable.ic_settings_premium,
                    getString(R.string.title_settings_premium),
                    getIntent(this, PremiumActivity.class), null));
        }

        adapter.addAll(settings);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // The Handler binds to the looper of the thread that delivers the click, and the item's
        // action runs 500 ms after the tap.
        new Handler().postDelayed(() -> SettingsItemUtil.onItemClicked(MainSettingsActivity.this, settingsItem),
                500);
    }
}
