/*
 * Bean describing a broker by a code, a name, an English name enName and a logoUrl string. It has
 * plain getters and setters and does no validation.
 */
package com.telvevan.atihamrah.dto.response;

public class Broker {

    private String code;
    private String name;
    private String enName;
    private String logoUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
