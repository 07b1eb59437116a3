/*
 * Binds a list of Ticket objects to RecyclerView rows inflated from card_row_ticket, showing each
 * ticket's label and amount in two text views. The adapter reads the list it was given on every
 * bind and every count query, so the list must stay non-null, and changes to it only appear once
 * the RecyclerView is notified.
 */
package com.obmeto.eventriders.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.model.Ticket;

import java.util.ArrayList;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder>{

    private ArrayList<Ticket> tickets;

    /**
     * Keeps the caller's list reference rather than copying it, so the caller owns the contents
     * and any later edits show through.
     */
    public TicketAdapter(ArrayList<Ticket> tickets){
        this.tickets = tickets;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_per_person,tv_per_person_amount;
        private Button btn_book_ticket;


        public ViewHolder(View view) {
            super(view);

            tv_per_person = view.findViewById(R.id.tv_per_person);
            tv_per_person_amount = view.findViewById(R.id.tv_person_amount);
            btn_book_ticket = view.findViewById(R.id.btn_book_ticket1);

        }
    }

    @Override
    public TicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_ticket, parent, false);

        return new TicketAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketAdapter.ViewHolder holder, int position) {
        // position indexes the list directly, so it must lie in 0 to size-1, which getItemCount
        // ensures for the RecyclerView.
        holder.tv_per_person.setText(tickets.get(position).getTicket());
        holder.tv_per_person_amount.setText( tickets.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }
}
