/*
 * Holds a list of OrderlistBean rows, each with contact, phone, address and start_time as Strings;
 * this OrderlistBean is a different class from the one in OrderArrayBean despite the same simple
 * name.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the orders of one service time.
 */
public class OrderByTimeBean {

    /**
     * Null until set; the list reference passes through unchanged, with no copying and no sorting
     * by start_time.
     */
    private List<OrderlistBean> orderlist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    public static class OrderlistBean {

        private String contact;
        private String phone;
        private String address;
        /**
         * start_time is plain text; any ordering or parsing of it is left to callers.
         */
        private String start_time;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
