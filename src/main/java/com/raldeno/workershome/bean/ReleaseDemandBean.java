package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of the user's own demands.
 */
public class ReleaseDemandBean {

    private List<DemandListBean> demandList;

    public List<DemandListBean> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<DemandListBean> demandList) {
        this.demandList = demandList;
    }
}
