/*
 * Category bean with a name and two title strings, faTitle and enTitle, set and read through plain
 * setters and getters with no checks.
 */
package com.telvevan.atihamrah.dto.response;

public class WorldPriceCategoryType {

    private String name;
    private String faTitle;
    private String enTitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
