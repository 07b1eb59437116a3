/*
 * Reply of the categories call: the list of model Datum that DataAdapter can show as tiles.
 */
package com.obmeto.eventriders.model;

import java.util.List;

public class JSONResponse {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
