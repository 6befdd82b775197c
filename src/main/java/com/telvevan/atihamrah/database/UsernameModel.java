/*
 * Holds one saved login for DatabaseHelper: username, password, whether it is the broker's
 * default, and the broker code. The fields are private and have only getters, so a model keeps the
 * values it was constructed with.
 */
package com.telvevan.atihamrah.database;

public class UsernameModel {
    private String username;
    private String password;
    private boolean isDefault;
    private String brokerCode;

    public UsernameModel(String username, String password, boolean isDefault, String brokerCode) {
        this.username = username;
        this.password = password;
        this.isDefault = isDefault;
        this.brokerCode = brokerCode;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    @Override
    public String toString() {
        return "UsernameModel{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", isDefault=" + isDefault +
                ", brokerCode='" + brokerCode + '\'' +
                '}';
    }

    /**
     * Two models are equal only when all four fields match, and a null field equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UsernameModel)) return false;

        UsernameModel that = (UsernameModel) o;

        if (isDefault != that.isDefault) return false;
        if (brokerCode != null ? !brokerCode.equals(that.brokerCode) : that.brokerCode != null)
            return false;
        if (password != null ? !password.equals(that.password) : that.password != null)
            return false;
        if (username != null ? !username.equals(that.username) : that.username != null)
            return false;

        return true;
    }

    /**
     * Combines the same four fields as equals with the multiplier 31, so equal models hash alike.
     * For example, null username, password and broker with isDefault true give
     * ((0*31+0)*31+1)*31+0 = 31.
     */
    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (brokerCode != null ? brokerCode.hashCode() : 0);
        return result;
    }
}
