/*
 * Stacks a full-size ZoomImageView under a ClipImageBorderView overlay. setImage passes the image
 * to the zoom view. clip renders that view, including its scroll offset, into a bitmap and cuts
 * out the vertically centered strip whose height is 9/16 of the width.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.calbedor.travel.model.bean.ImageEntity;

/**
 * 图片裁剪：上下拖动图片，裁出中间 16:9 的区域
 */
public class ClipImageLayout extends RelativeLayout {

    private ZoomImageView mZoomImageView;

    public ClipImageLayout(Context context) {
        super(context);
        init(context);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mZoomImageView = new ZoomImageView(context);
        // One params object, used by both children, so the overlay covers exactly the image area.
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        // 边框最后加入，遮罩画在图片上面
        addView(new ClipImageBorderView(context), lp);
    }

    public void setImage(ImageEntity imageEntity) {
        mZoomImageView.setImage(imageEntity);
    }

    /**
     * 裁切图片：与 ClipImageBorderView 的透明窗口对齐，宽为控件宽度，高为宽的 9/16
     */
    public Bitmap clip() {
        int width = mZoomImageView.getWidth();
        int height = mZoomImageView.getHeight();
        // Integer math, multiplied before dividing: a width of 1080 gives 1080 * 9 / 16 = 607,
        // with 607.5 truncated.
        int clipHeight = width * 9 / 16;
        // Full view size. The view must already be laid out, because Bitmap.createBitmap rejects a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ZoomImageView 靠滚动来移动图片，画的时候要把滚动的距离算上
        canvas.translate(-mZoomImageView.getScrollX(), -mZoomImageView.getScrollY());
        mZoomImageView.draw(canvas);
        // Continuing the example with height 1920, the strip starts at (1920 - 607) / 2 = 656 and
        // is 607 px tall.
        return Bitmap.createBitmap(bitmap, 0, (height - clipHeight) / 2, width, clipHeight);
    }
}
