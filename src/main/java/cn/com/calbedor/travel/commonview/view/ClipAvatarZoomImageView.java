/*
 * PhotoView whose clip method renders the whole view into a bitmap and cuts out the centered
 * square whose side equals the view's width.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 头像裁剪用的可缩放、拖动的图片，裁剪控件中间宽度见方的区域
 */
public class ClipAvatarZoomImageView extends PhotoView {

    public ClipAvatarZoomImageView(Context context) {
        super(context);
    }

    public ClipAvatarZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 裁切图片：与 ClipAvatarImageBorderView 的透明方框对齐
     */
    public Bitmap clip() {
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // The square starts (height - width) / 2 from the top. For example, a 1080x1920 view gives
        // a 1080x1080 crop starting at y = 420. The view must be at least as tall as it is wide.
        return Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
    }
}
