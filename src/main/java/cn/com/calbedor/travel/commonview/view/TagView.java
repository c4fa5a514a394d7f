/*
 * Pill-shaped label that draws its text on the left and a small X of two crossed lines on the
 * right, sized to fit the text. Its width comes from the summed glyph widths plus paddings, and
 * its height is fixed at 30dp. setData stores new text and asks for a fresh layout, because the
 * width changes with it.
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
import cn.com.calbedor.travel.utils.tools.DrawableUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

public class TagView extends View{
    /**
     * Field initializers run after the View super constructor, so getResources() inside dip2px is
     * already usable here.
     */
    private final int HEIGHT=dip2px(30);//尺寸
    private final int PAD=dip2px(15);
    private final  int PAD_X=dip2px(10);
    private final  int TxtW=dip2px(13);
    private TextPaint mPaint;//字体画笔
    private int txtLength,txtH;
    private String data;
    private Context mContext;
    private Paint xPaint;//X画笔
    private boolean isDraw;

    public TagView(Context context) {
        super(context);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TagView(Context context , String data) {
        super(context);
        this.data=data;
        isDraw=false;
        init(context);
    }

    private void init(Context context){
        mContext=context;
        mPaint=new TextPaint();
        mPaint.setTextSize(TxtW);
        mPaint.setColor(getResources().getColor(R.color.color_0fb0f5));
        mPaint.getFontMetrics();
        // Full text height from the font's top to its bottom, used in onDraw to center the
        // baseline.
        txtH= (int) (mPaint.getFontMetrics().bottom-mPaint.getFontMetrics().top);
        mPaint.clearShadowLayer();

        xPaint=new Paint();
        xPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        xPaint.setStrokeWidth(ScreenUtils.dip2px(mContext, 1));
        xPaint.setAntiAlias(true);
        xPaint.setDither(true);
        xPaint.setColor(getResources().getColor(R.color.color_0fb0f5));
        xPaint.setStrokeCap(Paint.Cap.ROUND);

        setBackgroundDrawable(DrawableUtils.createDrawable(
                getResources().getColor(R.color.color_ffffff),
                getResources().getColor(R.color.color_0fb0f5),
                PAD,
                getResources().getDimensionPixelSize(R.dimen.size_1)
        ));
    }

    public void setData(String data){
        this.data=data;
        isDraw=false;
        // requestLayout is needed because measureWidth depends on the text; invalidate alone would
        // keep the old width.
        requestLayout();
        invalidate();
    }

    public String getData(){
        return data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                HEIGHT);
    }

    /**
     * Ignores the spec and returns 2*PAD + text width + 2*PAD_X, or 0 for null or empty text. At
     * density 2 with 100px of text, that is 60 + 100 + 40 = 200px.
     */
    private int measureWidth(int measureSpec) {
        int wide=0;
        if (!TextUtils.isEmpty(data)){
          txtLength=getTextWidth(mPaint,data);
          wide=2*PAD+txtLength+PAD_X*2;
        }
        return wide;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data==null){
            return;
        }
        int width=getWidth();
        // The baseline centers the font box within the 30dp height, then moves down by the text
        // size. At density 2 with txtH 30, this is (60-30)/2 + 26 = 41.
        int hight=(HEIGHT-txtH)/2+TxtW;
        canvas.drawText(data, PAD, hight, mPaint);
        // The two lines form an X inside a PAD_X square that ends PAD from the right edge. For a
        // 200x60 view at density 2, it spans x 150-170 and y 20-40.
        canvas.drawLine(width-PAD-PAD_X,(getHeight()-PAD_X)/2,width-PAD,(getHeight()+PAD_X)/2,xPaint);
        canvas.drawLine(width-PAD-PAD_X,(getHeight()+PAD_X)/2,width-PAD,(getHeight()-PAD_X)/2,xPaint);
    }

    // 逐字符累加宽度（向上取整）得到文本总宽度
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0; if (str != null && str.length() > 0) { int len = str.length(); float[] widths = new float[len];
            paint.getTextWidths(str, widths); for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up before adding, so widths of 7.2 and 7.9 give 16.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private int dip2px(float dpValue)
    {
        float scale = getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }
}
