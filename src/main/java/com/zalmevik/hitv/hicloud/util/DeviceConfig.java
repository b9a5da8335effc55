package com.zalmevik.hitv.hicloud.util;

import android.os.Build;
import android.os.SystemProperties;

public class DeviceConfig {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDomainName() {
        return SystemProperties.get("ro.hitv.domainname", "");
    }

    public static String getPhoneDeviceId(String product, String devId) {
        String name = product == null ? "" : product.trim().replace(' ', '-');
        return name + "_" + (devId == null ? "" : devId);
    }
}
