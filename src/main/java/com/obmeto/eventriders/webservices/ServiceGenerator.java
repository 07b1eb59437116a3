package com.obmeto.eventriders.webservices;

import retrofit2.Retrofit;

/**
 * Another name for ApiClient's Retrofit, kept for its callers.
 */
public class ServiceGenerator {

    public static Retrofit getClient() {
        return ApiClient.getClient();
    }
}
