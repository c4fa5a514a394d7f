/*
 * Static helpers that screens use to throttle clicks, hide the soft keyboard, spot emoji in input,
 * shorten user names and read screen size. Several of them only forward to ClickUtils or
 * ScreenUtils, and the class keeps no state of its own.
 */
package cn.com.calbedor.travel.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 常用工具类
 */
public class CommonUtils {

    // 列表中用户名显示的最大字数，与昵称的长度上限一致
    private static final int MAX_NAME_LENGTH = 10;

    /**
     * 是否为快速重复点击
     */
    public static boolean isFastClick() {
        // This forwards to ClickUtils, so the time window that counts as a repeat click is set
        // there and not here.
        return ClickUtils.isFastDoubleClick();
    }

    /**
     * 隐藏当前界面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // The focused view is preferred because its window token identifies the window the
        // keyboard belongs to.
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still belongs to the activity's window, so a token
        // is still available.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view, activity);
    }

    /**
     * 隐藏输入框的软键盘
     */
    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        // The loop steps by code point rather than by char, so a character stored as two chars is
        // tested as one value; it returns at the first match.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 字符是否属于表情符号的区段
     */
    private static boolean isEmoji(int codePoint) {
        // Any code point inside one of these ranges counts, whether or not it is drawn as an
        // emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * 用户名显示文字，超过长度上限时截断并加省略号
     */
    public static String getRightString(String name) {
        // Length counts chars, so a 12-char name becomes its first 10 chars plus "...", and a name
        // of exactly 10 is returned unchanged.
        if (name.length() > MAX_NAME_LENGTH) {
            return name.substring(0, MAX_NAME_LENGTH) + "...";
        }
        return name;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }
}
