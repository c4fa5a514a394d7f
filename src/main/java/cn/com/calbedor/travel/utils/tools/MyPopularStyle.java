/*
 * An image span that centres its icon on the vertical middle of the text rather than sitting it on
 * the baseline.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 标题前的图标样式，图标与文字垂直居中
 */
public class MyPopularStyle extends ImageSpan {

    public MyPopularStyle(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * 按文字行的中线绘制图标
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so y + (descent + ascent) / 2 is the middle of the glyphs. For
        // example, y 100, ascent -40 and descent 10 give 85, and a 20-pixel drawable starts at 75.
        // ImageSpan's bounds start at 0, so bottom is the drawable's height.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore undo the translate, so drawing that follows is unaffected.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
