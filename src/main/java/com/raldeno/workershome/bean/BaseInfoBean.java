/*
 * Data holder wrapping one InfoBean whose only field, content, is a String that stays null until
 * set.
 */
package com.raldeno.workershome.bean;

/**
 * Holds one base information text.
 */
public class BaseInfoBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
