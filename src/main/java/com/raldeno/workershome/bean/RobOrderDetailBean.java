/*
 * Describes one demand as a tree of beans. The wrapper holds a DemandInfoBean, which carries the
 * demand's own text, its status, a list of quotes as OrderListBean items and a single
 * RobOrderInfoBean. Only OrderListBean implements Serializable, and as a static nested class it
 * holds no reference to the outer beans, so one quote can be written out on its own;
 * DemandInfoBean and RobOrderInfoBean cannot. RobOrderInfoBean repeats most quote fields and adds
 * a fee list and a review, reusing types from OrderInfoBean and ServiceCommentBean. Every field is
 * stored and returned by reference with no checks, and is null unless set.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one of the user's demands with its quotes. OrderListBean is Serializable; it goes into Intents.
 */
public class RobOrderDetailBean {

    /**
     * Null unless setDemandInfo has run, and everything else in the tree hangs off it.
     */
    private DemandInfoBean demandInfo;

    public DemandInfoBean getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(DemandInfoBean demandInfo) {
        this.demandInfo = demandInfo;
    }

    public static class DemandInfoBean {

        /**
         * create_time and start_time are unparsed Strings, and the bean does not check their
         * format or that one comes before the other.
         */
        private String create_time;
        private String category_name;
        private String contact;
        private String address;
        private String start_time;
        private String content;
        /**
         * getImages hands back the stored list itself, not a copy, so edits made through it change
         * this bean.
         */
        private List<String> images;
        /**
         * The field is named status here, while the quotes below use statu; both are raw Strings
         * with no values defined in this bean.
         */
        private String status;
        /**
         * Holds every quote on the demand. A null list and an empty list are different states,
         * because the setter stores whatever it is passed.
         */
        private List<OrderListBean> orderList;
        /**
         * A single order bean kept beside the quote list. It shares most fields with OrderListBean
         * but lacks statu and cash, and it is not Serializable.
         */
        private RobOrderInfoBean orderInfo;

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

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public RobOrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(RobOrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Every field is a String, which is Serializable, so Java serialization can write this
         * class. Adding a field whose type is not Serializable would make writing it throw
         * NotSerializableException.
         */
        public static class OrderListBean implements Serializable {

            private String id;
            private String statu;
            private String shop_id;
            private String shop_name;
            private String icon;
            private String law_name;
            private String phone;
            /**
             * credit, mount and cash are Strings, so any arithmetic or comparison on them needs
             * parsing by the caller.
             */
            private String credit;
            private String mount;
            private String cash;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatu() {
                return statu;
            }

            public void setStatu(String statu) {
                this.statu = statu;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLaw_name() {
                return law_name;
            }

            public void setLaw_name(String law_name) {
                this.law_name = law_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getMount() {
                return mount;
            }

            public void setMount(String mount) {
                this.mount = mount;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }
        }

        /**
         * Unlike OrderListBean, this class does not implement Serializable, so it cannot be
         * written with Java serialization as it stands. Its fee list and review add data that the
         * quote list items do not carry.
         */
        public static class RobOrderInfoBean {

            private String id;
            private String shop_id;
            private String shop_name;
            private String icon;
            private String law_name;
            private String phone;
            private String credit;
            private String mount;
            /**
             * Uses the fee-line type nested in OrderInfoBean, so this list follows whatever that
             * class defines.
             */
            private List<OrderInfoBean.OrderBean.OrderfeeBean> orderFee;
            /**
             * One review of the same type that ServiceCommentBean lists, and null when never set.
             */
            private ServiceCommentBean.CommentBean comment;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLaw_name() {
                return law_name;
            }

            public void setLaw_name(String law_name) {
                this.law_name = law_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getMount() {
                return mount;
            }

            public void setMount(String mount) {
                this.mount = mount;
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
        }
    }
}
