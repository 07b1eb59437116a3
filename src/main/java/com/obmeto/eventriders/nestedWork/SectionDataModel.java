/*
 * One section of the All tab: a header text and the events listed under it. It has no constructor,
 * so both values come through the setters before it is given to RecyclerViewDataAdapter. The list
 * is stored as given, so changes to it show after the adapter is notified.
 */
package com.obmeto.eventriders.nestedWork;

import java.util.ArrayList;

public class SectionDataModel {

    private String headerTitle;
    private ArrayList<Event> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<Event> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<Event> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
