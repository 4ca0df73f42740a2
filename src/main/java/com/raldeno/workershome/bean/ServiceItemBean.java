/*
 * Wraps a list of ItemsBean entries, each with an id and a name stored as Strings; nothing is
 * parsed or checked, and unset fields read back as null.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the service items of a category.
 */
public class ServiceItemBean {

    /**
     * Null unless setItems has run; the setter keeps the caller's list rather than a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String id;
        private String name;
        private String cat_id;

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

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }
    }
}
