/*
 * A thin wrapper that writes error-level messages to Android's log.
 */
package cn.com.calbedor.travel.utils.tools;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    /**
     * 输出错误级别日志
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
