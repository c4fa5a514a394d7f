/*
 * Draws a 16:9 crop frame over the image below it: the frame is as wide as the view and centred
 * vertically, the bands above and below are filled with color_99000000, and a stroked rectangle in
 * color_ffffff outlines the frame, inset by broadW dp on the left and right.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

public class ClipImageBorderView extends View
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

    public ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs,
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
        // Integer division truncates; for example, a width of 1080 gives 1080 * 9 / 16 = 607.
        imgH = width * 9 / 16;
        int vHeight = getHeight();

        // For a 1080 x 1920 view this gives (1920 - 607) / 2 = 656, so the fills cover y 0..656
        // and 1263..1920.
        int highMarginTopAndBottom = (vHeight - imgH) / 2;
        mPaint.setColor(getResources().getColor(R.color.color_99000000));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, highMarginTopAndBottom, mPaint);
        canvas.drawRect(0, highMarginTopAndBottom + imgH, width,
                getHeight(), mPaint);
        mPaint.setColor(getResources().getColor(R.color.color_ffffff));
        mPaint.setStrokeWidth(ScreenUtils.dip2px(context, broadW));
        mPaint.setStyle(Paint.Style.STROKE);
        // The right and bottom edges are worked out from the view size minus the insets, so the
        // outline matches the fill bands exactly.
        canvas.drawRect(ScreenUtils.dip2px(context, broadW), highMarginTopAndBottom, getWidth()
        		- ScreenUtils.dip2px(context, broadW), getHeight()
                - highMarginTopAndBottom, mPaint);
    }

}
