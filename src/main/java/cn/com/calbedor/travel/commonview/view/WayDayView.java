/*
 * Draws one row holding a fixed icon and a text string, as wide as the window. init loads the icon
 * at its own pixel size and sets up the text paint once; setData stores the text and asks for a
 * redraw. onMeasure fixes the width to the window width and the height to the shorter of icon and
 * text line plus padding. onDraw centres both vertically and draws nothing while the text is null
 * or empty.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import java.io.IOException;

/**
 * Summary:显示路线天数的控件（图标加文字）
 */
public class WayDayView extends View {

    private TextPaint mPaint;
    private Bitmap mBitmap;

    private int padding;
    private int imgW;
    private int imgH;
    /**
     * tvW is used both as the text size and as the drop from the top of the text box to its
     * baseline.
     */
    private int tvW;
    private int tvH;

    private String data;

    private Context mContext;

    public WayDayView(Context context) {
        super(context);
        init(context);
    }

    public WayDayView(Context context, String data) {
        super(context);
        this.data = data;
        init(context);
    }

    public WayDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WayDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        padding = ScreenUtils.dip2px(context, 6);
        // Decoded through decodeResource so the bitmap keeps the pixel size of the file instead of
        // being scaled to the screen density.
        mBitmap = decodeResource(getResources(), R.drawable.icon_allway);//默认图标
        imgW = mBitmap.getWidth();
        imgH = mBitmap.getHeight();
        tvW = ScreenUtils.dip2px(context, 16);
        mPaint = new TextPaint();
        mPaint.setTextSize(tvW);
        mPaint.setColor(getResources().getColor(R.color.color_666666));
        mPaint.getFontMetrics();
        // Full line height from the font's top to bottom, which is more than the text size.
        tvH = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top);
        mPaint.clearShadowLayer();
    }


    public void setData(String data) {
        this.data = data;
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//对控件进行测量
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        return ScreenUtils.getWindowWidth(mContext);
    }

    private int measureHeight(int measureSpec) {
        // For example, a 40 px icon, a 56 px text line and 18 px padding give 40 + 36 = 76 px.
        return Math.min(tvH, imgH) + padding * 2;
    }


    /**
     * 按资源所在目录的密度解码图片
     */
    private Bitmap decodeResource(Resources resources, int id) {
        // openRawResource fills value with the density of the folder the resource was found in.
        // The stream is closed at once, and if close fails, value keeps its default density.
        TypedValue value = new TypedValue();
        try {
            resources.openRawResource(id, value).close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int hight = getHeight();
        int nowWidth = padding;
        if (!TextUtils.isEmpty(data)) {
            int topImg;
            int topT;
            // When the view is at least one text line tall, icon and text are centred. With height
            // 76, tvH 56 and tvW 48, the baseline is (76 - 56) / 2 + 48 = 58.
            if (hight >= tvH) {
                topImg = (hight - imgH) / 2;
                topT = (hight - tvH) / 2 + tvW;
            } else {
                topImg = (tvH - imgH) / 2;
                topT = tvW;
            }

            // The icon starts 15 dp from the left and the text 25 dp plus the icon width, which
            // leaves a 10 dp gap between them.
            canvas.drawBitmap(mBitmap, ScreenUtils.dip2px(mContext, 15), topImg, null);
            canvas.drawText(data, ScreenUtils.dip2px(mContext, 25) + imgW, topT, mPaint);

        }

    }

}
