package com.obmeto.eventriders.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "LOGIN" preferences: the login status and the logged-in user's name and email.
 */
public class PrefConfig {

    private final SharedPreferences sharedPreferences;

    public PrefConfig(Context context) {
        sharedPreferences = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    public void writeLoginStatus(boolean status) {
        sharedPreferences.edit().putBoolean("login_status", status).apply();
    }

    public void writeUser(String name, String email) {
        sharedPreferences.edit().putString("name", name).putString("email", email).apply();
    }
}
