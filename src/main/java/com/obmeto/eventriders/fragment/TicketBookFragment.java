package com.obmeto.eventriders.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.adapter.TicketBookingAdapter;
import com.obmeto.eventriders.model.Ticket;
import com.obmeto.eventriders.model.TicketData;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ticket booking: the event's ticket types (the "key" extra) with a quantity each, and the total.
 */
public class TicketBookFragment extends Fragment {

    /**
     * The total of the booking screen on show. TicketBookingAdapter calls getamount on a new
     * instance that is never attached, so the total is kept here rather than in that instance.
     */
    private static TextView totalView;

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_book, container, false);
        totalView = view.findViewById(R.id.tv_total);

        recyclerView = view.findViewById(R.id.recycler_view_ticket_booking);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        String value = getActivity().getIntent().getStringExtra("key");
        ApiClient.getClient().create(APIService.class).ticket(value)
                .enqueue(new Callback<TicketData>() {
                    @Override
                    public void onResponse(Call<TicketData> call, Response<TicketData> response) {
                        if (response.body() == null) {
                            return;
                        }
                        ArrayList<Ticket> tickets = (ArrayList<Ticket>) response.body().getData();
                        recyclerView.setAdapter(new TicketBookingAdapter(tickets));
                    }

                    @Override
                    public void onFailure(Call<TicketData> call, Throwable t) {
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        totalView = null;
    }

    /**
     * Shows the total of all rows; the quantities are not needed for it.
     */
    public void getamount(String amount, ArrayList<String> quantities) {
        if (totalView != null) {
            totalView.setText(amount);
        }
    }
}
