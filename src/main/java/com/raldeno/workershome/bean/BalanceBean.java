/*
 * Data holder for balance records. BalanceBean wraps a list of MoneyBean entries, each with order,
 * order_id, types, category, cash and time as Strings set and read without conversion.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of balance records.
 */
public class BalanceBean {

    private List<MoneyBean> money;

    public List<MoneyBean> getMoney() {
        return money;
    }

    public void setMoney(List<MoneyBean> money) {
        this.money = money;
    }

    public static class MoneyBean {

        /**
         * order and order_id are two independent fields, and nothing here ties one to the other.
         */
        private String order;
        private String order_id;
        /**
         * No codes for types or category are defined or checked in this class.
         */
        private String types;
        private String category;
        /**
         * The amount is kept as text as received, so any sign, decimal places or formatting pass
         * through unchanged, and arithmetic needs parsing first.
         */
        private String cash;
        private String time;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
