/*
 * Adapter for a category's list of Individual. It reuses IndividualDataAdapter.ViewHolder, so its
 * rows look the same as the date tabs' rows.
 */
package com.obmeto.eventriders.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.model.Individual;

import java.util.List;

/**
 * The events of one category, a row each: image, title, date, price and city.
 */
public class IndividualDataAdapter1 extends RecyclerView.Adapter<IndividualDataAdapter.ViewHolder> {

    private List<Individual> events;
    private Context context;

    public IndividualDataAdapter1(List<Individual> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @NonNull
    @Override
    public IndividualDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndividualDataAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull IndividualDataAdapter.ViewHolder holder, int position) {
        Individual event = events.get(position);
        // Here the city, not the state, fills the place field. Subcategory, state and details are
        // not shown.
        holder.bind(context, event.getImage(), event.getTitle(), event.getDate(), event.getPrice(), event.getCity());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
