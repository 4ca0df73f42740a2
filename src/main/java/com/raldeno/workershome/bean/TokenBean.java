/*
 * Holds a token and a code as two Strings, each null unless set; nothing checks them or links one
 * to the other.
 */
package com.raldeno.workershome.bean;

/**
 * Reply of a verification code request.
 */
public class TokenBean {

    private String token;
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
