/*
 * Throttles taps: a call within 1000 ms of the last accepted call returns true and leaves the
 * timestamp unchanged. For example, after a call accepted at 0 ms, a call at 500 ms returns true
 * and one at 1200 ms returns false.
 */
package cn.com.calbedor.travel.utils.tools;

/**
 * 函数节流工具类
 */

public class ClickUtils {
    // 上次点击时间
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
