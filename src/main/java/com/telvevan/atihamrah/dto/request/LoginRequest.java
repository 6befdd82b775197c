/*
 * Credentials bean for a login, holding a username, a password and a broker code. All three are
 * plain mutable strings that stay null until set.
 */
package com.telvevan.atihamrah.dto.request;

public class LoginRequest {

    private String username;
    private String password;
    private String brokerCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }
}
