/*
 * One event in the list returned by the category_events call, the only call whose reply is a bare
 * list instead of an object. IndividualDataAdapter1 shows its image, title, date, price and city.
 * Subcategory, subcategoryid, state and details are kept but not shown in that row. Every field is
 * a string with a plain getter and setter, and none is checked or converted.
 */
package com.obmeto.eventriders.model;

public class Individual {

    private String subcategory;
    /**
     * Kept as a string, like every other field here.
     */
    private String subcategoryid;
    private String title;
    private String date;
    private String price;
    private String city;
    private String image;
    private String state;
    private String details;

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
