/*
 * One event inside a nestedWork.Datum, with the five string fields that RecyclerViewDataAdapter
 * shows in a card_row_event row. The state goes into the place field. It has getters only.
 */
package com.obmeto.eventriders.nestedWork;

public class Event {

    private String title;
    private String date;
    private String price;
    private String image;
    private String state;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getState() {
        return state;
    }
}
