/*
 * Holds one number's id, display number and country name as plain strings. No setter checks its
 * value, so any field stays null until set.
 */
package com.tornelio.Models;

/**
 * One free number as HomeFragment lists it; its id selects the messages SmsFragment fetches.
 */
public class FreeNumbers {

    private String id;
    private String number;
    private String country_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
