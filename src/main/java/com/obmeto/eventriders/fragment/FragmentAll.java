/*
 * Builds the home screen tab: it plays a bundled video, greets the user by the name saved in the
 * LOGIN preferences, and fills two lists from the network. One request fills a three-column grid
 * of categories; a second fills a vertical list of event sections. onCreateView reads a value from
 * the host HomeScreen first, because initViews uses it to choose between the unfiltered and the
 * state-filtered event loader. A blocking progress dialog is shown before the requests and is
 * dismissed only by the category request's callbacks. Tapping a grid cell opens
 * CategoryDetailsActivity with the tapped category's name.
 */
package com.obmeto.eventriders.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.CategoryDetailsActivity;
import com.obmeto.eventriders.activity.HomeScreen;
import com.obmeto.eventriders.adapter.DataAdapter;
import com.obmeto.eventriders.adapter.DataAdapterAllEvent;
import com.obmeto.eventriders.model.AllEventDatum;
import com.obmeto.eventriders.model.Datum;
import com.obmeto.eventriders.model.JSONResponse;
import com.obmeto.eventriders.nestedWork.Event;
import com.obmeto.eventriders.nestedWork.MainEvent;
import com.obmeto.eventriders.nestedWork.RecyclerViewDataAdapter;
import com.obmeto.eventriders.nestedWork.SectionDataModel;
import com.obmeto.eventriders.other.RecyclerTouchListener;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAll extends Fragment implements View.OnClickListener {


    private RecyclerView recyclerView, recyclerViewAllEvent;
    private DataAdapter adapter;
    private DataAdapterAllEvent dataAdapterAllEvent;
    private ArrayList<Datum> data = new ArrayList<>();
    private ArrayList<AllEventDatum> allEventData = new ArrayList<>();
    /**
     * Category groups from the event API, each holding a category title and its list of events.
     */
    private ArrayList<com.obmeto.eventriders.nestedWork.Datum> eventsByCategory = new ArrayList<>();
    /**
     * Sections handed to RecyclerViewDataAdapter, one for each category that has events to show.
     */
    ArrayList<SectionDataModel> allSampleData;
    TextView textview_diplay_name;
    ProgressDialog pDialog;
    SharedPreferences sharedPreferences;
    /**
     * Value taken from HomeScreen; when non-null it is compared case-insensitively with each
     * event's state to filter the event list.
     */
    String myDataFromActivity;

    VideoView mVideoView;
    MediaController mediaController;

    public FragmentAll() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_all, container, false);
        // Recreated each time the view is built, so the event loaders, which only append, start
        // from an empty section list.
        allSampleData = new ArrayList<>();

        // The cast requires the fragment to be hosted by HomeScreen, and this read must come
        // before initViews, which branches on the value.
        myDataFromActivity = ((HomeScreen) getActivity()).getMyData();

        mVideoView = v.findViewById(R.id.videoViewww);

        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(mVideoView);

        //specify the location of media file
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.v2);

        //Setting MediaController and URI, then starting the videoView
        mVideoView.setMediaController(mediaController);
        // The video is a raw resource, addressed by an android.resource URI built from the package
        // name.
        mVideoView.setVideoURI(uri);
        // Playback starts here and is started again in onResume whenever the fragment returns to
        // the foreground.
        mVideoView.start();

        Log.d("abb", "" + myDataFromActivity);

        // Private preferences file named LOGIN; only its name entry is read here, for the
        // greeting.
        sharedPreferences = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading data please wait...");
        pDialog.setIndeterminate(false);
        // Not cancelable, so the screen stays covered until loadJSON's callback dismisses it on
        // success, on an empty body or on failure.
        pDialog.setCancelable(false);
        pDialog.show();

        // initViews starts the network requests, so the dialog and the preferences must already
        // exist when it runs.
        initViews(v);

        return v;
    }

    private void initViews(View v) {

        recyclerView = v.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Three category cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The request is sent before the touch listener is added. The listener reads the data
        // field only at tap time, so it sees the list that the response later puts there.
        loadJSON();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // position indexes data, the same list the DataAdapter was built from, so the
                // tapped cell and the looked-up Datum match.
                Datum datum = data.get(position);
                Bundle abc = new Bundle();
                // Each branch compares case-insensitively and passes the canonical spelling under
                // the key abc, so a category of "food" from the server opens the details screen
                // with "Food". The ten names all differ, so at most one branch fires; a category
                // matching none of them does nothing on tap.
                if (datum.getCategory().equalsIgnoreCase("Food")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Food");
                    i.putExtras(abc);
                    startActivity(i);
                    // Slide-in animation applied right after the activity is started.
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Classes And Workshops")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Classes And Workshops");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Parties And Nightlife")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Parties And Nightlife");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Outdoors")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Outdoors");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Health And Wellness")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Health And Wellness");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Concerts And Shows")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Concerts And Shows");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Nature And Parks")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Nature And Parks");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Sightseeing And Tours")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Sightseeing And Tours");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Fun And Games")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Fun And Games");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                if (datum.getCategory().equalsIgnoreCase("Adventure And Sports")) {

                    Intent i = new Intent(getContext(), CategoryDetailsActivity.class);
                    abc.putString("abc", "Adventure And Sports");
                    i.putExtras(abc);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        textview_diplay_name = v.findViewById(R.id.textview_diplay_name);
        // Falls back to an empty name, giving "Hello " when no name was saved.
        textview_diplay_name.setText("Hello " + sharedPreferences.getString("name", ""));

        recyclerViewAllEvent = v.findViewById(R.id.card_recycler_viewAllEvent);
        recyclerViewAllEvent.setHasFixedSize(true);
        recyclerViewAllEvent.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewAllEvent.setLayoutManager(layoutManager);
        // A null value loads every section unfiltered; any other value loads only the events whose
        // state matches it.
        if (myDataFromActivity == null) {
            loadJSONAllEvent1();
        } else {
            loadJSONAllEvent();
        }
    }

    private void loadJSON() {
        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<JSONResponse> call = apiService.getJSON();
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                // Dismissed before the null check so the dialog closes even when the body is
                // empty.
                pDialog.dismiss();
                JSONResponse jsonResponse = response.body();
                // Retrofit returns a null body for a non-success HTTP status, so that case leaves
                // the grid without an adapter.
                if (jsonResponse == null) {
                    return;
                }
                // Replaces the field that the tap listener reads, so taps map onto this new list.
                data = (ArrayList) jsonResponse.getData();
                adapter = new DataAdapter(data);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // A network or parsing failure only closes the dialog, and the grid stays empty.
                pDialog.dismiss();
            }
        });
    }

    private void loadJSONAllEvent() {

        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<MainEvent> call = apiService.getMainEvent();
        call.enqueue(new Callback<MainEvent>() {
            @Override
            public void onResponse(Call<MainEvent> call, Response<MainEvent> response) {
                MainEvent jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }
                eventsByCategory = (ArrayList) jsonResponse.getData();

                for (int i = 0; i < eventsByCategory.size(); i++) {
                    SectionDataModel dm = new SectionDataModel();
                    ArrayList<Event> singleItem = eventsByCategory.get(i).getEvent();

                    // Removes non-matching events in place from the response's own list, with a
                    // case-insensitive comparison: a state value of "north" keeps events marked
                    // "NORTH".
                    singleItem.removeIf(event -> !event.getState().equalsIgnoreCase(myDataFromActivity));
                    // Categories left with no events are not added, so no empty header appears.
                    if (!singleItem.isEmpty()) {
                        dm.setHeaderTitle(eventsByCategory.get(i).getCategory());
                        dm.setAllItemsInSection(singleItem);
                        allSampleData.add(dm);
                    }
                }
                // Built only after the loop so that the adapter receives every section; when no
                // event matches, it gets an empty list.
                RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getContext(), allSampleData);
                recyclerViewAllEvent.setAdapter(adapter);
            }

            // On failure nothing is shown, and the progress dialog is unaffected because only
            // loadJSON dismisses it.
            @Override
            public void onFailure(Call<MainEvent> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the same request as loadJSONAllEvent but keeps every category and every event, with no
     * filtering.
     */
    private void loadJSONAllEvent1() {

        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<MainEvent> call = apiService.getMainEvent();
        call.enqueue(new Callback<MainEvent>() {
            @Override
            public void onResponse(Call<MainEvent> call, Response<MainEvent> response) {
                MainEvent jsonResponse = response.body();
                if (jsonResponse == null) {
                    return;
                }
                eventsByCategory = (ArrayList) jsonResponse.getData();

                for (int i = 0; i < eventsByCategory.size(); i++) {
                    SectionDataModel dm = new SectionDataModel();
                    ArrayList<Event> singleItem = eventsByCategory.get(i).getEvent();

                    // Every category gets a section here, even one whose event list is empty.
                    dm.setHeaderTitle(eventsByCategory.get(i).getCategory());
                    dm.setAllItemsInSection(singleItem);
                    allSampleData.add(dm);

                }
                RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getContext(), allSampleData);

                recyclerViewAllEvent.setAdapter(adapter);
            }

            // As with the filtered loader, a failure leaves the event list without an adapter.
            @Override
            public void onFailure(Call<MainEvent> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so a click routed here does nothing.
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mVideoView is assigned in onCreateView, which runs before onResume, so it is set
        // whenever playback resumes here.
        mVideoView.start();
    }
}
