package com.telvevan.atihamrah.event;

public class NationalCodeHolder {
    public  static String nationalCode;

    /**
     * Writes the shared field, so the newest code overwrites older ones.
     */
    public NationalCodeHolder(String nationalCode) {
        this.nationalCode = nationalCode;
    }
}
