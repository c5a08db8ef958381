/*
 * Shows watch faces fetched once from the catalogue service each time the fragment's view is
 * created. onCreateView inflates the layout and binds the views through ButterKnife. onViewCreated
 * then attaches an empty adapter that shows descriptions and enqueues the request. Success and
 * failure both go through showWatchFaces, which moves to the main thread, appends the result and
 * switches between the list and the empty card. onDestroyView unbinds, which clears the bound view
 * fields, and showWatchFaces checks for that.
 */
package watch.richface.androidwear.visor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
 * The phone's "more watch faces" tab: the richface catalogue, fetched when the tab's view is
 * made. The empty card shows instead when the catalogue has none or could not be fetched.
 */
public class MarketingFragment extends Fragment {

    private static final String TAG = "MarketingFragment";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.card_view_empty)
    CardView emptyMessageCardView;

    private Unbinder unbinder;
    private RichFaceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_marketing, container, false);
        // Binding must happen here so the views are set before onViewCreated uses them. The
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is kept in a field so the callback can add rows. It gets a new mutable list
        // because it appends to that list.
        mRecyclerView.setAdapter(adapter = new RichFaceAdapter(new ArrayList<>(), true));

        // The request runs asynchronously. A recreated view sends a new request into a new, empty
        // adapter.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "getWatchfaces: HTTP " + response.code());
                }
                // A non-2xx answer passes null, which adds nothing. For example, HTTP 500 with no
                // earlier rows leaves a count of 0, so the empty card is shown.
                showWatchFaces(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {
                Log.e(TAG, "getWatchfaces: failed: " + t);
                // A network failure takes the same path as an unsuccessful answer.
                showWatchFaces(null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The answer may come on a network thread; the views change on the main thread, and not at
     * all once the view is gone.
     */
    private void showWatchFaces(List<Watch> watches) {
        // Without an activity the fragment is detached and the result is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The view may be destroyed after the task is posted. Unbinding has then set this
            // field to null.
            if (mRecyclerView == null) {
                return;
            }
            adapter.addAll(watches);
            // Emptiness depends on the total rows, not only on this batch.
            boolean empty = adapter.getItemCount() == 0;
            mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            emptyMessageCardView.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }
}
