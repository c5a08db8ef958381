/*
 * Shows a watch screen that sends the user to the phone, either to open the settings there or to
 * install the phone app. On Wear 2, onCreate runs a background lookup of connected nodes and, on
 * the main thread, records in appInstalled whether any came back, then switches the text, title
 * and icon between install mode and open mode. openOnPhone reads that flag to choose a remote Play
 * Store launch, a toast, or an open-settings request. In every branch it then shows the
 * open-on-phone confirmation and closes this activity. On other versions the lookup never runs and
 * the click always sends the open-settings request.
 */
package watch.richface.androidwear.visor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.util.CheckPhoneAvailabilityCallback;
import watch.richface.androidwear.visor.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.util.Sender;

public class MoreSettingsOnPhoneActivity extends WearableActivity {

    private static final String TAG = MoreSettingsOnPhoneActivity.class.getSimpleName();

    @BindView(R.id.informational_text_view)
    public TextView informationalTextView;
    @BindView(R.id.btn_open_phone)
    public ImageView openOnPhoneButton;
    @BindView(R.id.title_button)
    public TextView titleTextView;

    /**
     * Written only by the node-lookup callback and read by openOnPhone. It stays false until the
     * lookup finishes, so a tap before then takes the install path.
     */
    private boolean appInstalled;

    /**
     * Because the class is static, its only links to the activity are the context and callback
     * passed in.
     */
    private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {

        private Context context;
        private CheckPhoneAvailabilityCallback callback;

        CheckPhoneAvailabilityTask(Context context, CheckPhoneAvailabilityCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Set<Node> doInBackground(Void... params) {
            // Runs off the main thread, so the node query does not block the UI.
            return WearConnectionHelper.getInstance(true).getAllNodes(context);
        }

        @Override
        protected void onPostExecute(Set<Node> nodes) {
            super.onPostExecute(nodes);
            if (callback != null) {
                callback.onRetrieveNodes(nodes);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_on_phone);
        ButterKnife.bind(this);
        // Without Wear 2 the layout keeps its inflated text and icon, and appInstalled is never
        // set.
        if (WearDeviceUtil.isWear2()) {
            new CheckPhoneAvailabilityTask(this, nodes -> {
                // A null set and an empty set both mean no app. For example, an empty set gives
                // appInstalled = false and the install-app texts and icon.
                appInstalled = nodes != null && !nodes.isEmpty();
                if (!appInstalled) {
                    informationalTextView.setText(R.string.title_missing_app);
                    titleTextView.setText("Install mobile app");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_settings_install_app));
                } else {
                    informationalTextView.setText(R.string.title_installed_mobile_app);
                    titleTextView.setText("Open on phone");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.open_on_phone));
                }
            }).execute();
        }
    }

    @OnClick({R.id.linearLayout, R.id.btn_open_phone})
    public void openOnPhone() {
        // Only Wear 2 with no app found takes the install branch. All other cases send the
        // open-settings request to the phone.
        if (WearDeviceUtil.isWear2()) {
            if (!appInstalled) {
                if (WearDeviceUtil.isPlayStoreOnPhone(this)) {
                    openGooglePlayStoreOnPhone();
                } else {
                    Toast.makeText(this, "Play Store is not available for a phone device!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Sender.sendRequestToOpenSettingsInPhone(this);
            }
        } else {
            Sender.sendRequestToOpenSettingsInPhone(this);
        }

        // Reached after every branch, including the toast branch, so the open-on-phone animation
        // plays and the activity closes even when nothing was sent.
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        finish();
    }

    private void openGooglePlayStoreOnPhone() {
        String uri = "market://details?id=" + getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse(uri));
        // A Handler created without a looper binds to the calling (main) thread, so
        // onReceiveResult runs there and can show overlays.
        RemoteIntent.startRemoteActivity(getApplicationContext(), intent, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // RESULT_OK shows the default success overlay and RESULT_FAILED shows the failure
                // animation. Any other code throws IllegalStateException.
                if (resultCode == RemoteIntent.RESULT_OK) {
                    new ConfirmationOverlay().showOn(MoreSettingsOnPhoneActivity.this);
                } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                    new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION)
                            .showOn(MoreSettingsOnPhoneActivity.this);
                } else {
                    throw new IllegalStateException("Unexpected result " + resultCode);
                }
            }
        });
    }
}
