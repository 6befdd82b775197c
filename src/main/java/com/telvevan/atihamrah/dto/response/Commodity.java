/*
 * Commodity bean with a code and two titles, faTitle and enTitle. All three are strings that stay
 * null until set.
 */
package com.telvevan.atihamrah.dto.response;

public class Commodity {

    private String code;
    private String faTitle;
    private String enTitle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFaTitle() {
        return faTitle;
    }

    public void setFaTitle(String faTitle) {
        this.faTitle = faTitle;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }
}
