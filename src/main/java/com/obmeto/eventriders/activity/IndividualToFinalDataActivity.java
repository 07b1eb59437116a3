package com.obmeto.eventriders.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeto.eventriders.R;

/**
 * Hosts FragmentEventIndividualFinal (in its layout), which reads the extra "individuall" from this activity's intent.
 */
public class IndividualToFinalDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_to_final_data);
    }
}
