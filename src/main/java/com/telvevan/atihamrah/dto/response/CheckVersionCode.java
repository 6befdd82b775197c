/*
 * Version-check result bean with an upToDate flag, two description strings, descriptionFa and
 * descriptionEn, and an updateLink string.
 */
package com.telvevan.atihamrah.dto.response;

public class CheckVersionCode {

    /**
     * A primitive boolean, so it reads false until set, and a missing value therefore counts as
     * not up to date.
     */
    private boolean upToDate;
    private String descriptionFa;
    private String descriptionEn;
    private String updateLink;

    public boolean isUpToDate() {
        return upToDate;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    public String getDescriptionFa() {
        return descriptionFa;
    }

    public void setDescriptionFa(String descriptionFa) {
        this.descriptionFa = descriptionFa;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public void setUpdateLink(String updateLink) {
        this.updateLink = updateLink;
    }
}
