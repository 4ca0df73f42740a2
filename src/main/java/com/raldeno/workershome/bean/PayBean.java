/*
 * Holds a payment reply as a need_pay String plus one PayinfoBean of thirteen String fields; every
 * accessor stores or returns the value unchanged, and each field is null until set. Nothing here
 * checks that the fields fit together, so a caller using them must check for null itself.
 */
package com.raldeno.workershome.bean;

/**
 * Reply of a payment request.
 */
public class PayBean {

    /**
     * need_pay is text, not a boolean, so a caller branching on it must compare strings and decide
     * how to treat null.
     */
    private String need_pay;
    /**
     * Null until setPayinfo runs; callers must check it before reading its fields.
     */
    private PayinfoBean payinfo;

    public String getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public PayinfoBean getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(PayinfoBean payinfo) {
        this.payinfo = payinfo;
    }

    public static class PayinfoBean {

        /**
         * param is one String with no structure imposed here; a caller that splits or decodes it
         * does so itself.
         */
        private String param;
        private String partnerid;
        private String prepayid;
        /**
         * noncestr and nonce_str are two separate fields with separate accessors; a value set on
         * one is not visible through the other.
         */
        private String noncestr;
        /**
         * timestamp is a String, so no unit or format is enforced here; it is passed on exactly as
         * stored.
         */
        private String timestamp;
        private String sign;
        private String url;
        private String attach;
        private String body;
        private String nonce_str;
        private String out_trade_no;
        private String spbill_create_ip;
        /**
         * total_fee is a String; any arithmetic on it needs parsing by the caller, with null or
         * non-numeric text handled there.
         */
        private String total_fee;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getSpbill_create_ip() {
            return spbill_create_ip;
        }

        public void setSpbill_create_ip(String spbill_create_ip) {
            this.spbill_create_ip = spbill_create_ip;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }
    }
}
