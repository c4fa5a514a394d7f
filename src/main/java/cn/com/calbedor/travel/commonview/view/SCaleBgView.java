/*
 * Draws a bitmap fetched with Glide from imgUrl into the area below a top margin. When isBg is
 * true, it frames the image with a stroked rounded rectangle and a filled triangle pointing up
 * from the top center, like a callout. Until the download arrives, each draw shows the launcher
 * icon and asks Glide again. The SimpleTarget stores the result in img and posts a redraw, and
 * from then on onDraw uses img. The rects and the triangle path are built lazily on the first
 * draw, from that draw's width and height.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 缩放背景试图
 */

public class SCaleBgView extends View {
    private Bitmap img;
    private Paint mpaint;// 画笔
    /**
     * Top edge of the image area: a 7dp gap plus the border width, leaving room for the triangle
     * above it. At density 2 this is 14 + 8 = 22px.
     */
    private int topMarge;
    private boolean isBg;
    private int radio;
    private Path path;
    private Paint paint;
    private int boreWidh;
    private RectF rectR,rectS;
    private String imgUrl;
    private Context context;
    private SimpleTarget simpleTarget;

    public SCaleBgView(Context context) {
        super(context);
        init(context);
    }

    public SCaleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SCaleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SCaleBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    public void setBg(boolean isBg){
        this.isBg=isBg;
        invalidate();
    }

    /**
     * Only triggers a redraw. A URL is fetched during a draw only while img is still null, so once
     * one bitmap has loaded, a new URL is not requested.
     */
    public void setImgUrl(String imgUrl){
        this.imgUrl=imgUrl;
        invalidate();
    }

    private void init(Context context){
        this.context=context;

        radio= ScreenUtils.dip2px(context, 2);// 设置圆角的半径
        paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setColor(getResources().getColor(R.color.color_0fb0f5));
        boreWidh= ScreenUtils.dip2px(context, 4);
        paint.setStrokeWidth(boreWidh);
        isBg=true;
        topMarge=ScreenUtils.dip2px(context, 7)+boreWidh;
        imgUrl="http://img.example/images/default.jpg";
        // Kept in a field so each draw hands Glide the same target. postInvalidate is used because
        // it may be called from any thread.
        simpleTarget=new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                img=resource;
                postInvalidate();
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=getWidth();
        int hight=getHeight();

        // Built once from the first draw's size and reused, so it does not follow later size
        // changes.
        if (rectR==null){
            rectR=new RectF(0,topMarge,width,hight);
        }
        if(img==null) {
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(context)
                        .load(imgUrl)
                        .asBitmap()
                        .into(simpleTarget);
            }
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), null, rectR, new Paint());
        }else{
            canvas.drawBitmap(img, null, rectR,new Paint());
        }
        if (isBg) {
            if (rectS==null){
                // Inset by half the stroke width so the stroke, which is centered on the path,
                // stays inside the view. With an 8px stroke, each edge moves in by 4px.
                rectS=new RectF(0 + boreWidh / 2, topMarge + boreWidh / 2,  width - boreWidh / 2, hight - boreWidh / 2);
            }
            canvas.drawRoundRect(rectS, radio, radio, paint);

            if (path==null){
                path = new Path();
                // The triangle's base spans 6dp on each side of center at y = topMarge, and its
                // apex sits on the top edge. For width 200px at density 2 the points are (88,22),
                // (100,0) and (112,22).
                path.moveTo(width/2- ScreenUtils.dip2px(context,6),topMarge);
                path.lineTo(width/2,0);
                path.lineTo(width/2+ScreenUtils.dip2px(context,6),topMarge);
                path.close();
            }

            if (mpaint==null){
                mpaint = new Paint();
                mpaint.setColor(getResources().getColor(R.color.color_0fb0f5));
                mpaint.setStyle(Paint.Style.FILL);
            }

            canvas.drawPath(path, mpaint);
        }

    }


}
