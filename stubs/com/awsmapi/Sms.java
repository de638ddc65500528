/*
 * Replacement of the numbers/SMS service client, which cannot be had here: one message that
 * VirtualSms read from its data file.
 */
package com.awsmapi;

public class Sms {

    private final String from;
    private final String sms;
    private final String time;

    Sms(String from, String sms, String time) {
        this.from = from;
        this.sms = sms;
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public String getSms() {
        return sms;
    }

    public String getTime() {
        return time;
    }
}
