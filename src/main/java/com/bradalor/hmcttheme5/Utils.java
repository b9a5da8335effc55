package com.bradalor.hmcttheme5;

import android.os.SystemProperties;

class Utils {

    static boolean isEpdSupport() {
        return SystemProperties.getInt("ro.hmct.panel.epd.support", 0) == 1;
    }
}
