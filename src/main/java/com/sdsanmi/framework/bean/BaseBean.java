package com.sdsanmi.framework.bean;

/**
 * A server reply: errorCode ("1" is success), msg, and info, which is the task's bean, or the
 * JSON text of info when the task has no bean class.
 */
public class BaseBean {

    private String errorCode;
    private String msg;
    private Object info;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
