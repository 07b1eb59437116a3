/*
 * Shows the events that fall on next weekend in a RecyclerView. onCreateView first computes next
 * Saturday and Sunday as "dd MMM yyyy" strings, then shows a blocking progress dialog and calls
 * initViews, which sets up the list and sends the request. The response callback walks every event
 * in every Datum group, keeps those whose date text equals one of the two strings, and binds the
 * kept copies to an adapter. A tap on a row opens DetailsActivity with that event's id. The
 * callback reads the two date fields, so getThisWeekend must run before the request is sent.
 */
package com.obmeto.eventriders.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.DetailsActivity;
import com.obmeto.eventriders.adapter.IndividualDataAdapter;
import com.obmeto.eventriders.model.CommonEvent;
import com.obmeto.eventriders.other.RecyclerTouchListener;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentNextWeekend extends Fragment {
    private IndividualDataAdapter individualDataAdapter;
    ProgressDialog pDialog;
    /**
     * allEventData and events are replaced from each response; only allEventDatanew, the filtered
     * copy, backs the adapter and the click handler.
     */
    private List<CommonEvent.Datum> allEventData = new ArrayList<>();
    private List<CommonEvent.Event> events = new ArrayList<>();
    private List<CommonEvent.Event> allEventDatanew = new ArrayList<>();
    private RecyclerView recyclerViewIndividualEvent;
    public FragmentNextWeekend() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_today, container, false);

        // Runs before initViews starts the request, because the callback compares every event date
        // against the two strings this sets.
        getThisWeekend();

        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading data Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        initViews(view);
        return view;
    }
    /**
     * Sets up the list before starting the request, so the RecyclerView exists when the callback
     * attaches the adapter.
     */
    private void initViews(View view){
        recyclerViewIndividualEvent = view.findViewById(R.id.recycler_view_today);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewIndividualEvent.setLayoutManager(mLayoutManager);
        recyclerViewIndividualEvent.setNestedScrollingEnabled(false);

        loadJSONAllEvent();

    }


    /**
     * Next weekend's Saturday and Sunday in "dd MMM yyyy" form with English month names; null
     * until getThisWeekend runs.
     */
    String nextWeekendAsSAT;
    String nextWeekendAsSUN;
    /**
     * Builds a Retrofit instance with a Gson converter for this one call, fetches all events, and
     * keeps only those dated on next weekend.
     */
    private void loadJSONAllEvent() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService retrofitAPI = retrofit.create(APIService.class);
        Call<CommonEvent> call = retrofitAPI.getEvents();

        call.enqueue(new Callback<CommonEvent>() {
            @Override
            public void onResponse(Call<CommonEvent> call, Response<CommonEvent> response) {
                // Dismissed before the body check so the dialog closes even on an empty or
                // unsuccessful response, which leaves the list as it was.
                pDialog.dismiss();
                CommonEvent commonEvent =response.body();
                if (commonEvent == null) {
                    return;
                }
                allEventData =commonEvent.getData();

                allEventDatanew.clear();
                // Events come grouped in Datum entries; both levels are walked so an event from
                // any group can match.
                for(int j=0; j<allEventData.size();j++){
                    events = allEventData.get(j).getEvent();

                    for(int k=0;k<events.size();k++){
                        // Dates match as text, ignoring case, so an event is kept only when its
                        // date string uses the same "dd MMM yyyy" form; a date written with a
                        // month number never matches.
                        if (nextWeekendAsSAT.equalsIgnoreCase(events.get(k).getDate())||nextWeekendAsSUN.equalsIgnoreCase(events.get(k).getDate())){
                            // Only category, date, title, price, image, state and id are copied
                            // into the new Event; any other field keeps its default.
                            CommonEvent.Event eventData = new CommonEvent.Event();
                            eventData.setCategory(events.get(k).getCategory());
                            eventData.setDate(events.get(k).getDate());
                            eventData.setTitle(events.get(k).getTitle());
                            eventData.setPrice(events.get(k).getPrice());
                            eventData.setImage(events.get(k).getImage());
                            eventData.setState(events.get(k).getState());
                            eventData.setId(events.get(k).getId());

                            allEventDatanew.add(eventData);
                        }}}
                // Bind data to Recycler View
                individualDataAdapter = new IndividualDataAdapter(allEventDatanew, getContext());
                // The adapter is built over the same list the click handler reads, so a row
                // position maps to the right event.
                recyclerViewIndividualEvent.setAdapter(individualDataAdapter);
                individualDataAdapter.notifyDataSetChanged();
                recyclerViewIndividualEvent.addOnItemTouchListener(
                        new RecyclerTouchListener(getContext(), recyclerViewIndividualEvent, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                // Pass the selected event id on to the details activity
                                String eventId = allEventDatanew.get(position).getId();
                                Bundle args = new Bundle();
                                Intent i = new Intent(getContext(), DetailsActivity.class);
                                // The id travels under the key "individual", which DetailsActivity
                                // must read with that spelling.
                                args.putString("individual", eventId);
                                i.putExtras(args);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));

            }

            @Override
            public void onFailure(Call<CommonEvent> call, Throwable t) {
                // On a network or conversion failure only the dialog is closed; the list stays
                // empty and no error is shown.
                pDialog.dismiss();

            }
        });
    }
    /**
     * Computes next weekend, the Saturday one week after this week's Saturday and the Sunday right
     * after it, and stores both as formatted strings.
     */
    private void getThisWeekend() {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // Weeks start on Sunday here, whatever the device's locale says.
        cal1.setFirstDayOfWeek(Calendar.SUNDAY);
        cal2.setFirstDayOfWeek(Calendar.SUNDAY);

        // With Sunday as the first day, setting DAY_OF_WEEK moves each calendar within the current
        // Sunday-to-Saturday week and keeps the time of day.
        cal1.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        cal2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        // If today is a Wednesday, cal1 is this week's Saturday and adding 7 days gives next
        // Saturday.
        cal1.add(Calendar.DATE, 7);
        Date dateAsSAT = cal1.getTime();

        // Sunday starts at the beginning of the week, so it needs two weeks to reach next weekend
        cal2.add(Calendar.DATE, 7);
        // Trace for a Wednesday: cal2 starts on the past Sunday, the first 7 days give the Sunday
        // after this Saturday, and the second 7 give the Sunday after next Saturday.
        cal2.add(Calendar.DATE, 7);
        Date dateAsSun = cal2.getTime();

        // Uses the same pattern the event dates are compared against; Locale.ENGLISH keeps English
        // month abbreviations on any device.
        nextWeekendAsSAT = dateFormat.format(dateAsSAT);
        nextWeekendAsSUN = dateFormat.format(dateAsSun);


    }


}
