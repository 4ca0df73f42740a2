/*
 * Data holder for contact details. ContactBean keeps a single OnlineBean with a username, nickname
 * and icon, and a list of ServicephoneBean entries, each pairing a name with a phone. All leaf
 * values are Strings with plain accessors and no checks.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the online service peer and the service phones.
 */
public class ContactBean {

    /**
     * A single object, not a list; null until setOnline is called.
     */
    private OnlineBean online;
    /**
     * May be null or empty; the getter returns this list itself.
     */
    private List<ServicephoneBean> servicephone;

    public OnlineBean getOnline() {
        return online;
    }

    public void setOnline(OnlineBean online) {
        this.online = online;
    }

    public List<ServicephoneBean> getServicephone() {
        return servicephone;
    }

    public void setServicephone(List<ServicephoneBean> servicephone) {
        this.servicephone = servicephone;
    }

    public static class OnlineBean {

        private String username;
        private String nickname;
        private String icon;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class ServicephoneBean {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Kept as text, so formatting characters and leading zeros are preserved.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
