/*
 * Builds a banner block from view_base_banner: an auto-scrolling BannerView plus three thumbnails,
 * each with an indicator view. setData loads the first three banner images into the thumbnails and
 * hands the whole list to the pager. It then highlights the first thumbnail, starts scrolling and
 * subscribes to page changes so the highlight follows the pager. Tapping a thumbnail stops
 * scrolling, jumps the pager to the matching page and starts scrolling again. The host adds
 * getView() to its own layout.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class ViewpagerHelper implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private Context mContext;
    private View mView;
    private BannerView mViewPager;
    private ImageView fristImg,secondImg,threeImg;
    private View fristL,secondL,threeL;//指示器
    private List<HomePageRecommendEntity.ResultBean.BannerBean> data;
    /**
     * Item click listener handed to the pager; taps on the thumbnails are handled by onClick here
     * instead.
     */
    private BaseBanner.OnItemClickL mCallBack;

    public ViewpagerHelper(Context context, BaseBanner.OnItemClickL callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        mView=View.inflate(mContext, R.layout.view_base_banner,null);
        mViewPager=(BannerView) mView.findViewById(R.id.view_pager);
        fristImg=(ImageView)mView.findViewById(R.id.img_frist);
        secondImg=(ImageView)mView.findViewById(R.id.img_second);
        threeImg=(ImageView)mView.findViewById(R.id.img_three);

        mContext=context;

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        // The three thumbnails share the screen width minus 40dp, each at 16:9. On a 1080px screen
        // at density 3 that is (1080-120)/3 = 320 by 180px.
        int itemWidth=(dm.widthPixels- ScreenUtils.dip2px(context, 40))/3;

        LinearLayout.LayoutParams lp_vp=new LinearLayout.LayoutParams(itemWidth, itemWidth*9/16);

        fristImg.setLayoutParams(lp_vp);
        secondImg.setLayoutParams(lp_vp);
        threeImg.setLayoutParams(lp_vp);

        fristL=(View) mView.findViewById(R.id.tl_frist);
        secondL=(View) mView.findViewById(R.id.tl_second);
        threeL=(View) mView.findViewById(R.id.tl_three);

        fristImg.setOnClickListener(this);
        secondImg.setOnClickListener(this);
        threeImg.setOnClickListener(this);

        if (callBack!=null) {
            mViewPager.setOnItemClickL(callBack);
        }

        setData(data);
    }

    /**
     * Does nothing for null or fewer than three items, leaving the thumbnails and pager untouched.
     * The thumbnails use only items 0-2, while the pager gets the full list.
     */
    public void setData(List<HomePageRecommendEntity.ResultBean.BannerBean> data){
        // 传递数据
        if (data != null && data.size()>=3) {

            Glide.with(mContext)
                    .load(data.get(0).getBigImgUrl())
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 2))
                    .placeholder(R.drawable.icon_default_img)
                    .crossFade()
                    .into(fristImg);
            Glide.with(mContext)
                    .load(data.get(1).getBigImgUrl())
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 2))
                    .placeholder(R.drawable.icon_default_img)
                    .crossFade()
                    .into(secondImg);
            Glide.with(mContext)
                    .load(data.get(2).getBigImgUrl())
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 2))
                    .placeholder(R.drawable.icon_default_img)
                    .crossFade()
                    .into(threeImg);

            mViewPager.setSource(data);
            // Highlights the first thumbnail. setBg counts from 1, matching the indexes onClick
            // passes to setIndex.
            setBg(1);
            mViewPager.startScroll();
            mViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * 切换选中项的指示器和背景
     *
     */
    private void setBg(int index) {
        // Clears every indicator and frame first, so exactly one thumbnail, or none, ends up
        // highlighted.
        threeL.setVisibility(View.INVISIBLE);
        secondL.setVisibility(View.INVISIBLE);
        fristL.setVisibility(View.INVISIBLE);

        fristImg.setBackground(null);
        secondImg.setBackground(null);
        threeImg.setBackground(null);

        // The index is 1-based: 1, 2 and 3 pick the first, second and third thumbnail, while 0 or
        // anything above 3 leaves all of them cleared.
        switch (index-1) {
            case 0:
                fristL.setVisibility(View.VISIBLE);
                fristImg.setBackgroundResource(R.drawable.viewpager_scale_img_bg);
                break;
            case 1:
                secondL.setVisibility(View.VISIBLE);
                secondImg.setBackgroundResource(R.drawable.viewpager_scale_img_bg);
                break;
            case 2:
                threeL.setVisibility(View.VISIBLE);
                threeImg.setBackgroundResource(R.drawable.viewpager_scale_img_bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position goes straight to setBg, so only positions 1 to 3 show a highlight.
        setBg(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Auto-scroll is stopped before the jump and started again after it. The ids map to pager
        // indexes 1, 2 and 3.
        mViewPager.stopScroll();
        switch (view.getId()){
            case R.id.img_frist:
                mViewPager.setIndex(1);
                break;
            case R.id.img_second:
                mViewPager.setIndex(2);
                break;
            case R.id.img_three:
                mViewPager.setIndex(3);
                break;
            default:break;
        }
        mViewPager.startScroll();
    }

    public View getView(){
        return mView;
    }
}
