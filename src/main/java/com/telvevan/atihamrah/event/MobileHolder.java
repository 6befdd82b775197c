package com.telvevan.atihamrah.event;

public class MobileHolder {
    public  static String mobile;

    /**
     * Each new holder replaces the one shared mobile value.
     */
    public MobileHolder(String mobile) {
        this.mobile = mobile;
    }
}
