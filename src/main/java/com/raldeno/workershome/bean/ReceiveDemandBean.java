/*
 * Holds a list of OrderListBean rows, each an id, a statu and a nested DemandListBean; both the
 * list and the nested beans are held by reference.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of the quotes a shop made.
 */
public class ReceiveDemandBean {

    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public static class OrderListBean {

        private String id;
        /**
         * statu here is the row's own field, separate from DemandListBean's status.
         */
        private String statu;
        /**
         * Reuses the top-level DemandListBean, so adding a field there also adds it here; null
         * until setDemandInfo runs.
         */
        private DemandListBean demandInfo;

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

        public DemandListBean getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(DemandListBean demandInfo) {
            this.demandInfo = demandInfo;
        }
    }
}
