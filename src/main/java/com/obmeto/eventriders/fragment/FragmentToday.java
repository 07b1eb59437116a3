/*
 * Shows only the events whose date string equals today's date. onCreateView computes the date
 * strings, shows a blocking progress dialog, then initViews sets up the list and starts an
 * asynchronous fetch of the whole event feed. The Retrofit callback dismisses the dialog, walks
 * every group's events, copies the matches into allEventDatanew, and binds a new adapter to that
 * list. A touch listener then maps a tapped position back into the same list to open
 * DetailsActivity with that event's id.
 */
package com.obmeto.eventriders.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class FragmentToday extends Fragment{

    private RecyclerView recyclerViewIndividualEvent;
    /**
     * Feed groups from the latest response; each group carries its own list of events.
     */
    private List<CommonEvent.Datum> allEventData = new ArrayList<>();
    /**
     * Scratch reference to the group currently being scanned in the filter loop.
     */
    private List<CommonEvent.Event> events = new ArrayList<>();
    private IndividualDataAdapter individualDataAdapter;
    /**
     * Filtered copies that back the adapter and also resolve click positions, so both must keep
     * the same order.
     */
    private List<CommonEvent.Event> allEventDatanew = new ArrayList<>();
    /**
     * Set by getTodayDate; only todayAsString takes part in the filter here.
     */
    String todayAsString,tomorrowAsString;
    ProgressDialog pDialog;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance)
    {
        View v= layoutInflater.inflate(R.layout.fragment_today,viewGroup,false);
        // Must run before initViews, because initViews starts the request whose callback compares
        // against todayAsString.
        getTodayDate();
        // The dialog cannot be cancelled by the user; it is closed only by the success or failure
        // callback.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading data Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        initViews(v);
        return v;
    }

    /**
     * Finds the list view and gives it a vertical linear layout before the fetch, so the adapter
     * can be attached as soon as data arrives.
     */
    private void initViews(View v){

        recyclerViewIndividualEvent = v.findViewById(R.id.recycler_view_today);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewIndividualEvent.setLayoutManager(layoutManager);
        // Turns off the list's own nested scrolling, so a scrolling parent moves it as a whole.
        recyclerViewIndividualEvent.setNestedScrollingEnabled(false);

        loadJSONAllEvent();

    }

    /**
     * Formats today and today plus one day with a single pattern, so both strings have the same
     * shape as the feed's dates.
     */
    private void getTodayDate(){
        Calendar calendarToday = Calendar.getInstance();
        Date today = calendarToday.getTime();

        Calendar calendarTomorrow = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over into the next month or year, so the last day of a month
        // still yields a valid tomorrow.
        calendarTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendarTomorrow.getTime();

        // Feed dates must use exactly this pattern, ignoring case, or nothing matches. Month names
        // are English, as in the feed, whatever the device's language.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        todayAsString = dateFormat.format(today);
        tomorrowAsString = dateFormat.format(tomorrow);

        System.out.println(todayAsString);
        System.out.println(tomorrowAsString);

    }

    /**
     * Builds a Retrofit client on each call, using the base URL from ApiClient and Gson to turn
     * the JSON body into a CommonEvent.
     */
    private void loadJSONAllEvent(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);
        Call<CommonEvent> call = service.getEvents();

        // enqueue runs the call off the main thread and delivers the callbacks on the main thread,
        // so the views can be touched inside them.
        call.enqueue(new Callback<CommonEvent>() {
            @Override
            public void onResponse(@NonNull Call<CommonEvent> call, @NonNull Response<CommonEvent> response) {
                // Dismissed before any other check, so the dialog closes on every path through
                // onResponse.
                pDialog.dismiss();
                CommonEvent jsonResponse = response.body();
                // An error status has no body: the list stays empty, as on failure.
                if (jsonResponse == null) {
                    return;
                }
                allEventData = jsonResponse.getData();
                // Emptied before refilling, so a later response does not add its matches on top of
                // older ones.
                allEventDatanew.clear();
                // keep only the events dated today
                for (int i = 0; i < allEventData.size(); i++) {

                    events = allEventData.get(i).getEvent();
                    for(int j = 0; j < events.size(); j++){

                        // A plain string comparison, not a date parse; an event whose date is null
                        // fails the test, because equalsIgnoreCase returns false for null.
                        if(todayAsString.equalsIgnoreCase(events.get(j).getDate())){

                            // The match is copied into a new Event holding id, category, date,
                            // title, price, image and state.
                            CommonEvent.Event eventData = new CommonEvent.Event();

                            String category = events.get(j).getCategory();
                            String startDate = events.get(j).getDate();
                            String title = events.get(j).getTitle();
                            String price = events.get(j).getPrice();
                            String image = events.get(j).getImage();
                            String state = events.get(j).getState();

                            eventData.setCategory(category);
                            eventData.setDate(startDate);
                            eventData.setTitle(title);
                            eventData.setPrice(price);
                            eventData.setImage(image);
                            eventData.setState(state);
                            eventData.setId(events.get(j).getId());

                            allEventDatanew.add(eventData);


                        }

                    }

                }
                // Built over the filtered list; when nothing is dated today, the adapter shows an
                // empty list.
                individualDataAdapter= new IndividualDataAdapter(allEventDatanew,getContext());
                recyclerViewIndividualEvent.setAdapter(individualDataAdapter);
                individualDataAdapter.notifyDataSetChanged();
                // Each tap resolves its position against allEventDatanew, the list the adapter was
                // given.
                recyclerViewIndividualEvent.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewIndividualEvent, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        String eventId = allEventDatanew.get(position).getId();
                        Bundle bundle = new Bundle();
                        Intent detailsIntent = new Intent(getContext(),DetailsActivity.class);
                        // The event id travels under the key "individual".
                        bundle.putString("individual",eventId);
                        detailsIntent.putExtras(bundle);
                        startActivity(detailsIntent);
                        // Applies the slide-left animation to the activity switch just started.
                        getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);


                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));



            }

            @Override
            public void onFailure(@NonNull Call<CommonEvent> call, @NonNull Throwable t) {
                // On a network or conversion error, only the dialog closes; no adapter is set, so
                // the list stays blank.
                pDialog.dismiss();
            }
        });

    }
}
