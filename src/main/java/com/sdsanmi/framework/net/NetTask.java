package com.sdsanmi.framework.net;

import java.util.HashMap;

/**
 * A request's form fields and files (field name to local path).
 */
public abstract class NetTask {

    private final HashMap<String, String> params;
    private final HashMap<String, String> files;

    protected NetTask(HashMap<String, String> params, HashMap<String, String> files) {
        this.params = params;
        this.files = files;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }
}
