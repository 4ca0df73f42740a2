/*
 * Holds one demand as a mutable record of text fields plus a list of image strings; each getter
 * returns exactly what the matching setter last stored, and every field stays null until it is
 * set.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * One demand of a list.
 */
public class DemandListBean {

    private String id;
    private String orderId;
    private String category_name;
    private String start_time;
    private String content;
    /**
     * The list reference is stored and returned as given, with no copy, so a caller that changes
     * the list afterwards also changes what getImages returns.
     */
    private List<String> images;
    private String status;
    /**
     * orderCount is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String orderCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
