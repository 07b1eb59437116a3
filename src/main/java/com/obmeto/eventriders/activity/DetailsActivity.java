package com.obmeto.eventriders.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeto.eventriders.R;

/**
 * Hosts FragmentEventFinal (in its layout), which reads the extra "individual" from this activity's intent.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
    }
}
