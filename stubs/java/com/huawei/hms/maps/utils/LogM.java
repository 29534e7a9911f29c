// Stand-in for the HMS Map SDK's logger, over java.util.logging (logcat on a device, stderr on a JVM).
package com.huawei.hms.maps.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogM {
    public static void i(String tag, String msg) {
        Logger.getLogger(tag).log(Level.INFO, msg);
    }

    public static void e(String tag, String msg) {
        Logger.getLogger(tag).log(Level.SEVERE, msg);
    }

    /** mask: the message may hold ids or keys; runs of 4+ digits are hidden. */
    public static void e(String tag, String msg, boolean mask) {
        e(tag, mask && msg != null ? msg.replaceAll("\\d{4,}", "****") : msg);
    }
}
