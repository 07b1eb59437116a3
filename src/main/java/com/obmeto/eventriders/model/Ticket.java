package com.obmeto.eventriders.model;

/**
 * One ticket type of an event. ticketId is not sent by the backend: TicketBookingAdapter keeps
 * the row's running amount in it, so it starts at "0".
 */
public class Ticket {

    private String ticket;
    private String amount;
    private String ticketId = "0";

    public String getTicket() {
        return ticket;
    }

    public String getAmount() {
        return amount;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
