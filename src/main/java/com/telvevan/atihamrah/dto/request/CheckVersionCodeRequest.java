/*
 * Plain bean with getters and setters carrying an OS name, an OS version and an integer version
 * code. The version code is a primitive, so it reads 0 when never set.
 */
package com.telvevan.atihamrah.dto.request;

public class CheckVersionCodeRequest {

    private String osName;
    private String osVersion;
    private int versionCode;

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
