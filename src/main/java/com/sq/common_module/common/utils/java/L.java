/*
 * Static wrappers that pass tag and message straight to android.util.Log at info and debug level.
 */
package com.sq.common_module.common.utils.java;

import android.util.Log;

/** Log shorthand. */
public final class L {
    private L() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
