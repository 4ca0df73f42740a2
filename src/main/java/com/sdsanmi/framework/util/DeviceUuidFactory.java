package com.sdsanmi.framework.util;

import android.content.Context;

import java.util.UUID;

public class DeviceUuidFactory {

    /**
     * A random id made on first use and kept in the settings under "device_uuid".
     */
    public static synchronized String get(Context context) {
        String id = SharedPreferencesUtil.get(context, "device_uuid");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            SharedPreferencesUtil.save(context, "device_uuid", id);
        }
        return id;
    }
}
