package com.sdsanmi.framework.net;

import java.util.HashMap;

/**
 * A request to info.getUrlPath(). The reply's info is parsed into clazz, or kept as JSON text
 * when clazz is null. isShow (default true) tells the listener whether to show a dialog.
 */
public class RaldenoNetTask<T> extends NetTask {

    final RaldenoHttpInfomation info;
    final Class<T> clazz;
    private boolean show = true;

    public RaldenoNetTask(RaldenoHttpInfomation info, HashMap<String, String> params,
                          HashMap<String, String> files, Class<T> clazz) {
        super(params, files);
        this.info = info;
        this.clazz = clazz;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
