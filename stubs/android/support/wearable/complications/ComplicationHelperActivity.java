/*
 * Stand-in for ComplicationHelperActivity of the Wearable Support Library (com.google.android.support:wearable,
 * not served). Own code written from the project's callers, not recalled from the maker's: the
 * provider chooser. It lists the complication provider services the package manager knows (services
 * answering ACTION_COMPLICATION_UPDATE_REQUEST) by their labels; the tapped one comes back as a
 * ComplicationProviderInfo in the extra EXTRA_PROVIDER_INFO with RESULT_OK. With no provider, or when
 * the user leaves without picking, the result is RESULT_CANCELED.
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Lets the user pick the provider of one complication of a watch face.
 */
public class ComplicationHelperActivity extends Activity {
    private static final String TAG = "ComplicationHelper";
    private static final String ACTION_COMPLICATION_UPDATE_REQUEST =
            "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";
    private static final String EXTRA_PROVIDER_INFO = "android.support.wearable.complications.EXTRA_PROVIDER_INFO";
    private static final String EXTRA_WATCH_FACE = "android.support.wearable.complications.EXTRA_WATCH_FACE";
    private static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";

    /**
     * @param context        Android Context
     * @param watchFace      the watch face service the complication belongs to
     * @param complicationId the complication's id on that face
     * @param supportedTypes ComplicationData types the slot can show (every provider is offered)
     * @return the intent to start (for a result) that opens the chooser
     */
    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int complicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, complicationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentServices(new Intent(ACTION_COMPLICATION_UPDATE_REQUEST), 0);
        Log.d(TAG, "providers for complication " + getIntent().getIntExtra(EXTRA_COMPLICATION_ID, -1)
                + " of " + getIntent().getParcelableExtra(EXTRA_WATCH_FACE) + ": " + providers.size());
        if (providers.isEmpty()) {
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ResolveInfo provider : providers) {
            String name = provider.loadLabel(packageManager).toString();
            TextView row = new TextView(this);
            row.setText(name);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(view -> {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROVIDER_INFO, new ComplicationProviderInfo(name)));
                finish();
            });
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
