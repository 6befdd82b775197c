package com.telvevan.atihamrah.event;

public class AddressHolder {


    public static String address;

    /**
     * Static assignment: the latest address replaces any earlier one everywhere.
     */
    public AddressHolder(String address) {
        this.address = address;
    }
}
