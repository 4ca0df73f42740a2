/*
 * Data holders for one agent application. AgentBean wraps a single AgentinfoBean, which keeps
 * statu, the area text with province, city and district ids, and the applicant's name, phone,
 * card_id, address and reason. Every AgentinfoBean field is a String with plain accessors that
 * store and return values unchanged, so any field may be null and no value is checked here.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;

/**
 * Holds the agent application. AgentinfoBean is Serializable; it goes into Intents.
 */
public class AgentBean {

    /**
     * Null until setAgentinfo is called; getAgentinfo then returns null.
     */
    private AgentinfoBean agentinfo;

    public AgentinfoBean getAgentinfo() {
        return agentinfo;
    }

    public void setAgentinfo(AgentinfoBean agentinfo) {
        this.agentinfo = agentinfo;
    }

    public static class AgentinfoBean implements Serializable {

        /**
         * Kept as raw text; no status codes are defined or compared in this class.
         */
        private String statu;
        /**
         * area is stored apart from the three region ids below and is not derived from them, so
         * the two can disagree.
         */
        private String area;
        private String province_id;
        private String city_id;
        private String dist_id;
        private String name;
        private String phone;
        private String card_id;
        private String address;
        private String reason;

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
