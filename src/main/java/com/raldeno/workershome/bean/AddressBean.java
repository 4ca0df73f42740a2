/*
 * Data holders for an address list. AddressBean only wraps a list of AddresslistBean entries. Each
 * entry keeps a contact, a phone and a location given as province, city and district ids with
 * their names, plus street text, a position, slng, slat and is_default. Every AddresslistBean
 * field is a String passed through plain getters and setters with no checks or conversions, so a
 * caller parses any number or flag itself and must expect null for fields never set.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the address list. Only AddresslistBean is Serializable; it goes into Intents.
 */
public class AddressBean {

    /**
     * Null until setAddresslist is called; the getter returns this same list, so a caller's
     * changes to it show here.
     */
    private List<AddresslistBean> addresslist;

    public List<AddresslistBean> getAddresslist() {
        return addresslist;
    }

    public void setAddresslist(List<AddresslistBean> addresslist) {
        this.addresslist = addresslist;
    }

    public static class AddresslistBean implements Serializable {

        private String id;
        private String contact;
        private String phone;
        /**
         * Each region level is stored as an id and a name in separate fields, and nothing here
         * keeps the pair consistent.
         */
        private String province_id;
        private String pro_name;
        private String city_id;
        private String city_name;
        private String dist_id;
        private String dist_name;
        private String address;
        private String position;
        /**
         * slng and slat are kept as text exactly as set, so no digits are lost to floating-point
         * rounding while stored here.
         */
        private String slng;
        private String slat;
        /**
         * A flag kept as a String; no value marking the default is defined or compared in this
         * class.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDist_id() {
            return dist_id;
        }

        public void setDist_id(String dist_id) {
            this.dist_id = dist_id;
        }

        public String getDist_name() {
            return dist_name;
        }

        public void setDist_name(String dist_name) {
            this.dist_name = dist_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSlng() {
            return slng;
        }

        public void setSlng(String slng) {
            this.slng = slng;
        }

        public String getSlat() {
            return slat;
        }

        public void setSlat(String slat) {
            this.slat = slat;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
