package watch.richface.androidwear.visor.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.util.SettingsItemUtil;

/**
 * The rows of a settings screen: icon in a circle, title and summary. What a row shows beyond its
 * icon and title comes from SettingsItemUtil.loadSettingValues, read each time the row is bound;
 * a tap goes to the ClickListener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    /**
     * Receives the tapped row.
     */
    public interface ClickListener {
        void onItemClicked(SettingsItem settingsItem);
    }

    private final Context context;
    private final ClickListener listener;
    private final List<SettingsItem> items = new ArrayList<>();

    public SettingsAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addAll(List<SettingsItem> settingsItems) {
        items.addAll(settingsItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingsItem item = items.get(position);
        holder.bind(item);
        SettingsItemUtil.loadSettingValues(context, item, holder);
        holder.itemView.setOnClickListener(view -> listener.onItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One row. A recycled holder is reset to the plain look in bind before the item's values are
     * applied.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private static final int DEFAULT_CIRCLE_COLOR = Color.DKGRAY;

        private final ImageView iconView;
        private final TextView titleView;
        private final TextView summaryView;
        private final GradientDrawable circle = new GradientDrawable();

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.settings_item_icon);
            titleView = itemView.findViewById(R.id.settings_item_title);
            summaryView = itemView.findViewById(R.id.settings_item_summary);
            circle.setShape(GradientDrawable.OVAL);
            iconView.setBackground(circle);
        }

        void bind(SettingsItem item) {
            iconView.setImageResource(item.iconId);
            iconView.clearColorFilter();
            circle.setColor(DEFAULT_CIRCLE_COLOR);
            titleView.setText(item.title);
        }

        /**
         * @param summary text under the title; null or "" hides the line
         */
        public void setSummary(String summary) {
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }

        public void setImageTintColor(int color) {
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        public void setCircleBackgroundColor(int color) {
            circle.setColor(color);
        }
    }
}
