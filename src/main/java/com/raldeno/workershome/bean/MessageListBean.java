/*
 * Carries a list of MessageBean records, each a flat set of String fields for one message; the
 * outer class only stores and returns the list reference, so whatever list the setter receives,
 * with its order and any duplicates, is what getMessage hands back.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of system messages.
 */
public class MessageListBean {

    /**
     * Null, not empty, until setMessage runs, so a loop over getMessage() needs a null check.
     */
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {

        private String id;
        /**
         * order_id is a separate field from id; setting one leaves the other unchanged.
         */
        private String order_id;
        private String category;
        private String title;
        private String detail;
        private String content;
        private String create_time;
        /**
         * is_read is a String rather than a boolean, so a caller must compare its text itself;
         * null means it was never set.
         */
        private String is_read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
