/*
 * Retrofit interface in which each method maps to one backend path. An instance comes from
 * ApiClient.getClient().create(APIService.class), and each method returns a Call that runs only
 * when it is enqueued or executed. The three POST calls send url-encoded form fields, and the GET
 * calls that take an argument send it as a query parameter.
 */
package com.obmeto.eventriders.webservices;

import com.obmeto.eventriders.model.CommonEvent;
import com.obmeto.eventriders.model.FInalEvent;
import com.obmeto.eventriders.model.Individual;
import com.obmeto.eventriders.model.JSONResponse;
import com.obmeto.eventriders.model.MSG;
import com.obmeto.eventriders.model.TicketData;
import com.obmeto.eventriders.nestedWork.MainEvent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the events backend. getMainEvent and getEvents read the same feed: the events
 * grouped by category.
 */
public interface APIService {

    @FormUrlEncoded
    @POST("login")
    Call<MSG> userLogIn(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<MSG> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("register")
    Call<MSG> userSignUp(@Field("name") String name, @Field("email") String email,
                         @Field("password") String password);

    @GET("categories")
    Call<JSONResponse> getJSON();

    @GET("events")
    Call<MainEvent> getMainEvent();

    @GET("events")
    Call<CommonEvent> getEvents();

    /**
     * The only call whose reply is a bare list rather than an object. Retrofit leaves a null
     * category out of the URL.
     */
    @GET("category_events")
    Call<List<Individual>> getAll(@Query("category") String category);

    @GET("event")
    Call<FInalEvent> finalEvent(@Query("id") String id);

    @GET("tickets")
    Call<TicketData> ticket(@Query("id") String id);
}
