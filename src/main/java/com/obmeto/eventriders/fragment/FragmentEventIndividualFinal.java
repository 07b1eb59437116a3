/*
 * Shows one event's details, reached with the intent extra "individuall". onCreateView shows a
 * blocking progress dialog and calls loadJSONFinalEvent. Its callback fills the text views and
 * calls init, which sets up an image slider and a Timer that advances it every 3 seconds. A price
 * list link opens an AlertDialog whose ticket list loadJsonTicketEvent fills. Both booking buttons
 * start TicketBookingActivity with the id under "key". The pager and its page counters are static,
 * so every instance shares them.
 */
package com.obmeto.eventriders.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.TicketBookingActivity;
import com.obmeto.eventriders.adapter.SlidingImage_Adapter;
import com.obmeto.eventriders.adapter.TicketAdapter;
import com.obmeto.eventriders.model.FInalEvent;
import com.obmeto.eventriders.model.FInalEventModel;
import com.obmeto.eventriders.model.Ticket;
import com.obmeto.eventriders.model.TicketData;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentEventIndividualFinal extends Fragment {

    /**
     * Static, so it is shared by every instance; onCreateView sets it again, and the timer's
     * Runnable reads it.
     */
    private static ViewPager mPager;
    CirclePageIndicator indicator;

    TextView tv_title, tv_organiser, tv_date1, tv_address, tv_price, tv_phone,tv_date, tv_venue,
            tv_detail, tv_map,showPriceList;
    ProgressDialog pDialog;
    /**
     * Index of the next page the timer shows; the page listener overwrites it.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    String[]images;
    /**
     * The last inflated dialog layout; each tap on the price list replaces it.
     */
    View dialogView;
    /**
     * ticketBooking is the dialog's button; ticketBooking12 is the screen's own booking button.
     */
    Button ticketBooking,ticketBooking12;
    /**
     * Event id from the extra "individuall"; null when the intent has no extras, and passed
     * unchanged to the API calls and the booking intent.
     */
    String value;
    private RecyclerView recyclerView;
    private ArrayList<Ticket>tickets=new ArrayList<>();
    private TicketAdapter ticketAdapter;
    private List<FInalEventModel> finalEventModels;
    private Timer swipeTimer;

    public FragmentEventIndividualFinal() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       final View view = inflater.inflate(R.layout.fragment_event_individual_final, container, false);

        // Reads the host activity's intent, not fragment arguments.
        Bundle bundle=getActivity().getIntent().getExtras();
        if (bundle!=null){
          value=bundle.getString("individuall");
        }

        showPriceList=view.findViewById(R.id.tv_show_price_list);
        showPriceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Passes the fragment's root view, not the clicked view1, into showCustomDialog.
                showCustomDialog(view);

            }
        });

        mPager= view.findViewById(R.id.pager);
        indicator= view.findViewById(R.id.indicator);

        // Not cancelable; it closes only when a finalEvent callback dismisses it.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading Data Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        tv_title=view.findViewById(R.id.tv_title);
        tv_organiser=view.findViewById(R.id.tv_organiser);
        tv_date1=view.findViewById(R.id.tv_date1);
        tv_address=view.findViewById(R.id.tv_address);
        tv_price=view.findViewById(R.id.tv_price);
        tv_phone=view.findViewById(R.id.tv_phone);
        tv_date=view.findViewById(R.id.tv_date);
        tv_venue=view.findViewById(R.id.tv_venue);
        tv_detail=view.findViewById(R.id.tv_detail);
        tv_map=view.findViewById(R.id.tv_map);

        ticketBooking12=view.findViewById(R.id.btn_book_ticket12);
        ticketBooking12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), TicketBookingActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("key",value);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        // Called after all views are found, since the callback writes to them.
        loadJSONFinalEvent();
        return view;
    }

    /**
     * Fetches tickets for value into the recyclerView most recently set by showCustomDialog. A
     * null body leaves the list empty, and a network failure is ignored.
     */
    private void loadJsonTicketEvent() {
        ApiClient.getClient().create(APIService.class).ticket(value)
                .enqueue(new Callback<TicketData>() {
                    @Override
                    public void onResponse(Call<TicketData> call, Response<TicketData> response) {
                        pDialog.dismiss();
                        TicketData ticketData= response.body();
                        if (ticketData == null) {
                            return;
                        }
                        // The cast needs getData to return an ArrayList; any other List type
                        // throws ClassCastException.
                        tickets=(ArrayList<Ticket>) ticketData.getData();
                        ticketAdapter =new TicketAdapter(tickets);
                        recyclerView.setAdapter(ticketAdapter);
                    }
                    @Override
                    public void onFailure(Call<TicketData> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads the event for value and, for each returned row, sets the detail, splits the images,
     * restarts the slider and fills the text views; with several rows the last one stays on
     * screen.
     */
    private void loadJSONFinalEvent() {
        ApiClient.getClient().create(APIService.class).finalEvent(value)
                .enqueue(new Callback<FInalEvent>() {
                    @Override
                    public void onResponse(Call<FInalEvent> call, Response<FInalEvent> response) {
                        // Dismissed before the null check, so an error status also closes the
                        // dialog.
                        pDialog.dismiss();
                        FInalEvent fInalEvent=response.body();
                        // Nothing to show for an error status, or once this screen is gone.
                        if (fInalEvent == null || !isAdded()) {
                            return;
                        }
                        finalEventModels=fInalEvent.getFinalData();

                        for (int i=0;i<finalEventModels.size();i++){
                            String finalImage=finalEventModels.get(i).getImage();

                            String title=finalEventModels.get(i).getTitle();
                            String organiser=finalEventModels.get(i).getOrganizer();
                            String date1=finalEventModels.get(i).getDate1();
                            String address=finalEventModels.get(i).getAddress();
                            String price=finalEventModels.get(i).getPrice();
                            String phone=finalEventModels.get(i).getPhone();
                            String date=finalEventModels.get(i).getDate2();
                            String venue=finalEventModels.get(i).getVenue();

                            try {
                                // If the HTML conversion throws, for example on a null detail, the
                                // detail view keeps its old text and the rest of the row is still
                                // applied.
                                String finalizeString = Html.fromHtml(finalEventModels.get(i).getDetail()).toString();
                                tv_detail.setText(finalizeString);

                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            // substring(1) drops the first character before splitting on commas;
                            // for example ",x.png,y.png" gives ["x.png", "y.png"].
                            images = finalImage.substring(1).split(",");

                            // Runs once per row, so each row replaces the adapter and restarts the
                            // Timer.
                            init();
                            tv_title.setText(title);
                            tv_organiser.setText(organiser);
                            tv_date1.setText(date1);
                            tv_address.setText(address);
                            // Indian rupee sign before the price, padded by two spaces on each
                            // side.
                            tv_price.setText("  \u20B9  "+price);
                            tv_phone.setText(phone);
                            tv_date.setText(date);
                            tv_venue.setText(venue);
                            tv_map.setText(address);

                        }

                    }
                    @Override
                    public void onFailure(Call<FInalEvent> call, Throwable t) {
                        pDialog.dismiss();
                    }
                });
    }

    /**
     * Inflates the ticket list layout and shows it in an AlertDialog. Each tap inflates a new
     * layout and sends a new ticket request.
     */
    private void showCustomDialog(View view) {
        // Searches only the fragment's own view tree. Inflating with attachToRoot false uses the
        // parent just for layout params, and also accepts null.
        ViewGroup viewGroup = view.findViewById(android.R.id.content);
         dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, viewGroup, false);
        recyclerView=dialogView.findViewById(R.id.recyclerview_ticket);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Called after recyclerView points at this dialog's list, because the callback sets the
        // adapter on that field.
        loadJsonTicketEvent();
        ticketBooking=dialogView.findViewById(R.id.btn_book_ticket1);
        ticketBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),TicketBookingActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("key",value);
                intent.putExtras(bundle);
                // The AlertDialog is not dismissed here, so it is still showing when the user
                // comes back from booking.
                startActivity(intent);
            }
        });

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Sets a SlidingImage_Adapter for images, links the indicator and starts auto-advance. The
     * Handler binds to the calling thread's looper, which here is the main thread of the Retrofit
     * callback.
     */
    private void init() {
        mPager.setAdapter(new SlidingImage_Adapter(getContext(),images));

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;
        // 5 dp in pixels; density 3.0 gives a 15 px radius.
        indicator.setRadius(5 * density);

        NUM_PAGES = images.length;

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 4 images, currentPage runs 0 to 3, reaches 4 and wraps to 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Shows page currentPage, then moves the counter one on.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // A Timer ticks on a background thread, so it posts Update to the handler instead of
        // changing the pager directly.
        swipeTimer = new Timer();
        // First tick after 3000 ms, then one every 3000 ms until it is cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter on the page just selected, by a swipe or by the timer.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the Timer with the view, so its ticks stop reaching the old pager.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
