/*
 * Holds sender, text and time of one message as plain strings. The time is kept as given, such as
 * "10:42", and never parsed.
 */
package com.tornelio.Models;

/**
 * One received SMS as SmsAdapter shows it.
 */
public class Messages {

    private String sender;
    private String message;
    private String time;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
