/*
 * Data holder for a list of areas, each with an id, an area_name and a fst_char, all Strings kept
 * through plain accessors.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of areas. AreaBean is Serializable; it goes into Intents.
 */
public class AreasBean {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public static class AreaBean implements Serializable {

        private String id;
        private String area_name;
        /**
         * Stored as given, with no check of its length or of any link to area_name.
         */
        private String fst_char;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getFst_char() {
            return fst_char;
        }

        public void setFst_char(String fst_char) {
            this.fst_char = fst_char;
        }
    }
}
