/*
 * Draws a square crop frame over the image below it: the square is as wide as the view and centred
 * vertically, the bands above and below are filled with color_99000000, and a stroked rectangle in
 * color_ffffff outlines the square, inset by broadW dp on the left and right.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

public class ClipAvatarImageBorderView extends View
{
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * Border width in dp, converted to pixels with ScreenUtils for both the stroke width and the
     * horizontal inset.
     */
    private int broadW = 1;
    private int width;
    private int imgH;
    private Context context;

    public ClipAvatarImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipAvatarImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipAvatarImageBorderView(Context context, AttributeSet attrs,
                                     int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        width = getWidth();
        // The window is square, so its height equals the view width.
        imgH = width ;
        int vHeight = getHeight();

        // Size of each band above and below the square; for example, a 1080 x 1920 view gives
        // (1920 - 1080) / 2 = 420, so fills cover y 0..420 and 1500..1920.
        int highMarginTopAndBottom = (vHeight - imgH) / 2;
        mPaint.setColor(getResources().getColor(R.color.color_99000000));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, highMarginTopAndBottom, mPaint);
        canvas.drawRect(0, highMarginTopAndBottom + imgH, width,
                getHeight(), mPaint);
        mPaint.setColor(getResources().getColor(R.color.color_ffffff));
        mPaint.setStrokeWidth(ScreenUtils.dip2px(context, broadW));
        mPaint.setStyle(Paint.Style.STROKE);
        // The vertical edges of the outline match the fill bands, so the stroke sits on the
        // boundary of the square.
        canvas.drawRect(ScreenUtils.dip2px(context, broadW), highMarginTopAndBottom, getWidth()
        		- ScreenUtils.dip2px(context, broadW), getHeight()
                - highMarginTopAndBottom, mPaint);
    }

}
