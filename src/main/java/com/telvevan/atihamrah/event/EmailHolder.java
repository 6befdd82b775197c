package com.telvevan.atihamrah.event;

public class EmailHolder {
    public  static String email;

    /**
     * Overwrites the shared static email; null until first construction.
     */
    public EmailHolder(String email) {
        this.email = email;
    }
}
