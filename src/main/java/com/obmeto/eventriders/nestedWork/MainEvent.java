/*
 * Top of the events feed as read by getMainEvent: the list of category groups under data.
 */
package com.obmeto.eventriders.nestedWork;

import java.util.List;

public class MainEvent {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
