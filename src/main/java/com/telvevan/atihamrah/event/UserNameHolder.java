package com.telvevan.atihamrah.event;

public class UserNameHolder {

    public static String userName;

    /**
     * Assigns the static field through this, so every instance shares the latest value.
     */
    public UserNameHolder(String userName) {
        this.userName = userName;
    }
}
