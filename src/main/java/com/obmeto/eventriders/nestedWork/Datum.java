/*
 * One category of the events feed as read by getMainEvent: its name and its events, kept in an
 * ArrayList in the order they arrive.
 */
package com.obmeto.eventriders.nestedWork;

import java.util.ArrayList;

public class Datum {

    private String category;
    private ArrayList<Event> event;

    public String getCategory() {
        return category;
    }

    public ArrayList<Event> getEvent() {
        return event;
    }
}
