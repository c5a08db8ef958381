package watch.richface.androidwear.visor.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.adapter.RichFaceAdapter;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;

/**
 * "More watch faces": the richface catalogue, fetched from the richface API each time the screen
 * opens. A failed request leaves the list empty.
 */
public class MarketingActivity extends WearableActivity {

    private static final String TAG = "MarketingActivity";

    private RichFaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        WearableRecyclerView recyclerView = findViewById(R.id.watch_faces_list);
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RichFaceAdapter(new ArrayList<>(), false));

        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                if (response.isSuccessful()) {
                    // The answer may come on a network thread; the list changes on the main thread.
                    runOnUiThread(() -> adapter.addAll(response.body()));
                } else {
                    Log.e(TAG, "getWatchfaces: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
                Log.e(TAG, "getWatchfaces: failed: " + t);
            }
        });
    }
}
