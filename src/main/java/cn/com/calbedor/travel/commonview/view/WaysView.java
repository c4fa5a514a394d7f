/*
 * Draws a list of route stops on one line, with an icon between each pair, and cuts off with "..."
 * when the width runs out. The constructor reads text colour, text size, padding and icon from the
 * WaysView styled attributes, each with a default. The icon must be in mBitmap before init runs,
 * because init reads its size. onMeasure takes the offered width and derives the height from the
 * text line, and onDraw walks the list left to right, using nowWidth as the x position, until the
 * list ends or the space is used up.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.calbedor.travel.R;

import java.io.IOException;
import java.util.List;

/**
 * Summary:依次显示路线各站点、站点间以图标分隔的控件
 */
public class WaysView extends View {

    private TextPaint mPaint;
    private Bitmap mBitmap;

    private int padding;
    private int imgW;
    private int imgH;
    private int tvW;
    private int height;  //如果自适应 显示文字的高度
    private int pointW;  //  "..."的宽度

    private List<String> data;
    private int tvColor;    //字体颜色

    private Context mContext;

    public WaysView(Context context) {
        this(context, null);
    }


    public WaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaysView);

        // Indices 0 to 3 are positions in the WaysView styleable array, not attribute ids.
        tvColor = typedArray.getColor(0
                , getResources().getColor(R.color.color_666666));
        tvW = (int) typedArray.getDimension(1
                , getResources().getDimension(R.dimen.size_15));
        padding = (int) typedArray.getDimension(2
                , getResources().getDimension(R.dimen.size_5));
        Drawable drawable = typedArray.getDrawable(3);
        if (drawable == null) {
            mBitmap = decodeResource(getResources(), R.drawable.icon_way_arrow);//默认图标
        } else {
            // A custom drawable is rasterised at its intrinsic size into mBitmap.
            drawableToBitamp(drawable);
        }

        typedArray.recycle();
        init(context);
    }

    private void drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();

        int h = drawable.getIntrinsicHeight();

        // A drawable that isn't opaque needs ARGB_8888 to keep transparency. An opaque one uses
        // RGB_565, which takes half the bytes per pixel.
        mBitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(mBitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

    }


    private void init(Context context) {
        this.mContext = context;
        imgW = mBitmap.getWidth();
        imgH = mBitmap.getHeight();
        mPaint = new TextPaint();
        mPaint.setTextSize(tvW);
        mPaint.setColor(tvColor);
        mPaint.getFontMetrics();
        // Line height from top to bottom of the font. measureHeight uses it and onDraw uses it to
        // centre the text.
        height = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top);
        mPaint.clearShadowLayer();
        // Cached so addPoint can check room for the ellipsis without measuring it again each time.
        pointW = getTextWidth(mPaint, "...");
    }


    public void setData(List<String> data) {
        this.data = data;
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//对控件进行测量
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int viewMode = MeasureSpec.getMode(measureSpec);
        int viewWidth = MeasureSpec.getSize(measureSpec);
        // Returns the offered size whatever the mode.
        return viewWidth;
    }

    private int measureHeight(int measureSpec) {
        int viewHeight = 0;
        int viewMode = MeasureSpec.getMode(measureSpec);
        int viewSize = MeasureSpec.getSize(measureSpec);
        if (viewMode == MeasureSpec.EXACTLY || viewMode == MeasureSpec.UNSPECIFIED) {
            // A size of 0 falls back to one text line plus padding on both sides. For example, 40
            // + 2 × 10 = 60.
            viewHeight = viewSize == 0 ? height + padding * 2 : viewSize; //如果未指定，以文字高度决定
        } else if (viewMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the text-based height is used, capped by the limit.
            viewHeight = Math.min(height + padding * 2, viewSize);
        }
        return viewHeight;
    }

    /**
     * 按资源所在目录的密度解码图片
     */
    private Bitmap decodeResource(Resources resources, int id) {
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
        // Subtracting padding keeps the same margin free on the right as nowWidth starts with on
        // the left.
        int width = getWidth() - padding;
        int hight = getHeight();
        int nowWidth = padding;
        if (data != null) {
            int topImg;
            int topT;
            if (hight >= height) {
                topImg = (hight - imgH) / 2;
                topT = (hight - height) / 2 + tvW;
            } else {
                topImg = (height - imgH) / 2;
                topT = tvW;
            }
            // The second condition stops the loop once x reaches the right edge.
            for (int i = 0; i < data.size() && width - nowWidth > 0; i++) {
                int textW = getTextWidth(mPaint, data.get(i));
                int totalW = textW + imgW;
                // The last stop has no icon after it, so it is drawn without checking the room
                // left.
                if (i == data.size() - 1) {
                    canvas.drawText(data.get(i), nowWidth, topT, mPaint);
                    nowWidth += textW;
                    break;
                }
                // Needs room for the text, its icon and one more icon width. With 300 px left,
                // textW 100 and imgW 20: 20 + 120 = 140 < 300, so text and icon are drawn and x
                // advances by 120.
                if (imgW + totalW < width - nowWidth) { //剩余宽度还能放下文字、图标和下一段的图标
                    canvas.drawText(data.get(i), nowWidth, topT, mPaint);
                    nowWidth += textW;
                    canvas.drawBitmap(mBitmap, nowWidth, topImg, null);
                    nowWidth += imgW;
                } else if (totalW < width - nowWidth) {
                    canvas.drawText(data.get(i) + "...", nowWidth, topT, mPaint);
                    nowWidth += textW;
                    break;
                } else if (textW < width - nowWidth) {
                    canvas.drawText(addPoint(data.get(i), width - nowWidth), nowWidth, topT, mPaint);
                    nowWidth += textW;
                    break;
                } else if (textW > width - nowWidth) {
                    canvas.drawText(addPoint(data.get(i), width - nowWidth), nowWidth, topT, mPaint);
                    nowWidth += textW;
                    break;
                }
            }
        }
    }

    /**
     * Finds the first prefix of i + 1 characters whose width plus "..." exceeds width, and returns
     * the first i characters plus "...". With width 50, pointW 15 and 10 px characters, i = 3
     * gives 55 > 50, so three characters are kept. If no shorter prefix overflows, the whole text
     * gets "...".
     */
    private String addPoint(String data, int width) {
        String string = data + "...";
        for (int i = 0; i < data.length() - 1; i++) {
            int tw = getTextWidth(mPaint, data.substring(0, i + 1));
            if (tw + pointW > width) {
                string = data.substring(0, i) + "...";
                break;
            }
        }
        return string;
    }

    /**
     * 计算文字的宽度
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
