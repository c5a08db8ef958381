package watch.richface.androidwear.visor.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.settings.CustomScrollingLayoutCallback;
import watch.richface.androidwear.visor.settings.SettingsAdapter;
import watch.richface.androidwear.visor.settings.SettingsItem;
import watch.richface.androidwear.visor.util.SettingsItemUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.util.Sender;

/**
 * A watch settings screen: a list of SettingsItem rows under a header title. The subclass names
 * the title and layout and fills the rows in loadSettingItems. While the screen is in front, every
 * changed preference is applied to ConfigData, sent to the phone, and the rows are rebuilt.
 */
public abstract class BaseSettingsWearableActivity extends WearableActivity
        implements SettingsAdapter.ClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "BaseSettingsWActivity";
    /**
     * Time the tapped row stays visible before the screen closes.
     */
    private static final long FINISH_DELAY_MILLIS = 500;

    protected FirebaseAnalytics mFirebaseAnalytics;
    private SettingsAdapter adapter;
    /** Set once the screen has left the front, where it hears no preference changes. */
    private boolean wasPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(getLayoutId());
        setTitle(getHeaderTitle());

        WearableRecyclerView recyclerView = findViewById(R.id.settings_list_2);
        adapter = new SettingsAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEdgeItemsCenteringEnabled(false);
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, new CustomScrollingLayoutCallback()));

        if (loadItemsOnCreateView()) {
            loadSettingItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferencesUtil.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Screens that open other screens rebuild their rows each time they are shown again; the
        // others do so on coming back, as changes made meanwhile were not heard.
        if (!loadItemsOnCreateView() || wasPaused) {
            loadSettingItems();
        }
    }

    @Override
    protected void onPause() {
        PreferencesUtil.getSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        wasPaused = true;
        super.onPause();
    }

    /**
     * @return the title shown above the rows
     */
    public abstract String getHeaderTitle();

    /**
     * @return the layout, which holds the list R.id.settings_list_2
     */
    public abstract int getLayoutId();

    /**
     * Builds the rows and hands them to setSettingsItems.
     */
    public abstract void loadSettingItems();

    /**
     * @return true to build the rows once in onCreate, false to build them in every onResume
     */
    protected boolean loadItemsOnCreateView() {
        return true;
    }

    /**
     * Replaces the rows shown.
     */
    protected void setSettingsItems(List<SettingsItem> settingsItems) {
        adapter.clear();
        adapter.addAll(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        SettingsItemUtil.onItemClicked(this, settingsItem);
    }

    /**
     * Applies the changed key to ConfigData, sends its new value to the phone and rebuilds the
     * rows. A removed key (or a cleared file) is only shown again.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
        if (key != null) {
            Object value = sharedPreferences.getAll().get(key);
            if (value != null) {
                ConstantsDataUtil.setConstantsValue(this, key);
                Sender.sendDataToPhone(this, key, value);
            }
        }
        loadSettingItems();
    }

    /**
     * Closes the screen a moment after a choice, so the tapped row is still seen.
     */
    protected void finishWithDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, FINISH_DELAY_MILLIS);
    }

    /**
     * The request code is always 0, so FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for
     * the same target class. FLAG_IMMUTABLE is required from Android 12.
     */
    protected PendingIntent getIntent(Context context, Class<?> cls) {
        Intent resultIntent = new Intent(this, cls);
        return PendingIntent
                .getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
