/*
 * Launcher that puts the backend client and the preferences into static fields, then shows
 * LoginFragment, which calls back into performLogin and performRegister through its listener. The
 * static service and prefConfig are set in onCreate, so screens that use MainActivity.service,
 * such as RegistrationFragment, need this activity to have been created first.
 */
package com.obmeto.eventriders.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.fragment.LoginFragment;
import com.obmeto.eventriders.fragment.RegistrationFragment;
import com.obmeto.eventriders.other.PrefConfig;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;

/**
 * The launcher: shows the login form, and the registration form when asked for.
 */
public class MainActivity extends AppCompatActivity implements LoginFragment.OnLoginFormActivityListener {

    public static APIService service;
    public static PrefConfig prefConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefConfig = new PrefConfig(this);
        service = ApiClient.getClient().create(APIService.class);

        // On recreation the fragment manager restores the earlier fragment itself, and adding a
        // LoginFragment here would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LoginFragment()).commit();
        }
    }

    @Override
    public void performLogin(String name, String email) {
        // Stores the name and email in the "LOGIN" preferences before opening HomeScreen. This
        // activity is not finished, so it stays beneath HomeScreen.
        prefConfig.writeUser(name, email);
        startActivity(new Intent(this, HomeScreen.class));
    }

    @Override
    public void performRegister() {
        // addToBackStack lets Back, or RegistrationFragment's popBackStack on success, bring the
        // login form back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new RegistrationFragment())
                .addToBackStack(null).commit();
    }
}
