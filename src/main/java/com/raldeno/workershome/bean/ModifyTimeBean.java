/*
 * Wraps one timeinfo entry holding firstday and hasset, both stored as text with no parsing or
 * checks.
 */
package com.raldeno.workershome.bean;

public class ModifyTimeBean {

    private TimeinfoBean timeinfo;

    public TimeinfoBean getTimeinfo() {
        return timeinfo;
    }

    public void setTimeinfo(TimeinfoBean timeinfo) {
        this.timeinfo = timeinfo;
    }

    public static class TimeinfoBean {

        private String firstday;
        /**
         * hasset is opaque text. Nothing here compares it, so the caller decides what its values
         * mean.
         */
        private String hasset;

        public String getHasset() {
            return hasset;
        }

        public void setHasset(String hasset) {
            this.hasset = hasset;
        }

        public String getFirstday() {
            return firstday;
        }

        public void setFirstday(String firstday) {
            this.firstday = firstday;
        }
    }
}
