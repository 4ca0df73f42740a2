/*
 * Holds a list of OrderlistBean rows, each a flat set of String fields plus a list of time
 * strings; the outer class stores and returns the list reference unchanged, so the rows keep the
 * order and content of whatever list was set.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of orders.
 */
public class OrderArrayBean {

    /**
     * Null until setOrderlist is called; an empty list and a missing list are different states for
     * callers.
     */
    private List<OrderlistBean> orderlist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    public static class OrderlistBean {

        private String id;
        private String order_code;
        private String icon;
        private String title;
        /**
         * status and statu are two separate fields with separate accessors; setting one leaves the
         * other untouched.
         */
        private String status;
        private String statu;
        private String create_time;
        /**
         * totale is a String, so any sum or comparison needs parsing by the caller, with null or
         * non-numeric text handled there.
         */
        private String totale;
        private String contact;
        /**
         * The time list is held by reference, so edits made to it through getTime change this row
         * as well.
         */
        private List<String> time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTotale() {
            return totale;
        }

        public void setTotale(String totale) {
            this.totale = totale;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }
    }
}
