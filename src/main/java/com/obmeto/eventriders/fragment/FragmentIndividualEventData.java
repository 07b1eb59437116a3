/*
 * Loads a list of Individual records from the API for the query value found in the host activity's
 * intent, then shows them in a RecyclerView. onCreateView reads the extra, shows a blocking
 * progress dialog, sets up the list and starts the request. loadJSONAllEvent's callback closes the
 * dialog, copies each returned item into allEventDatanew with its details turned from HTML into
 * plain text, and binds that list to a new adapter. A tap on a row opens
 * IndividualToFinalDataActivity with that row's subcategory id. The click handler depends on
 * allEventDatanew matching the adapter's rows.
 */
package com.obmeto.eventriders.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.IndividualToFinalDataActivity;
import com.obmeto.eventriders.adapter.IndividualDataAdapter1;
import com.obmeto.eventriders.model.Individual;
import com.obmeto.eventriders.other.RecyclerTouchListener;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentIndividualEventData extends Fragment {
    /**
     * Holds the "abc" extra from the host activity's intent; it stays null when the intent has no
     * extras and is passed to getAll unchanged.
     */
    String value;
    private RecyclerView recyclerViewIndividualEvent;
    /**
     * Backs the adapter and is also read by the click handler, so a row position indexes this
     * list; it is cleared and refilled on each response that has a body.
     */
    private List<Individual> allEventDatanew = new ArrayList<>();
    ProgressDialog pDialog;
    public FragmentIndividualEventData() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_individual_event_data, container, false);
        // Reads the extras of the host activity's intent, not fragment arguments, so whatever
        // started the activity decides what is queried.
        Bundle extras = getActivity().getIntent().getExtras();

        if (extras != null) {
            value = extras.getString("abc");
        }
        // The dialog cannot be cancelled, so only the dismiss calls in the two callbacks remove
        // it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading data please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        recyclerViewIndividualEvent = view.findViewById(R.id.card_recycler_individiualEvent);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewIndividualEvent.setLayoutManager(mLayoutManager);
        recyclerViewIndividualEvent.setHasFixedSize(true);
        recyclerViewIndividualEvent.setNestedScrollingEnabled(false);
        // Started last so the RecyclerView and its layout manager exist before the callback
        // attaches the adapter.
        loadJSONAllEvent();
        return view;
    }
    /**
     * Sends one asynchronous request keyed by value; enqueue returns at once, and on Android
     * Retrofit runs the callback on the main thread, which lets it touch views.
     */
    public void loadJSONAllEvent() {
        APIService service = ServiceGenerator.getClient().create(APIService.class);
        Call<List<Individual>> call = service.getAll(value);
        call.enqueue(new Callback<List<Individual>>() {
            @Override
            public void onResponse(Call<List<Individual>> call, Response<List<Individual>> response) {
                // Dismissed before the body check so the dialog closes even when there is nothing
                // to show; an unsuccessful HTTP response has a null body and leaves the list as it
                // was.
                pDialog.dismiss();
                List<Individual> categoryEvents = response.body();
                if (categoryEvents == null) {
                    return;
                }
                allEventDatanew.clear();

                // Each server item is copied field by field into a fresh Individual; only the
                // details text is changed on the way.
                for (int i =0;i<categoryEvents.size();i++){
                    Individual  individualEventData =new Individual();
                    String categoryevent = categoryEvents.get(i).getSubcategory();
                    String event_date = categoryEvents.get(i).getDate();
                    String event_title = categoryEvents.get(i).getTitle();
                    String event_price = categoryEvents.get(i).getPrice();
                    String event_city = categoryEvents.get(i).getCity();
                    String event_image = categoryEvents.get(i).getImage();
                    String event_state = categoryEvents.get(i).getState();
                    String event_detail = categoryEvents.get(i).getDetails();
                    String event_id = categoryEvents.get(i).getSubcategoryid();
                    // Html.fromHtml parses the markup and toString drops the styling, so a detail
                    // of "<b>Free</b> entry" becomes "Free entry".
                    String text = Html.fromHtml(event_detail).toString();

                    individualEventData.setSubcategory(categoryevent);
                    individualEventData.setDate(event_date);
                    individualEventData.setTitle(event_title);
                    individualEventData.setPrice(event_price);
                    individualEventData.setDetails(text);
                    individualEventData.setCity(event_city);
                    individualEventData.setImage(event_image);
                    individualEventData.setState(event_state);
                    individualEventData.setSubcategoryid(event_id);

                    allEventDatanew.add(individualEventData);
                }
                // Bind data to Recycler View
                IndividualDataAdapter1 adapter = new IndividualDataAdapter1(allEventDatanew, getContext());
                recyclerViewIndividualEvent.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerViewIndividualEvent.addOnItemTouchListener(
                        new RecyclerTouchListener(getContext(), recyclerViewIndividualEvent, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                // Pass the selected subcategory id on to the next activity
                                String eventId = allEventDatanew.get(position).getSubcategoryid();
                                // The id travels under the key "individuall", which the receiving
                                // activity must read with that exact spelling.
                                Bundle args = new Bundle();
                                Intent i = new Intent(getContext(), IndividualToFinalDataActivity.class);
                                args.putString("individuall", eventId);
                                i.putExtras(args);
                                startActivity(i);
                                // Must follow startActivity to replace the default transition with
                                // the push_left animations.
                                getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
            }
            @Override
            public void onFailure(Call<List<Individual>> call, Throwable t) {
              // On a network or conversion failure only the dialog is closed; the list stays empty
              // and no error is shown.
              pDialog.dismiss();
            }
        });
    }
}
