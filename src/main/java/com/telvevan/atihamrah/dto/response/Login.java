/*
 * Login result bean with two token strings, token and lsToken, and a customerTitle; it only stores
 * them and keeps no session state.
 */
package com.telvevan.atihamrah.dto.response;

public class Login {

    private String token;
    private String lsToken;
    private String customerTitle;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLsToken() {
        return lsToken;
    }

    public void setLsToken(String lsToken) {
        this.lsToken = lsToken;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public void setCustomerTitle(String customerTitle) {
        this.customerTitle = customerTitle;
    }
}
