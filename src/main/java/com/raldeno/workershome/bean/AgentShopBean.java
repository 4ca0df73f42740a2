/*
 * Data holders for an agent's shop listing. AgentShopBean pairs a count with a list of ShopBean
 * entries, each giving a shop's id, name, address, unit, unitinfo, min and max cash, mount, credit
 * and icon. All values are Strings held through plain accessors with no parsing or checks.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the count and a page of the shops of an agent's district.
 */
public class AgentShopBean {

    /**
     * count is set separately from shop and never compared with shop.size(). For example, a count
     * of "25" beside a list of 10 shops is accepted as is.
     */
    private String count;
    private List<ShopBean> shop;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ShopBean> getShop() {
        return shop;
    }

    public void setShop(List<ShopBean> shop) {
        this.shop = shop;
    }

    /**
     * Unlike AddresslistBean or Bank, ShopBean is not Serializable, so it cannot be passed as a
     * Serializable Intent extra.
     */
    public static class ShopBean {

        private String shop_id;
        private String shop_name;
        private String address;
        private String unit;
        private String unitinfo;
        /**
         * min_cash and max_cash are separate strings; nothing here checks that either is numeric
         * or that the minimum is not above the maximum.
         */
        private String min_cash;
        private String max_cash;
        private String mount;
        private String credit;
        private String icon;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getMount() {
            return mount;
        }

        public void setMount(String mount) {
            this.mount = mount;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
