/*
 * Model of the events reply as read by getEvents: a top-level data list of Datum, each holding an
 * event list of Event. This Datum keeps only the events and no category name. Event has getters
 * and setters for all seven of its fields, while the outer types have getters only.
 */
package com.obmeto.eventriders.model;

import java.util.List;

/**
 * The events feed: one Datum per category, each holding that category's events.
 */
public class CommonEvent {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Unlike model Datum and nestedWork.Datum, which carry a category name, this one holds only
     * the events.
     */
    public static class Datum {

        private List<Event> event;

        public List<Event> getEvent() {
            return event;
        }
    }

    /**
     * Every field is a string, price and date included, so the values are shown as given, with no
     * number or date parsing.
     */
    public static class Event {

        private String id;
        private String category;
        private String date;
        private String title;
        private String price;
        private String image;
        /**
         * IndividualDataAdapter shows this value in the row's place field.
         */
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
