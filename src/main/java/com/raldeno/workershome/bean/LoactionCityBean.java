/*
 * Wraps one AreaBean with an id, a name and slat/slng values, all kept as Strings.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the city found for a position.
 */
public class LoactionCityBean {

    /**
     * Null until setArea runs, so callers must check it before reading the nested fields.
     */
    private AreaBean area;

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public static class AreaBean {

        private String id;
        private String name;
        /**
         * slat and slng are Strings, so any caller that needs numbers must parse them and cope
         * with null or malformed text.
         */
        private String slat;
        private String slng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
