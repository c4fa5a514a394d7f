/*
 * InputFilter that walks the inserted text one code point at a time and drops every code point
 * that isEmoji matches.
 */
package cn.com.calbedor.travel.commonview.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉输入内容中的表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean hasEmoji = false;
        // Steps by code point so a surrogate pair is tested as one value. For example, U+1F600
        // takes two chars, and charCount advances i by 2.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (isEmoji(codePoint)) {
                hasEmoji = true;
            } else {
                // Kept characters are copied as plain text, so any spans on the source are not
                // carried into the result.
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // 没有表情时返回 null，保留原输入
        return hasEmoji ? kept : null;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、图形符号
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || codePoint == 0x200D || codePoint == 0xFE0F;  // 表情连接符、变体选择符
    }
}
