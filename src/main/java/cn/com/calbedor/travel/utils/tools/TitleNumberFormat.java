/*
 * Formats counts for display, switching to units of ten thousand from 10000 up.
 */
package cn.com.calbedor.travel.utils.tools;

import java.util.Locale;

/**
 * 数量显示格式工具类
 */
public class TitleNumberFormat {

    /**
     * 数量文字：一万以下原样显示，一万及以上显示为“1.2万”
     */
    public static String formatLong(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // One decimal, rounded: 12345 gives "1.2万" and 10000 gives "1.0万".
        return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
    }
}
