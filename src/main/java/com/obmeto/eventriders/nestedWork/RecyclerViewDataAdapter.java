/*
 * Outer adapter of the All tab. Each SectionDataModel becomes a card_row_section view whose title
 * shows the header and whose LinearLayout gets one card_row_event row per event. Each row is built
 * with IndividualDataAdapter.ViewHolder and bound the same way as a date tab's row. The inner rows
 * are plain child views, not a nested RecyclerView, so every bind rebuilds all of a section's rows
 * and none are recycled.
 */
package com.obmeto.eventriders.nestedWork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.adapter.IndividualDataAdapter;

import java.util.ArrayList;

/**
 * The All tab's events by category: a section per category, its header above a row of its events.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SectionDataModel> dataList;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemTitle;
        private final LinearLayout events;

        public ViewHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.itemTitle);
            events = view.findViewById(R.id.section_events);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_row_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SectionDataModel section = dataList.get(position);
        holder.itemTitle.setText(section.getHeaderTitle());
        // A recycled section view still holds the rows of the section it showed before. If a
        // holder that showed 2 events is bound to a 3-event section, clearing first leaves 3 rows,
        // where without it there would be 5.
        holder.events.removeAllViews();
        for (Event event : section.getAllItemsInSection()) {
            // Passing the LinearLayout as the parent gives the row matching layout params. The
            // holder only builds the view, and addView below attaches it.
            IndividualDataAdapter.ViewHolder row = new IndividualDataAdapter.ViewHolder(holder.events);
            row.bind(context, event.getImage(), event.getTitle(), event.getDate(), event.getPrice(), event.getState());
            holder.events.addView(row.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
