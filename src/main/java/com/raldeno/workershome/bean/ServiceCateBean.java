/*
 * Wraps a list of CateBean categories, each with an id, name, icon and cash as Strings. Only
 * CateBean is Serializable, and as a static nested class it carries no link to the wrapper, so a
 * single category can be written out alone.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of categories. CateBean is Serializable; it goes into Intents.
 */
public class ServiceCateBean {

    private List<CateBean> cate;

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public static class CateBean implements Serializable {

        private String id;
        private String name;
        private String icon;
        /**
         * cash is text, so callers must parse it before any sum or comparison.
         */
        private String cash;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }
    }
}
