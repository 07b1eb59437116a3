package com.obmeto.eventriders.webservices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the setting "eventriders.base.url" (a system
 * property), by default the events host.
 */
public class ApiClient {

    public static final String BASE_URL = "https://events-host.example/api/";
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty("eventriders.base.url", BASE_URL);
    }

    public static Retrofit getClient() {
        // Built again only when the setting has changed since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
