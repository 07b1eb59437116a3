/*
 * Shows one booking row per Ticket with a quantity field, and turns each quantity edit into a
 * price for that row and a running total across all rows. A TextWatcher attached in
 * onBindViewHolder multiplies the entered count by the ticket amount and writes the row result
 * into txtAnswer. It also stores a per-row total in the ticket's ticketId, then sums the ticketId
 * of every ticket and hands that total, with the entered count, to a TicketBookFragment through
 * getamount. The fields ans, allValues and allValuesText are shared by all rows, not kept per row.
 */
package com.obmeto.eventriders.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.fragment.TicketBookFragment;
import com.obmeto.eventriders.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketBookingAdapter extends RecyclerView.Adapter<TicketBookingAdapter.ViewHolder> {

    private ArrayList<Ticket> tickets;
    private ArrayList<Integer> getSumValues;
    double value = 0.0;
    /**
     * Running count shared by every row's watcher: beforeTextChanged subtracts the old field value
     * and afterTextChanged adds the new one.
     */
    int ans=0;
    String allValuesText;
    List<String> allValues = new ArrayList<String>();

    public TicketBookingAdapter(ArrayList<Ticket> tickets) {
        this.tickets = tickets;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ticket_details, ticket_amoount, ticket_amoount2,text,txtAnswer;
        private Button btn_book_ticket;
        private EditText edtValue;
        /**
         * Kept on the holder so the next bind can detach it before attaching a fresh one;
         * otherwise a recycled field would fire several watchers, each tied to a different
         * captured position.
         */
        private TextWatcher watcher;


        public ViewHolder(View view) {
            super(view);

            ticket_details = view.findViewById(R.id.ticket_details);
            ticket_amoount = view.findViewById(R.id.ticket_amoount);
            ticket_amoount2 = view.findViewById(R.id.ticket_amoount2);
            text = view.findViewById(R.id.text);
            edtValue = view.findViewById(R.id.edt_value);
            txtAnswer = view.findViewById(R.id.txt_answer);

        }
    }

    @Override
    public TicketBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_ticket_booking, parent, false);

        return new TicketBookingAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ticket_details.setText(tickets.get(position).getTicket());
        holder.ticket_amoount.setText(tickets.get(position).getAmount());
        // An amount of "150" renders here as " x 150 = ".
        holder.ticket_amoount2.setText(" x " + tickets.get(position).getAmount() + " = ");

        // A recycled row drops the watcher of the row it showed before.
        holder.edtValue.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty text has no old value to take out, and non-numeric text is skipped by the
                // catch.
                if (s.length() > 0) {
                    try {
                    int oldValue = Integer.parseInt(s.toString());
                    ans=ans-oldValue;
                    }catch(NumberFormatException ex){
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the field resets this ticket's stored total to "0" and writes "0" back
                // into the field, which fires this watcher again with "0" and sends it through the
                // else branch.
                if(s.length()==0){
                    tickets.get(position).setTicketId(String.valueOf(0));
                    holder.edtValue.setText(""+0);
                }else {
                    // If the field, the ticket amount or the row's text view does not parse as an
                    // integer, the whole update is abandoned and txtAnswer and ticketId keep their
                    // previous values.
                    try {
                    int edt = Integer.parseInt(s.toString());
                    int txt = Integer.parseInt(tickets.get(position).getAmount());
                    int sum_amount = Integer.parseInt(holder.text.getText().toString());
                    Log.d("qwer",""+s.length());
                    int multi = edt*txt;
                    holder.txtAnswer.setText(String.valueOf(multi));
                    // Stored as a double string: with 2 entered, 0 in the row's text view and an
                    // amount of 150, ticketId becomes "300.0".
                    tickets.get(position).setTicketId(String.valueOf((double)(edt+sum_amount)*txt));
                    TicketBookFragment ticketBookFragment = new TicketBookFragment();
                    ArrayList<String> idTicket = new ArrayList<>();
                    idTicket.add(""+edt);
                    int calc =0;
                    // The compound += on an int narrows each parsed double back to int, so
                    // ticketIds of "300.0" and "150.0" give a calc of 450. A ticketId that does
                    // not parse stops the update here, before getamount is called.
                    for(int i =0;i<tickets.size();i++){
                        calc  += Double.parseDouble(tickets.get(i).getTicketId());
                    }
                    ticketBookFragment.getamount(String.valueOf(calc),idTicket);
                    for(int j=0;j<holder.edtValue.length();j++) {

                        int value = Integer.parseInt(holder.edtValue.getText().toString());
                        ans += value;
                        allValues.add(String.valueOf(ans));
                        allValuesText = allValues.toString();

                        Log.d("swss", allValuesText);

                    }
                    }catch(NumberFormatException ex){
                                        }
                }
            }

        };
        holder.edtValue.addTextChangedListener(holder.watcher);
    }

        @Override
        public int getItemCount() {
            return tickets.size();
        }
 }
