package com.obmeto.eventriders.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeto.eventriders.R;

/**
 * Hosts TicketBookFragment (in its layout), which reads the extra "key" from this activity's intent.
 */
public class TicketBookingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_booking);
    }
}
