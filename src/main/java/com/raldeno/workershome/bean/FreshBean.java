/*
 * Holds two String fields, needpay and result, exactly as set; neither is checked or converted,
 * and both are null until set.
 */
package com.raldeno.workershome.bean;

/**
 * Reply of an advert refresh.
 */
public class FreshBean {

    private String needpay;
    private String result;

    public String getNeedpay() {
        return needpay;
    }

    public void setNeedpay(String needpay) {
        this.needpay = needpay;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
