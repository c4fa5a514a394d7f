/*
 * Shows one image scaled to the screen width. When the scaled image is taller than the view,
 * vertical drags scroll it and stop it at the top and bottom edges. When the image is shorter, it
 * is centred and does not move. setImage decodes and scales the image and clears mRectF, so the
 * next onDraw works out the draw rectangle and scroll limits again. onTouchEvent passes the drag
 * offset since ACTION_DOWN to smoothScrollToY, which moves a Scroller, and computeScroll applies
 * its position with scrollTo. dispatchTouchEvent lets the parent intercept moves that are mostly
 * horizontal.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.ImageUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * Summary:用于查看大图的自定义View，图片高于控件时可上下拖动，滑到最上或最下时停住
 */
public class ZoomImageView extends PhotoView {

    private Paint paintBg;        //背景画笔
    private Paint paintLine;      //线条画笔
    private Context mContext;
    private Bitmap mBitmap;       //待绘制的图片
    private RectF mRectF;         //图片显示部分

    private Scroller mScroller;   //滑动辅助处理类
    private ImageEntity imageEntity;
    private float startX;                 //手指按下的 X 坐标
    private float startY;                 //手指按下的 Y 坐标
    /**
     * Integer.MAX_VALUE means no move has been handled yet in the current gesture. ACTION_DOWN
     * resets it to that.
     */
    private int lastD = Integer.MAX_VALUE; //上一次移动过去的 y 坐标
    private int width;                    //屏幕宽度
    private int imgh;                     //待绘制的位图的高度
    private int height;                   //控件的高度
    private int imgH;                     //按屏幕宽度 16:9 计算的图片高度
    private int rectT;                    //绘制图片的上边界
    private int rectB;                    //绘制图片的下边界

    private int lintT;                    //能够滚动到的上界
    private int lintB;                    //能够滚动到的下界

    private boolean isMove = true;        //是否可以移动

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }


    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mScroller = new Scroller(context);
        paintBg = new Paint();
        paintLine = new Paint();
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setAntiAlias(true);
        paintBg.setDither(true);
        paintBg.setColor(getResources().getColor(R.color.color_99000000));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setAntiAlias(true);
        paintLine.setDither(true);
        paintLine.setColor(getResources().getColor(R.color.color_ffffff));
        width = ScreenUtils.getWindowWidth(context);
        // For example, a 1080 px wide screen gives 1080 × 9 / 16 = 607.
        imgH = width * 9 / 16;
    }

    /**
     * Summary: 滑的时候调用  平滑滚动
     *
     * @param destY 手指移动的偏移量
     */
    private void smoothScrollToY(int destY) {
        // destY is the finger offset from the down point, and lastD is the offset last applied, so
        // lastD - destY is the step since then, positive when the finger moves up. The first call
        // of a gesture sets lastD to destY, which makes its step 0. Example: scrollY 100, lastD
        // -20, destY -50 gives a step of 30 and totalY 130, which lies inside a limit of 400 and
        // is applied.
        int scrollY = mScroller.getCurrY();
        if (lastD == Integer.MAX_VALUE) {
            lastD = destY;
        }
        if (height > imgh) {
            isMove = false;
        } else {
            int totalY = lastD + scrollY - destY;
            // At or past a limit, the Scroller's final Y is pinned to that limit and no step
            // starts. lastD is then left unchanged, so the next step is measured from the last
            // offset that was applied.
            if (totalY <= lintT) {
                mScroller.setFinalY(lintT);
                isMove = false;
            } else if (totalY >= lintB) {
                mScroller.setFinalY(lintB);
                isMove = false;
            } else {
                isMove = true;
            }
        }
        if (isMove) {
            // A duration of 0 makes the step take effect on the next computeScroll.
            mScroller.startScroll(0, scrollY, 0, lastD - destY, 0);
            lastD = destY;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // postInvalidate keeps computeScroll being called until the Scroller reports it has
            // finished.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Summary:设置图片
     *
     * @param imageEntity 图片对象
     */
    public void setImage(ImageEntity imageEntity) {
        this.imageEntity = imageEntity;
        // Clearing the rectangle makes onDraw compute the layout again for the new image.
        mRectF = null;
        if (this.imageEntity != null) {
            try {
                mBitmap = ImageUtils.decodeImage(this.imageEntity.getPath(), mContext);
                Matrix matrix = new Matrix(); // 创建操作图片用的matrix对象
                // 缩放图片动作
                int bWidth =mBitmap.getWidth();
                // For example, a 540 px wide image on a 1080 px screen gives s = 2.0.
                float s = (float) width / bWidth; // 计算缩放比例
                matrix.postScale(s, s); //长和宽放大缩小的比例
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//对控件进行测量
        // Width is always the screen width. Height is the offered size in any mode.
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int viewHeight = 0;
        int viewMode = MeasureSpec.getMode(measureSpec);
        int viewSize = MeasureSpec.getSize(measureSpec);
        viewHeight = viewSize;
        return viewHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is computed only on the first draw that has a bitmap. After that mRectF stays
        // set until setImage clears it.
        if (mBitmap != null && mRectF == null) {
        // 确定待渲染区域
            height = getHeight();
            // imgh is the height of the bitmap already scaled to screen width in setImage.
            imgh = mBitmap.getHeight();
            rectT = (height - imgH) / 2;
            rectB = rectT + imgH;

            // 移动区域
            lintT = 0;
            // A shorter image is centred and scrolling is blocked. With height 1600 and imgh 1000,
            // it is drawn from y 300 to y 1300.
            if (height > imgh) {
                isMove = false;
                mRectF = new RectF(0, (height - imgh) / 2, width, (height - imgh) / 2 + imgh);
            } else {
                mRectF = new RectF(0, 0, width, imgh);
                // The scroll range is how far the image overflows the view. For example, 2400 -
                // 1600 = 800.
                lintB = imgh - height;
                smoothScrollToY((imgh - height) / 2);
            }
        }
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, mRectF, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {//如果是左右滑动 交给父控件；上下滑动自己处理
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting at the start, so this view receives the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // startX and startY are set in onTouchEvent on ACTION_DOWN, which runs after this
                // dispatch, so each move is compared with the down point.
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                if (dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = currentX;
                startY = currentY;
                lastD = Integer.MAX_VALUE;
                break;
            case MotionEvent.ACTION_MOVE:
                smoothScrollToY((int) (currentY - startY));
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

}
