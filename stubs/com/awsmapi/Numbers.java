/*
 * Replacement of the numbers/SMS service client, which cannot be had here: one number that
 * VirtualSms read from its data file.
 */
package com.awsmapi;

public class Numbers {

    private final String id;
    private final String number;
    private final String country;

    Numbers(String id, String number, String country) {
        this.id = id;
        this.number = number;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getCountry() {
        return country;
    }
}
