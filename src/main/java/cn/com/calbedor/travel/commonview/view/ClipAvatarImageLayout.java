/*
 * Stacks a zoomable image view and a crop-frame overlay, both filling this layout, for avatar
 * cropping. setImage decodes the image at the entity's path, scales it so its width equals the
 * window width and hands it to the zoom view; clip delegates to that view.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.ImageUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

/**
 * 头像裁剪
 *
 */
public class ClipAvatarImageLayout extends RelativeLayout {
	/**
	 * 用于显示的ZoomImageView
	 */
	private ClipAvatarZoomImageView mZoomImageView;
	/**
	 * The last entity passed to setImage, which may be null.
	 */
	private ImageEntity imageEntity;
	/**
	 * 用于显示的裁切的遮罩的边框
     */
	private ClipAvatarImageBorderView mClipImageView;
	/**
	 * 裁切边框绘制时距离左右边框的距离
	 */
	private int mHorizontalPadding = 20;

	private Context context;

	public ClipAvatarImageLayout(Context context) {
		super(context);
		// Every constructor routes through init so the child views exist whatever inflation path
		// is used.
		init(context);
	}

	public ClipAvatarImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClipAvatarImageLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setHorizontalPadding(int mHorizontalPadding){
		this.mHorizontalPadding = mHorizontalPadding;
	}

	public void setImage(ImageEntity imageEntity) {
		this.imageEntity = imageEntity;
		// With a null entity the current bitmap stays and only a redraw is requested.
		if (this.imageEntity != null) {
			try {
                Bitmap mBitmap = ImageUtils.decodeImage(this.imageEntity.getPath(),context);
				Matrix matrix = new Matrix();
				int bWidth=mBitmap.getWidth();
				// 按屏幕宽度缩放图片
				float scale = (float) ScreenUtils.getWindowWidth(context) /bWidth;
				matrix.postScale(scale, scale);
				// The true argument turns on bilinear filtering while scaling.
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
						mBitmap.getWidth(), mBitmap.getHeight(), matrix, 	true); 
				mZoomImageView.setImageBitmap(mBitmap);
			} catch (Exception e) {
				// Any failure in decoding or scaling is printed, and the zoom view keeps its
				// previous bitmap.
				e.printStackTrace();
			}
		}
		invalidate();
	}

	/**
	 * 裁切图片
	 */
	public Bitmap clip() {
		return mZoomImageView.clip();
	}

	private void init(Context context) {
		this.context = context;
		mZoomImageView = new ClipAvatarZoomImageView(context);
		mClipImageView = new ClipAvatarImageBorderView(context);
		ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Adding the border view second makes it draw over the image.
		this.addView(mZoomImageView, lp);
		this.addView(mClipImageView, lp);
	}
}
