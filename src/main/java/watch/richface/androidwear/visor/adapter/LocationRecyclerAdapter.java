/*
 * Shows place titles in a RecyclerView. setPlaceList copies the given places into the adapter's
 * own list, so later changes to the caller's list appear only after another setPlaceList call.
 * Each row is a single TextView that also serves as the holder's view. Binding sets the title and
 * a click listener that passes that row's Place to controller.itemSelected.
 */
package watch.richface.androidwear.visor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.visor.R;
import watch.richface.androidwear.visor.util.Controller;
import watch.richface.shared.location.Place;

/**
 * The places found by the location search, one title per row. Tapping a row hands its place to
 * the controller.
 */
public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.PlaceViewHolder> {

    private final Controller controller;
    /**
     * This is the adapter's own copy; it is final and is only cleared and refilled.
     */
    private final List<Place> placeList = new ArrayList<>();

    public LocationRecyclerAdapter(Controller controller) {
        this.controller = controller;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setPlaceList(List<Place> places) {
        // The list is cleared before adding, so the new places replace the old ones and a null
        // argument leaves no rows.
        placeList.clear();
        if (places != null) {
            placeList.addAll(places);
        }
        // The whole list may change, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_location must be a TextView, otherwise this cast throws
        // ClassCastException.
        TextView view = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        Place place = placeList.get(position);
        holder.titleView.setText(place.title);
        // Holders are reused, so the listener is set again on each bind. It captures the place at
        // this position, so a reused row reports its current place.
        holder.titleView.setOnClickListener(view -> controller.itemSelected(place));
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    static class PlaceViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        PlaceViewHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
