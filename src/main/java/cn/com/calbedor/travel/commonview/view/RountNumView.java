/*
 * Draws a round badge holding a number: a white disc, then a colored disc inset by R.dimen.size_1
 * to leave a thin white rim, then the text centered in white. Nothing is drawn while the text is
 * "0". setData stores new text and triggers a redraw.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

public class RountNumView extends View {

    private TextPaint mPaint;
    private Paint paintC;
    /**
     * Text size in pixels, converted from 17 dp by ScreenUtils.dip2px. It is also used below as
     * the baseline offset.
     */
    private int tw;//数字字体大小
    /**
     * Line height of the paint: the bottom minus the top of its font metrics.
     */
    private int th;//数字字体高度

    private String data;
    private Context mContext;

    public RountNumView(Context context) {
        super(context);
        init(context);
    }

    public RountNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RountNumView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext=context;
        data=new String("0");
        mPaint=new TextPaint();   //得到画笔
        tw= ScreenUtils.dip2px(context,17.0F);
        mPaint.setTextSize(tw);
        mPaint.setColor(Color.rgb(255,255,255));    //设置字体颜色
        mPaint.getFontMetrics();    //得到字体属性
        th = (int) (mPaint.getFontMetrics().bottom-mPaint.getFontMetrics().top);
        mPaint.clearShadowLayer();  //清除阴影
        //外环
        paintC = new Paint();
        paintC.setAntiAlias(true);
        paintC.setDither(true);
    }

    /**
     * data must not be null, because onDraw calls data.equals on it.
     */
    public void setData(String data){
        this.data = data;
        invalidate();
    }

    /**
     *
     * 重写onDraw方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!data.equals("0")) {
            int width = getWidth();
            int hight = getHeight();
            //绘制外圆
            paintC.setColor(Color.rgb(255, 255, 255));
            // The radius comes from the width only, so in a view taller than it is wide the disc
            // does not fill the height.
            canvas.drawCircle(width / 2, hight / 2, width / 2, paintC);
            paintC.setColor(getResources().getColor(R.color.color_0fb0f5));
            canvas.drawCircle(width / 2, hight / 2, width / 2 - getResources().getDimensionPixelOffset(R.dimen.size_1), paintC);
            //绘制文字
            int top = (hight - th) / 2 + tw;    //文字基线相对于本视图的top
            // Example: a width of 60 and a measured text width of 20 give left = 20, which centers
            // the text.
            float left = (width - mPaint.measureText(data)) / 2;    //文字相对于本视图的left
            canvas.drawText(data, left, top, mPaint);   //绘制(内容，x，基线y，画笔)

        }
    }
}
