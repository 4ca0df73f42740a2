/*
 * Data holder for one demand. DemandBean wraps a DemandInfoBean with its id, create and start
 * times, category name, contact, address, text, distance, image list and orderCount. Every field
 * except images is a String, set and returned as given with no parsing, so times, distance and
 * counts need converting before any arithmetic or comparison.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds one demand as a shop sees it.
 */
public class DemandBean {

    /**
     * Null until setDemandInfo is called; getDemandInfo then returns null.
     */
    private DemandInfoBean demandInfo;

    public DemandInfoBean getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(DemandInfoBean demandInfo) {
        this.demandInfo = demandInfo;
    }

    public static class DemandInfoBean {

        private String id;
        /**
         * create_time and start_time are stored as text with no format fixed here, so comparing
         * them as strings is only right if both use the same sortable layout.
         */
        private String create_time;
        private String category_name;
        private String contact;
        private String address;
        private String start_time;
        private String content;
        /**
         * distance carries no unit in this class; its meaning depends on whoever sets it.
         */
        private String distance;
        /**
         * A list of image entries, kept by reference and possibly null.
         */
        private List<String> images;
        private String orderCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }
    }
}
