/*
 * One category from the categories call, holding only its name, which DataAdapter shows on a tile.
 */
package com.obmeto.eventriders.model;

public class Datum {

    private String category;

    public String getCategory() {
        return category;
    }
}
