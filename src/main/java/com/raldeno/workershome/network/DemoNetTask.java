package com.raldeno.workershome.network;

import com.sdsanmi.framework.net.RaldenoHttpInfomation;
import com.sdsanmi.framework.net.RaldenoNetTask;

import java.util.HashMap;

/**
 * The app's request task; the framework's RaldenoNetTask does the work.
 */
public class DemoNetTask<T> extends RaldenoNetTask<T> {

    public DemoNetTask(RaldenoHttpInfomation info, HashMap<String, String> params,
                       HashMap<String, String> files, Class<T> clazz) {
        super(info, params, files, clazz);
    }
}
