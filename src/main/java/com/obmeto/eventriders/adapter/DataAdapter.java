/*
 * RecyclerView adapter that binds each model Datum's category name to a card_row_category tile. It
 * keeps the list it is given rather than copying it, so later changes to that list show only after
 * the adapter is notified.
 */
package com.obmeto.eventriders.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.model.Datum;

import java.util.ArrayList;

/**
 * The category grid of the All tab: a tile with each category's name.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private ArrayList<Datum> data;

    public DataAdapter(ArrayList<Datum> data) {
        this.data = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView category;

        public ViewHolder(TextView view) {
            super(view);
            category = view;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because the inflated view is cast straight to one
        // and used as the holder's only view.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.category.setText(data.get(position).getCategory());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
