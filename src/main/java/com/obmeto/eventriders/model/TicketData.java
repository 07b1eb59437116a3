/*
 * Reply of the tickets call: the event's ticket types under data, which TicketBookFragment passes
 * to TicketBookingAdapter.
 */
package com.obmeto.eventriders.model;

import java.util.List;

public class TicketData {

    private List<Ticket> data;

    public List<Ticket> getData() {
        return data;
    }
}
