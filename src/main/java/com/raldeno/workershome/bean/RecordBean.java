/*
 * Wraps a list of PointBean rows, each one point record with its order, score, source and creation
 * time, all kept as Strings; the list is null unless set and is shared with the caller, not
 * copied.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of point records.
 */
public class RecordBean {

    private List<PointBean> point;

    public List<PointBean> getPoint() {
        return point;
    }

    public void setPoint(List<PointBean> point) {
        this.point = point;
    }

    public static class PointBean {

        private String order;
        /**
         * score is a String, so adding records up needs parsing, and a non-numeric value is not
         * rejected here.
         */
        private String score;
        private String source;
        private String create_time;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
