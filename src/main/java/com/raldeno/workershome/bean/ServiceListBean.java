/*
 * Wraps a list of ServiceBean adverts, each carrying the advert's id, title and icon, the shop
 * name, unit text, a cash range, counts, credit, distance, status and creation time. Every field
 * is a String stored and returned as given, so numeric ones must be parsed by the reader, and any
 * field not set reads back as null. The list itself is shared with the caller, not copied.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of adverts.
 */
public class ServiceListBean {

    private List<ServiceBean> service;

    public List<ServiceBean> getService() {
        return service;
    }

    public void setService(List<ServiceBean> service) {
        this.service = service;
    }

    public static class ServiceBean {

        private String id;
        private String title;
        private String icon;
        private String shop_name;
        /**
         * unit and unitinfo are two free Strings, and nothing ties one to the other.
         */
        private String unit;
        private String unitinfo;
        /**
         * min_cash and max_cash are two separate Strings. The bean neither parses nor compares
         * them, so a range with min above max is kept as given.
         */
        private String min_cash;
        private String max_cash;
        /**
         * ord_num, view_num and store_num are kept as text. A reader that adds or sorts by them
         * must parse each one, and an empty or non-numeric value is not rejected here.
         */
        private String ord_num;
        private String credit;
        /**
         * distance is text too, so ordering by it needs parsing first.
         */
        private String distance;
        /**
         * status is a raw String with no allowed values defined in this bean.
         */
        private String status;
        private String create_time;
        private String view_num;
        private String store_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnitinfo() {
            return unitinfo;
        }

        public void setUnitinfo(String unitinfo) {
            this.unitinfo = unitinfo;
        }

        public String getMin_cash() {
            return min_cash;
        }

        public void setMin_cash(String min_cash) {
            this.min_cash = min_cash;
        }

        public String getMax_cash() {
            return max_cash;
        }

        public void setMax_cash(String max_cash) {
            this.max_cash = max_cash;
        }

        public String getOrd_num() {
            return ord_num;
        }

        public void setOrd_num(String ord_num) {
            this.ord_num = ord_num;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getStore_num() {
            return store_num;
        }

        public void setStore_num(String store_num) {
            this.store_num = store_num;
        }
    }
}
