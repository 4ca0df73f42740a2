/*
 * Wraps a single UserBean that carries one chat account's username, pass, nickname, icon and shop
 * details; the outer object only holds and hands back that reference, and every field, nested or
 * not, stays null until its setter runs.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the chat account of the user.
 */
public class EasemobsBean {

    /**
     * Null until setUser is called, so a chain such as getUser().getUsername() needs a null check
     * first.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static, so a UserBean can be built and held without an EasemobsBean; all six fields are
     * plain Strings, with no checks on empty or null values.
     */
    public static class UserBean {

        private String username;
        private String pass;
        private String nickname;
        private String icon;
        private String shop_name;
        private String shop_icon;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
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

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public void setShop_icon(String shop_icon) {
            this.shop_icon = shop_icon;
        }
    }
}
