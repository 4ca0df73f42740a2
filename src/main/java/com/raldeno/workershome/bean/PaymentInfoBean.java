/*
 * Wraps one PayinfoBean holding order_code, order_amount, server_cash, total_fee and rich, all as
 * Strings; no sum or check links them.
 */
package com.raldeno.workershome.bean;

/**
 * Holds what an order costs and the user's balance.
 */
public class PaymentInfoBean {

    /**
     * Null until setPayinfo runs.
     */
    private PayinfoBean payinfo;

    public PayinfoBean getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(PayinfoBean payinfo) {
        this.payinfo = payinfo;
    }

    public static class PayinfoBean {

        private String order_code;
        /**
         * The amounts are kept as text, so they must be parsed before any arithmetic; for example
         * "10" + "2" in Java joins to "102", not 12, and null or non-numeric text has to be
         * handled before converting.
         */
        private String order_amount;
        private String server_cash;
        private String total_fee;
        private String rich;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getServer_cash() {
            return server_cash;
        }

        public void setServer_cash(String server_cash) {
            this.server_cash = server_cash;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getRich() {
            return rich;
        }

        public void setRich(String rich) {
            this.rich = rich;
        }
    }
}
