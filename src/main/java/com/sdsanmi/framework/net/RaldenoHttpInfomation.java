package com.sdsanmi.framework.net;

/**
 * A request target. getUrlPath is the absolute URL the request is posted to.
 */
public interface RaldenoHttpInfomation {

    int getId();

    String getUrlPath();

    String getDescription();

    boolean isRootPath();
}
