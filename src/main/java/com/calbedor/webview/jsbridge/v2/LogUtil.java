/*
 * Writes the bridge's messages to Android's log at warning level.
 */
package com.calbedor.webview.jsbridge.v2;

import android.util.Log;

/**
 * 桥接库的日志
 */
public class LogUtil {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
