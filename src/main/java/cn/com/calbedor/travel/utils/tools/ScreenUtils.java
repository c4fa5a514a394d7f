/*
 * Reads screen and window sizes and converts dp to pixels. Screen sizes come from the resources'
 * display metrics, window sizes from the default display through WindowManager, and the status bar
 * height from a system dimension resource.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 窗口宽度（像素）
     */
    public static int getWindowWidth(Context context) {
        return getWindowMetrics(context).widthPixels;
    }

    /**
     * 窗口可见高度（像素），withStatusBar 为 false 时减去状态栏高度
     */
    public static int getWindowHeight(Context context, boolean withStatusBar) {
        int height = getWindowMetrics(context).heightPixels;
        if (!withStatusBar) {
            height -= getStatusBarHeight(context);
        }
        return height;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 窗口的显示参数
     */
    private static DisplayMetrics getWindowMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 状态栏高度（像素）
     */
    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then 0, so
        // getWindowHeight subtracts nothing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
