/*
 * Adapter for a list of CommonEvent.Event. Its nested ViewHolder inflates its own card_row_event
 * layout and exposes bind, which takes six plain values, so adapters with other models can fill
 * the same row. Each model picks which of its fields goes into the place text.
 */
package com.obmeto.eventriders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.model.CommonEvent;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The events of a date tab, a row each: image, title, date, price and state.
 */
public class IndividualDataAdapter extends RecyclerView.Adapter<IndividualDataAdapter.ViewHolder> {

    private List<CommonEvent.Event> events;
    /**
     * Context handed to each bind call for Picasso.
     */
    private Context context;

    public IndividualDataAdapter(List<CommonEvent.Event> events, Context context) {
        this.events = events;
        this.context = context;
    }

    /**
     * A card_row_event row; IndividualDataAdapter1 and RecyclerViewDataAdapter show their events
     * in it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title, date, price, place;

        /**
         * Takes the parent rather than a view because it inflates the row itself, with
         * attachToRoot false. A caller that is not a RecyclerView must add itemView on its own.
         */
        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_event, parent, false));
            image = itemView.findViewById(R.id.event_image);
            title = itemView.findViewById(R.id.event_title);
            date = itemView.findViewById(R.id.event_date);
            price = itemView.findViewById(R.id.event_price);
            place = itemView.findViewById(R.id.event_place);
        }

        /**
         * The price gets the rupee sign and a space in front, so "250" shows as "₹ 250". Picasso
         * loads the image in the background and sets it into the row's ImageView when it is ready.
         */
        public void bind(Context context, String imageUrl, String title, String date, String price, String place) {
            this.title.setText(title);
            this.date.setText(date);
            this.price.setText("\u20B9 " + price);
            this.place.setText(place);
            Picasso.with(context).load(imageUrl).into(image);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonEvent.Event event = events.get(position);
        // The event's state fills the place field.
        holder.bind(context, event.getImage(), event.getTitle(), event.getDate(), event.getPrice(), event.getState());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
