package watch.richface.androidwear.visor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.shared.json.Watch;

/**
 * The richface watch-face catalogue, one watch face per row: its name and, where there is room for
 * it, its description. Tapping a row opens the watch face's store page.
 */
public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.WatchViewHolder> {

    private final List<Watch> watches;
    private final boolean showDescription;

    /**
     * @param watches         the rows; the adapter adds to this list
     * @param showDescription true to show each description under the name (the phone), false for
     *                        names only (the watch)
     */
    public RichFaceAdapter(List<Watch> watches, boolean showDescription) {
        this.watches = watches;
        this.showDescription = showDescription;
    }

    /**
     * Adds the watch faces after the rows already shown; null adds nothing.
     */
    public void addAll(List<Watch> newWatches) {
        if (newWatches != null) {
            watches.addAll(newWatches);
            notifyDataSetChanged();
        }
    }

    @Override
    public WatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_face, parent, false);
        return new WatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchViewHolder holder, int position) {
        Watch watch = watches.get(position);
        holder.nameView.setText(watch.name);
        holder.descriptionView.setText(watch.description);
        holder.descriptionView.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(watch.url)) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(watch.url)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    static class WatchViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView descriptionView;

        WatchViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.watch_face_name);
            descriptionView = itemView.findViewById(R.id.watch_face_description);
        }
    }
}
