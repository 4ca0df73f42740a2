/*
 * A flat data holder of five string fields with a getter and setter each. Nothing is validated or
 * defaulted, so any field may be null when the source data lacks it.
 */
package com.raldeno.workershome.bean;

/**
 * Reply of a login: the session keys and the user's roles.
 */
public class UserBean {

    private String userkey;
    private String privateKey;
    /**
     * Field names mix camel case (privateKey) and snake case (client_id), and each accessor name
     * follows its field exactly as written.
     */
    private String client_id;
    private String agent;
    private String category;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
