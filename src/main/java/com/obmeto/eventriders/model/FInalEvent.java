/*
 * Reply of the event call for one id, with the event's details under finalData.
 */
package com.obmeto.eventriders.model;

import java.util.List;

public class FInalEvent {

    private List<FInalEventModel> finalData;

    public List<FInalEventModel> getFinalData() {
        return finalData;
    }
}
