/*
 * Shows an auto-scrolling banner of home-page images on top of BaseBanner, one ImageView for each
 * entry of the inherited list. The constructor builds a full-size RelativeLayout holding a square
 * indicator pinned to the right. onCreateIndicator syncs the indicator's count and current index
 * with the list and returns that same container each time. Pages load their big image through
 * Glide over a default placeholder. The page scale is 0.5, the interval 3000 ms and the bar
 * padding 10dp on the bottom and right.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BannerView extends BaseBanner<HomePageRecommendEntity.ResultBean.BannerBean> {

    private static final float PAGE_SCALE = 0.5f;

    private Context mContext;
    private RelativeLayout mIndicatorLayout;
    private SquareFlowIndicator indicator;


    public BannerView(Context context) {
        this(context, null, 0);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The container fills the banner so that ALIGN_PARENT_RIGHT below puts the indicator at
        // the banner's right edge.
        mIndicatorLayout = new RelativeLayout(context);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        indicator = new SquareFlowIndicator(context);
        indicator.setInactiveSquareSize(2f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mIndicatorLayout.addView(indicator, params);
    }

    @Override
    public View onCreateIndicator() {
        // The old count is kept so that forceLayout is requested only when the number of pages has
        // changed. The current index is always resynced.
        int oldCount = indicator.getCount();
        indicator.setCount(list.size());
        if (oldCount != list.size()) {
            indicator.forceLayout();
        }
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    public long getInterval() {
        // Time between automatic page changes, in milliseconds.
        return 3000L;
    }

    @Override

    public View onCreateItemView(int position) {


        ImageView layout = null;
        // Returns null when the list is null or the position is past the last index, so only
        // positions from 0 to size-1 yield a view.
        if (list != null && list.size() - 1 >= position) {
            final ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(viewPagerImageViewParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder shows until Glide's request completes. Glide caches with
            // DiskCacheStrategy.ALL, crops the image to the view's centre and cross-fades it in.
            imageView.setImageResource(R.drawable.icon_default_img);
            Glide.with(mContext).load(list.get(position).getBigImgUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
            layout = imageView;
        }

        return layout;
    }

    @Override
    public int getBarPaddingBottom() {
        // 10dp converted to pixels by the inherited dp2px. getBarPaddingRight below uses the same
        // value.
        return dp2px(10);
    }

    @Override
    public int getBarPaddingRight() {
        return dp2px(10);
    }
}
