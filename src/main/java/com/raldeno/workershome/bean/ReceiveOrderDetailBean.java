/*
 * Carries the detail of one order for the shop side as a tree of plain beans. The wrapper holds a
 * single OrderBean, which groups the order's status, the demand it answers, the client's details,
 * its fee lines and its review. Every value is a String, a list, or one of the nested beans, so
 * readers parse numbers or times themselves. Each method only stores or returns a reference:
 * nothing is copied, checked or defaulted, so any part left unset reads back as null.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds one quote as the quoting shop sees it.
 */
public class ReceiveOrderDetailBean {

    /**
     * Null unless setOrder has run, so callers should check it before walking into the nested
     * beans.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {

        /**
         * Kept as a raw String under the name statu, and the bean defines no set of allowed values
         * for it.
         */
        private String statu;
        private DemandInfoBean demandInfo;
        private ClientInfoBean clientInfo;
        /**
         * Reuses the fee-line type nested in OrderInfoBean rather than declaring one here, so a
         * change to that class changes what this list holds too.
         */
        private List<OrderInfoBean.OrderBean.OrderfeeBean> orderFee;
        /**
         * Holds one review item of the same type that ServiceCommentBean lists, and is null when
         * never set.
         */
        private ServiceCommentBean.CommentBean comment;

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public DemandInfoBean getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(DemandInfoBean demandInfo) {
            this.demandInfo = demandInfo;
        }

        public ClientInfoBean getClientInfo() {
            return clientInfo;
        }

        public void setClientInfo(ClientInfoBean clientInfo) {
            this.clientInfo = clientInfo;
        }

        public List<OrderInfoBean.OrderBean.OrderfeeBean> getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(List<OrderInfoBean.OrderBean.OrderfeeBean> orderFee) {
            this.orderFee = orderFee;
        }

        public ServiceCommentBean.CommentBean getComment() {
            return comment;
        }

        public void setComment(ServiceCommentBean.CommentBean comment) {
            this.comment = comment;
        }

        /**
         * Describes the demand behind the order: who posted it, contact and phone, place,
         * distance, start time, content and images, all as unparsed Strings.
         */
        public static class DemandInfoBean {

            private String client_id;
            private String create_time;
            private String category_name;
            private String contact;
            private String phone;
            private String address;
            /**
             * distance is text, not a number, so sorting or comparing by it needs parsing first.
             */
            private String distance;
            private String start_time;
            private String content;
            /**
             * getImages returns this very list and setImages stores the caller's list without
             * copying, so a change made through either side shows in both.
             */
            private List<String> images;

            public String getClient_id() {
                return client_id;
            }

            public void setClient_id(String client_id) {
                this.client_id = client_id;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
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
        }

        /**
         * Holds only two Strings about the client, nickname and icon, each null unless set.
         */
        public static class ClientInfoBean {

            private String nickname;
            private String icon;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
