/*
 * Draws one row made of a vertical line and, when a description is set, three short dashes
 * followed by the description text. The width is always the window width, whatever the parent
 * allows. The height is the text's line height plus a dimension when there is text, otherwise 12
 * dp. setData stores the text and triggers a redraw.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

/**
 * 地理位置绘制
 */

public class LoctionView extends View {

    private Context mContext;
    /**
     * 地理位置描述
     */
    private String data;
    private TextPaint mPaint;
    private Paint linePaint;
    /**
     * 14 dp converted to pixels, used as the text size.
     */
    private int tvW;
    /**
     * The full extent of a text line, from the top to the bottom of the font metrics; it is used
     * both for measuring and for placing the baseline.
     */
    private int height;
    private int pointW;

    public LoctionView(Context context) {
        super(context);
        init(context);
    }

    public LoctionView(Context context, String data) {
        super(context);
        this.data = data;
        init(context);
    }

    public LoctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        tvW = ScreenUtils.dip2px(context, 14);
        mPaint = new TextPaint();
        mPaint.setTextSize(tvW);
        mPaint.setColor(getResources().getColor(R.color.color_999999));
        mPaint.getFontMetrics();
        height = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top);
        mPaint.clearShadowLayer();


        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL); // 设置填充样式
        linePaint.setAntiAlias(true); // 消除锯齿
        linePaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setColor(getResources().getColor(R.color.color_9addfb));
    }

    public void setData(String data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's limits never change the size.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec){
        return ScreenUtils.getWindowWidth(mContext);
    }

    private int measureHeight(int measureSpec){
        int height = 0;
        if (!TextUtils.isEmpty(data)) {
            // height starts at 0 here, so the result is the text line height plus size_4.
            height += this.height + mContext.getResources().getDimensionPixelSize(R.dimen.size_4);
        } else {
            height = ScreenUtils.dip2px(mContext, 12);
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // linePaint is shared by the vertical line and the dashes, so the stroke width is set
        // again before each kind of drawing.
        linePaint.setStrokeWidth(ScreenUtils.dip2px(mContext,2));
        // The vertical line sits 26 dp from the left and spans the view's full height.
        canvas.drawLine(ScreenUtils.dip2px(mContext,26), 0, ScreenUtils.dip2px(mContext,26), getHeight(), linePaint);
        if (!TextUtils.isEmpty(data)) {
            linePaint.setStrokeWidth(ScreenUtils.dip2px(mContext,1));
            // The three dashes run from 31 to 34, 35 to 38 and 39 to 42 dp, separated by 1 dp
            // gaps, 1 dp below the vertical centre.
            canvas.drawLine(ScreenUtils.dip2px(mContext,31), getHeight()/2+ScreenUtils.dip2px(mContext,1), ScreenUtils.dip2px(mContext,34), getHeight()/2+ScreenUtils.dip2px(mContext,1), linePaint);
            canvas.drawLine(ScreenUtils.dip2px(mContext,35), getHeight()/2+ScreenUtils.dip2px(mContext,1), ScreenUtils.dip2px(mContext,38), getHeight()/2+ScreenUtils.dip2px(mContext,1), linePaint);
            canvas.drawLine(ScreenUtils.dip2px(mContext,39), getHeight()/2+ScreenUtils.dip2px(mContext,1), ScreenUtils.dip2px(mContext,42), getHeight()/2+ScreenUtils.dip2px(mContext,1), linePaint);

            // The text starts at 46 dp, after the last dash, with its baseline at the full line
            // height plus 2 dp from the top.
            canvas.drawText(data, ScreenUtils.dip2px(mContext,46), height + ScreenUtils.dip2px(mContext, 2), mPaint);
        }
    }
}
