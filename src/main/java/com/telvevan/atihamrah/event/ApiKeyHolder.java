package com.telvevan.atihamrah.event;

public class ApiKeyHolder {
   public static String apiKey;

    /**
     * Overwrites the one shared key for every instance and reader.
     */
    public ApiKeyHolder(String apiKey) {
        this.apiKey = apiKey;
    }
}
