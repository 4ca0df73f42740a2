/*
 * A data holder that nests one InfoBean under info. All the profile fields sit on that inner class
 * as strings, including birthday and sex, which are kept as text with no parsing or format check.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the user's profile.
 */
public class UserInfoBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every field here is a String with a plain getter and setter. Callers must handle null for
     * any of them, since nothing sets defaults.
     */
    public static class InfoBean {

        private String icon;
        private String nickname;
        private String phone;
        private String sex;
        private String birthday;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
