/*
 * Holds a list of categories, each with an id, a name and an isset flag, all kept as Strings and
 * null unless set.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the categories and whether the user is told of their demands.
 */
public class RobMsgBean {

    private List<MsgCateBean> cateList;

    public List<MsgCateBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<MsgCateBean> cateList) {
        this.cateList = cateList;
    }

    public static class MsgCateBean {

        private String id;
        private String name;
        /**
         * isset is a String, not a boolean, so callers compare its text, and the bean defines no
         * allowed values.
         */
        private String isset;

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

        public String getIsset() {
            return isset;
        }

        public void setIsset(String isset) {
            this.isset = isset;
        }
    }
}
