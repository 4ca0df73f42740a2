/*
 * Holds the open demands as a list of DemanBean items, each with an id, category name, start time,
 * content, distance, address and image list, every one stored exactly as set. The list and each
 * field stay null unless set, and nothing is copied, parsed or checked.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of open demands of a category.
 */
public class RobListBean {

    private List<DemanBean> demandList;

    public List<DemanBean> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<DemanBean> demandList) {
        this.demandList = demandList;
    }

    public static class DemanBean {

        /**
         * The bean does not check that the ids in one list differ from each other.
         */
        private String id;
        private String category_name;
        private String start_time;
        private String content;
        private String distance;
        private String address;
        /**
         * The setter keeps the caller's list itself, so later edits to that list show through
         * getImages.
         */
        private List<String> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
