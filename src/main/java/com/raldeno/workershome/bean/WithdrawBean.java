/*
 * A data holder that wraps a list of DrawBean entries. Each entry keeps cash, statu and
 * create_time as plain strings, so no amount or time is parsed here, and the list is returned as
 * stored.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of withdrawals.
 */
public class WithdrawBean {

    private List<DrawBean> draw;

    public List<DrawBean> getDraw() {
        return draw;
    }

    public void setDraw(List<DrawBean> draw) {
        this.draw = draw;
    }

    public static class DrawBean {

        /**
         * cash stays a String, so any arithmetic on it needs parsing by the caller.
         */
        private String cash;
        private String statu;
        private String create_time;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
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
    }
}
