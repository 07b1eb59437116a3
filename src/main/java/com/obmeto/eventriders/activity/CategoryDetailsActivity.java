package com.obmeto.eventriders.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeto.eventriders.R;

/**
 * Hosts FragmentIndividualEventData (in its layout), which reads the extra "abc" from this activity's intent.
 */
public class CategoryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
    }
}
