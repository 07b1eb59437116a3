/*
 * Details of a single event from the event call: title, organizer, two dates, address, venue,
 * phone, price, the description in detail and one image URL. All of them are strings with getters
 * only.
 */
package com.obmeto.eventriders.model;

public class FInalEventModel {

    private String title;
    private String organizer;
    private String date1;
    private String date2;
    private String address;
    private String price;
    private String phone;
    private String venue;
    private String detail;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public String getVenue() {
        return venue;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }
}
