/*
 * Wraps one ShopBean together with a service_id kept outside it. ShopBean holds the shop's names,
 * contact, identity, category, pricing, area, location, status and fresh fields; all are Strings
 * except freshfree and fresh_num, which are ints. Only ShopBean is Serializable, and as a static
 * nested class it keeps no reference to the wrapper, so it can be written out on its own. Every
 * accessor just stores or returns the field; nothing is parsed, checked or copied.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;

/**
 * Holds a shop, the user's own or another one. ShopBean is Serializable; it goes into Intents.
 */
public class ShopInfoBean {

    /**
     * Lives on the wrapper, not in ShopBean, so it is not part of a serialized ShopBean and must
     * be passed separately where it is needed.
     */
    private String service_id;
    /**
     * Null unless setShop has run, so readers must check it before reading any shop field.
     */
    private ShopBean shop;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * All fields are Strings or ints, which Java serialization handles. Adding a field whose type
     * is not Serializable would make writing a ShopBean throw NotSerializableException.
     */
    public static class ShopBean implements Serializable {

        private String shop_name;
        private String law_name;
        private String phone;
        private String person;
        /**
         * cardid, z_card and f_card are plain Strings, and the bean does no format check on them.
         */
        private String cardid;
        private String z_card;
        private String f_card;
        private String icon;
        private String service;
        /**
         * service and memo are free text, and the bean sets no length limit on them.
         */
        private String memo;
        /**
         * types, category, catinfo and items are each a single String, not a list, and the bean
         * does no splitting or lookup on them.
         */
        private String types;
        private String category;
        private String catinfo;
        private String items;
        /**
         * cash, min_cash and max_cash are Strings. None is parsed, and the bean does not compare
         * min_cash with max_cash.
         */
        private String cash;
        private String unit;
        private String unitinfo;
        private String min_cash;
        private String max_cash;
        /**
         * is_door is a String, not a boolean, so callers compare its text; no allowed values are
         * defined here.
         */
        private String is_door;
        /**
         * province_id, city_id and dist_id are separate Strings, and the bean does not check that
         * they belong together.
         */
        private String province_id;
        private String city_id;
        private String dist_id;
        private String areas;
        private String location;
        private String address;
        /**
         * slat and slng are kept as text, so any map or distance use must parse them, and an empty
         * or bad value only shows up at that point.
         */
        private String slat;
        private String slng;
        /**
         * statu, audit_status and pay_status are raw Strings with no values defined in this bean.
         */
        private String statu;
        private String audit_status;
        private String audit_person;
        private String pay_status;
        /**
         * releaselimit and release are both Strings, so comparing one with the other needs
         * parsing, and nothing here enforces a limit.
         */
        private String releaselimit;
        private String release;
        /**
         * freshfree and fresh_num are ints, so unlike the String fields they read back as 0, never
         * null, when never set. A missing value cannot be told apart from a real 0.
         */
        private int freshfree;
        private int fresh_num;
        /**
         * freshFee is a String while the two fields above are ints, so using them together in
         * arithmetic needs a parse.
         */
        private String freshFee;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getLaw_name() {
            return law_name;
        }

        public void setLaw_name(String law_name) {
            this.law_name = law_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getZ_card() {
            return z_card;
        }

        public void setZ_card(String z_card) {
            this.z_card = z_card;
        }

        public String getF_card() {
            return f_card;
        }

        public void setF_card(String f_card) {
            this.f_card = f_card;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCatinfo() {
            return catinfo;
        }

        public void setCatinfo(String catinfo) {
            this.catinfo = catinfo;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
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

        public String getIs_door() {
            return is_door;
        }

        public void setIs_door(String is_door) {
            this.is_door = is_door;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getDist_id() {
            return dist_id;
        }

        public void setDist_id(String dist_id) {
            this.dist_id = dist_id;
        }

        public String getAreas() {
            return areas;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSlat() {
            return slat;
        }

        public void setSlat(String slat) {
            this.slat = slat;
        }

        public String getSlng() {
            return slng;
        }

        public void setSlng(String slng) {
            this.slng = slng;
        }

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public String getAudit_person() {
            return audit_person;
        }

        public void setAudit_person(String audit_person) {
            this.audit_person = audit_person;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getReleaselimit() {
            return releaselimit;
        }

        public void setReleaselimit(String releaselimit) {
            this.releaselimit = releaselimit;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public int getFreshfree() {
            return freshfree;
        }

        public void setFreshfree(int freshfree) {
            this.freshfree = freshfree;
        }

        public int getFresh_num() {
            return fresh_num;
        }

        public void setFresh_num(int fresh_num) {
            this.fresh_num = fresh_num;
        }

        public String getFreshFee() {
            return freshFee;
        }

        public void setFreshFee(String freshFee) {
            this.freshFee = freshFee;
        }
    }
}
