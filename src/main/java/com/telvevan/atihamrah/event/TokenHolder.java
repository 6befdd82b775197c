package com.telvevan.atihamrah.event;

public class TokenHolder {
   public  static String token;

    /**
     * Writes the shared static field, so each new instance overwrites every earlier value.
     */
    public TokenHolder(String token) {
        TokenHolder.token = token;
    }
}
