/*
 * Center-crops the bitmap to the requested size, then rounds its corners with
 * GlideRoundTransform.roundCrop.
 */
package cn.com.calbedor.travel.utils.lib.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 专栏图片变换：先居中裁剪再做圆角，radius 单位为 dp
 */
public class ColumnRoundTransform extends BitmapTransformation {

    private final float radius;

    public ColumnRoundTransform(Context context, int radius) {
        super(context);
        // dp are converted with the system screen density. Radius 8 at density 3 gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        Bitmap result = GlideRoundTransform.roundCrop(pool, cropped, radius);
        // The cropped intermediate is returned to the pool, or recycled if the pool refuses it.
        // This is skipped when centerCrop returned the input itself.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the cache key, so transforms with different radii are cached
        // separately.
        return getClass().getName() + Math.round(radius);
    }
}
